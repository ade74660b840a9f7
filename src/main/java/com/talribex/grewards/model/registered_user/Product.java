/*
 * Pairs a badge string with a list of Cart items for one registered user entry.
 */
package com.talribex.grewards.model.registered_user;

import com.talribex.grewards.model.product.Cart;

import java.util.ArrayList;

public class Product {
    private String badge;
    private ArrayList<Cart> cart;

    public String getBadge() {
        return badge;
    }

    public ArrayList<Cart> getCart() {
        return cart;
    }
}
