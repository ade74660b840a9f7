/*
 * Gson model of the settings block. SerializedName ties each field to its snake_case JSON key, so
 * renaming a Java field does not change what is parsed. A missing key leaves the Java default:
 * false for every flag, 0 for both counts and null for the strings and objects. It has getters
 * only, so nothing here changes the values after parsing.
 */
package com.talribex.grewards.model.splash;

import com.talribex.grewards.model.MaintenanceData;
import com.talribex.grewards.model.otp.UserData;
import com.google.gson.annotations.SerializedName;

/**
 * App settings sent with the splash reply; user is null when nobody is logged in.
 */
public class SplashData {

    @SerializedName("cart_limit")
    private int cart_limit;

    @SerializedName("wishlist")
    private boolean wishlist;

    /**
     * Both 2FA statuses are strings, not booleans, and are passed on exactly as the server sent
     * them.
     */
    @SerializedName("admin_2fa_status")
    private String admin_2fa_status;

    @SerializedName("sharing_2fa_status")
    private String sharing_2fa_status;

    @SerializedName("survey")
    private boolean survey;

    @SerializedName("rate")
    private boolean rate;

    @SerializedName("point_transfer")
    private boolean point_transfer;

    @SerializedName("points_request")
    private boolean points_request;

    @SerializedName("gifting")
    private boolean gifting;

    @SerializedName("multiple_accounts")
    private boolean multiple_accounts;

    @SerializedName("rewards_rating")
    private boolean rewards_rating;

    @SerializedName("add_to_cart")
    private boolean add_to_cart;

    @SerializedName("message_count")
    private int message_count;

    /**
     * The balance stays a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("balance")
    private String balance;

    @SerializedName("user")
    private UserData user;

    @SerializedName("maintenance")
    private MaintenanceData maintenance;

    /**
     * The Object type lets Gson store any JSON shape here, as nested maps, lists, strings or
     * numbers, so readers must cast what they get.
     */
    @SerializedName("color_palette")
    private Object color_palette;

    public int getCart_limit() {
        return cart_limit;
    }

    public boolean isWishlist() {
        return wishlist;
    }

    public String getAdmin_2fa_status() {
        return admin_2fa_status;
    }

    public String getSharing_2fa_status() {
        return sharing_2fa_status;
    }

    public boolean isSurvey() {
        return survey;
    }

    public boolean isRate() {
        return rate;
    }

    public boolean isPoint_transfer() {
        return point_transfer;
    }

    public boolean isPoints_request() {
        return points_request;
    }

    public boolean isGifting() {
        return gifting;
    }

    public boolean isMultiple_accounts() {
        return multiple_accounts;
    }

    public boolean isRewards_rating() {
        return rewards_rating;
    }

    public boolean isAdd_to_cart() {
        return add_to_cart;
    }

    public int getMessage_count() {
        return message_count;
    }

    public String getBalance() {
        return balance;
    }

    public UserData getUser() {
        return user;
    }

    public MaintenanceData getMaintenance() {
        return maintenance;
    }

    /**
     * The only getter that is not named after its snake_case field.
     */
    public Object getColorPalette() {
        return color_palette;
    }
}
