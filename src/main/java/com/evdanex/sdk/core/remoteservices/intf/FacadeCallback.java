/*
 * Hands one typed result back to the caller, such as a WallpaperSetupResult.
 */
package com.evdanex.sdk.core.remoteservices.intf;

public interface FacadeCallback<T extends Object> {

    void result(T result);

}
