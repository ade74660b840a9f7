/*
 * Event payload carrying one enabled flag, fixed at construction.
 */
package com.talribex.grewards.event;

public class EnabledHolder {

    private boolean enabled;

    public EnabledHolder(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
