package com.talribex.grewards.listeners;

import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.push_notif.PushNotifData;

import java.util.ArrayList;

/**
 * Callbacks from the product screens: opening categories and products, redeeming, the location
 * map, notifications, going back and redemption results.
 */
public interface ProductActionListener {

    void onCategorySelected(String categoryUuid, String categoryName);

    void onRedeemClicked(Data product);

    void onCardNumberEntered(Data product, String cardNumber);

    /**
     * Opens the product pages on the item at position in products.
     */
    void openProductDetails(ArrayList<Data> products, int position);

    /**
     * Called when the notification icon is tapped.
     */
    void onNotificationClicked();

    void onPushNotification(PushNotifData pushNotifContent);

    void onLocationClicked(Data product);

    void onBackClicked();

    /**
     * Carries the redemption result and the quantity that was redeemed.
     */
    void onRedeemSuccess(RedeemSuccess redeemSuccess, int quantity);


}
