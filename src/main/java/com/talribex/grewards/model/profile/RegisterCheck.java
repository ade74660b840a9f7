package com.talribex.grewards.model.profile;

/**
 * Result of checking one registration field; field names the input the message belongs to.
 */
public class RegisterCheck {
    private boolean valid;
    private String field;
    private String message;

    /**
     * All three are fixed at construction; the class has no setters.
     */
    public RegisterCheck(boolean valid, String field, String message) {
        this.valid = valid;
        this.field = field;
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
