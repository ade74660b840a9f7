/*
 * Wraps a single text string that is set at construction.
 */
package com.talribex.grewards.event;

public class StringHolder {
    private String text;

    public StringHolder(String text){
        this.text = text;
    }
}
