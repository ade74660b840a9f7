/*
 * Every method takes no arguments except openProduct, which carries the product to show. The
 * implementing host decides how each screen change happens.
 */
package com.talribex.grewards.listeners;

import com.talribex.grewards.model.product.Data;

/**
 * Navigation between the profile screens hosted by ProfileActivity.
 */
public interface ProfileNavigator {
    void openTermsAndConditions();

    void goBackAndCheckTerms();

    void openProfile();

    void openWishlist();

    void openCart();

    void openSharePoints();

    void openRequestPoints();

    void openRedemptionHistory();

    void openProduct(Data product);

    void goBack();

    void close();
}
