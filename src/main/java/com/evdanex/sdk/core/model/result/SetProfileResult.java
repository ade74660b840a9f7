package com.evdanex.sdk.core.model.result;

/**
 * Model result returned when a setUserProfile is called to report the outcome of the call.
 */
public final class SetProfileResult extends Result {

    /**
     * Type indicates SUCCESS, FAILED or INTERNAL_ERROR response status.
     */
    public enum Type {
        SUCCESS,
        FAILED,
        INTERNAL_ERROR
    }

    /**
     * The cast holds only as long as resultType is set through setResult with this enum.
     */
    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
