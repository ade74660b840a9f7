/*
 * Exposes an enabled flag that can be read and set.
 */
package com.evdanex.sdk.core.remoteservices.intf;

public interface Toggleable {

    boolean isEnabled();
    void setEnabled(boolean enabled);

}
