/*
 * Product actions: redeem, add to cart, delete, share, or default.
 */
package com.talribex.grewards.enums;

public enum ProductAction {
    REDEEM, ADD_TO_CART, DELETE, DEFAULT, SHARE
}
