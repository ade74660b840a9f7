/*
 * Pairs a validity flag with a message string, so one payload reports both the outcome and the
 * text.
 */
package com.talribex.grewards.event;

public class StatusMessageHolder {
    private boolean valid;
    private String message;

    public StatusMessageHolder(boolean valid,String message){
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid(){
        return valid;
    }

    public String getMessage(){
        return message;
    }
}
