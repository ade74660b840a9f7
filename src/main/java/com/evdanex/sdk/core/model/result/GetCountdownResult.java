package com.evdanex.sdk.core.model.result;

import com.evdanex.sdk.core.model.Countdown;

/**
 * Model result returned when a getUserCountdown is called to report the outcome of the call.
 */
public class GetCountdownResult extends Result<Countdown> {

    /**
     * Type indicates SUCCESS, FAILED or INTERNAL_ERROR response status.
     */
    public enum Type {
        SUCCESS,
        FAILED,
        INTERNAL_ERROR
    }

    /**
     * The cast holds only if setResult, which accepts this Type, is the only thing that stores
     * resultType.
     */
    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
