package com.evdanex.sdk.core.model.result;

import com.evdanex.sdk.core.model.User;

/**
 * Model result returned when a getUserProfile is called to report the outcome of the call.
 */
public final class GetProfileResult extends Result<User> {

    /**
     * Type indicates SUCCESS, FAILED or INTERNAL_ERROR response status.
     */
    public enum Type {
        SUCCESS,
        FAILED,
        INTERNAL_ERROR
    }

    /* (non-Javadoc)
     * @see com.evdanex.sdk.core.model.result.Result#getResultType()
     */
    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
