/*
 * Kinds of product list: product, product view, categories, tenured view.
 */
package com.talribex.grewards.enums;

import java.io.Serializable;

public enum ProductListType implements Serializable{
    PRODUCT, PRODUCT_VIEW, CATEGORIES, TENURED_VIEW_PRODUCT
}
