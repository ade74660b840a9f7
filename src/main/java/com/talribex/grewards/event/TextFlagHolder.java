/*
 * Pairs a text string with an enabled flag; both are fixed at construction and read through
 * getters.
 */
package com.talribex.grewards.event;

public class TextFlagHolder {
    private String text;
    private boolean enabled;

    public TextFlagHolder(String text,boolean enabled){
        this.text = text;
        this.enabled = enabled;
    }

    public String getText(){
        return text;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
