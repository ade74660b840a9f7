/*
 * Carries one search text string, fixed at construction.
 */
package com.talribex.grewards.event;

public class SearchTextHolder {
    private String text;

    public SearchTextHolder(String text){
        this.text = text;
    }

    public String getText () {
        return text;
    }
}
