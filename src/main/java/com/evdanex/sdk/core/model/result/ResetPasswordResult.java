package com.evdanex.sdk.core.model.result;

/**
 * Model result returned when a resetPasswordEmailRequest is called to report the outcome of the call.
 */
public final class ResetPasswordResult extends Result {

    /**
     * Type indicates SUCCESS, FAILED, INVALID or INTERNAL_ERROR response status.
     */
    public enum Type {
        /**
         * INVALID is a separate outcome from FAILED, so callers should handle it on its own.
         */
        SUCCESS,
        FAILED,
        INVALID,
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
