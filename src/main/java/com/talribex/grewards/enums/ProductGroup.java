/*
 * Groups products as free treats, merchant, or regular ones.
 */
package com.talribex.grewards.enums;

public enum ProductGroup {
    FREE_TREATS, MERCHANT, REGULAR
}
