/*
 * Holds cart and redemption state in the private "ProductPreference" store: strings for the cart
 * and the product rating, flags for gift rating and redeem-in-cart, an int badge, and two external
 * account numbers. Each save puts one key and calls apply. Each getter supplies its own default
 * when the key is absent: an empty string, false or 0.
 */
package com.talribex.grewards.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ProductPreferences {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ProductPreference", Context.MODE_PRIVATE);
    }

    public static void saveAddToCart(Context context, String addToCart) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Replaces the whole stored string rather than appending to it, so a later save overwrites
        // the earlier cart value entirely.
        editor.putString("add_to_cart", addToCart);
        editor.apply();
    }

    public static String getAddToCart(Context context) {
        return getPrefs(context).getString("add_to_cart", "");
    }

    public static void saveRateProduct(Context context, String rateProduct) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("rate_product", rateProduct);
        editor.apply();
    }

    public static void saveRateGift(Context context, boolean rateGift) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The rate_gift flag is separate from the rate_product string, so saving one leaves the
        // other as it was.
        editor.putBoolean("rate_gift", rateGift);
        editor.apply();
    }

    public static void saveRedeemInCart(Context context, boolean isRedeemInCart) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("redeem_in_cart", isRedeemInCart);
        editor.apply();
    }

    public static void saveSmacAccountNumber(Context context, String input) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("smac_account_number", input);
        editor.apply();
    }

    public static void saveAirasiaAccountNumber(Context context, String input) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("airasia_account_number", input);
        editor.apply();
    }

    public static String getRateProduct(Context context) {
        return getPrefs(context).getString("rate_product", "");
    }

    public static boolean isRateGift(Context context) {
        // Reads false until saved, which matches the default used by isRedeemInCart.
        return getPrefs(context).getBoolean("rate_gift", false);
    }

    public static boolean isRedeemInCart(Context context) {
        return getPrefs(context).getBoolean("redeem_in_cart", false);
    }

    public static void saveBadge(Context context, int badge) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        // The badge is a plain int with no range check, so any value, even a negative one, reads
        // back unchanged; getBadge returns 0 before the first save.
        editor.putInt("badge", badge);
        editor.apply();
    }
    public static int getBadge(Context context) {
        return getPrefs(context).getInt("badge", 0);
    }

    public static String getSmacAccountNumber(Context context) {
        // The two account numbers use separate keys, so saving one never changes the other, and
        // each reads as an empty string until it is saved.
        return getPrefs(context).getString("smac_account_number", "");
    }

    public static String getAirasiaAccountNumber(Context context) {
        return getPrefs(context).getString("airasia_account_number", "");
    }
}
