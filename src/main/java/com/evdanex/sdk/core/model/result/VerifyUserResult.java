package com.evdanex.sdk.core.model.result;

/**
 * Model result returned when a verifyUser is called to report the outcome of the call.
 */
public final class VerifyUserResult extends Result {

    /**
     * Type indicates LOGIN, REGISTER, FAILED or INTERNAL_ERROR response status.
     */
    public enum Type {
        /**
         * There is no SUCCESS here; a successful verification is reported as either LOGIN or
         * REGISTER.
         */
        LOGIN,
        REGISTER,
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
