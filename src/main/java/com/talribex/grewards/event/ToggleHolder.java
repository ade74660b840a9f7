/*
 * Carries one toggle state, set at construction and read through isEnabled.
 */
package com.talribex.grewards.event;

public class ToggleHolder {
    private boolean enabled;

    public ToggleHolder(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
