/*
 * Stores the sender's list reference itself, with no copy, so later changes to that list show
 * through getProducts.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

/**
 * Event carrying the campaign events to list.
 */
public class CampaignListEvent {
    private ArrayList<Data> products;

    public CampaignListEvent(ArrayList<Data> products) {
        this.products = products;
    }

    public ArrayList<Data> getProducts() {
        return products;
    }
}
