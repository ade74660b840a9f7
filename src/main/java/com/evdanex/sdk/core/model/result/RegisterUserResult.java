package com.evdanex.sdk.core.model.result;

/**
 * Model result returned when registerUser or registerSoftSignup is called to report the outcome of the call.
 */
public final class RegisterUserResult extends Result {

    /**
     * SUCCESS_EXISTING_USER marks a registration that matched a user who was already there, and it
     * still counts as a success.
     */
    public enum Type {
        SUCCESS,
        SUCCESS_EXISTING_USER,
        FAILED,
        INTERNAL_ERROR
    }

    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
