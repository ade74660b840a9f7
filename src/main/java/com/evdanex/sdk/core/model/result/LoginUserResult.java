package com.evdanex.sdk.core.model.result;

/**
 * Model result returned when a login is called to report the outcome of the call.
 */
public final class LoginUserResult extends Result {

    /**
     * Type indicates SUCCESS, FAILED or INTERNAL_ERROR response status.
     */
    public enum Type {
        SUCCESS,
        FAILED,
        INTERNAL_ERROR
    }

    /**
     * The raw Result carries no payload type, so the outcome rests on this enum alone.
     */
    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
