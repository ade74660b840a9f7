/*
 * Offer tabs, each carrying a slug string returned by getSlug. BY_CATEGORY uses the slug
 * "categories", and REWARD_DETAILS uses an underscore where the others use hyphens.
 */
package com.talribex.grewards.enums;

import java.io.Serializable;

public enum OfferTab implements Serializable{
    WHATS_HOT("whats-hot"),
    FREE_TREATS("free-treats"),
    BY_CATEGORY("categories"),
    REWARD_DETAILS("reward_details"),
    WITHIN_POINTS("within-points"),
    NEARBY_OFFERS("nearby-offers"),
    PAST_REDEEM("past-redeemed"),
    FILTER ("filter");

    private final String slug;

    OfferTab(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }


}
