package com.evdanex.sdk.core.model.result;

import com.evdanex.sdk.core.model.OfferWall;

import java.util.ArrayList;

/**
 * Model result returned when a getOffers is called to report the outcome of the call.
 */
public class GetOfferWallResult extends Result<ArrayList<OfferWall>> {

    /**
     * Type indicates SUCCESS, FAILED, INTERNAL_ERROR or SUCCESS_OFFERS_CACHED response status.
     */
    public enum Type {
        /**
         * Callers checking for success must treat SUCCESS_OFFERS_CACHED as a success too.
         */
        SUCCESS,
        FAILED,
        INTERNAL_ERROR,
        SUCCESS_OFFERS_CACHED;
    }

    /**
     * The cast relies on resultType always being set through setResult with this enum.
     */
    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
