package com.evdanex.sdk.core.model.result;

import com.evdanex.sdk.core.model.User;

/**
 * Model result returned when a getUserInterests is called to report the outcome of the call.
 */
public final class GetInterestsResult extends Result<User> {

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
