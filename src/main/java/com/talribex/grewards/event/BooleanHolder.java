/*
 * Event payload carrying one boolean, fixed at construction.
 */
package com.talribex.grewards.event;

public class BooleanHolder {
    private boolean enabled;

    public BooleanHolder(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
