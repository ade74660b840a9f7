/*
 * Describes one reward entry as it comes in JSON. It holds identity, text, images, a point cost,
 * dates, a display color, API delivery settings and a branch. It also holds per-user flags for
 * wishlist, limit reached and validity. It implements Serializable so a whole entry can be passed
 * between components. Java serialization then also writes the nested ProductSettings and
 * BranchData, so both must be Serializable whenever they are set.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import com.talribex.grewards.model.scan.BranchData;

import java.io.Serializable;

public class Data implements Serializable {

    @SerializedName("uuid")
    String uuid;

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("keyword")
    String keyword;

    @SerializedName("thumbnail")
    String thumbnail;

    @SerializedName("image")
    String image;

    @SerializedName("api_reward_id")
    String api_reward_id;

    /**
     * A whole-number point cost, which is 0 when the key is missing.
     */
    @SerializedName("points")
    int points;

    @SerializedName("expiration")
    String expiration;

    @SerializedName("color")
    String color;

    /**
     * Kept as text rather than a boolean; getUseApi returns the raw string, so callers compare it
     * themselves.
     */
    @SerializedName("use_api")
    String use_api;

    @SerializedName("type")
    String type;

    @SerializedName("send_to")
    String send_to;

    @SerializedName("api_reward_name")
    String api_reward_name;

    /**
     * Both dates stay as text exactly as received, and no parsing or ordering check is done here.
     */
    @SerializedName("start_date")
    String start_date;

    @SerializedName("end_date")
    String end_date;

    @SerializedName("api_settings")
    ProductSettings api_settings;

    @SerializedName("wishlist_status")
    boolean wishlist_status;

    /**
     * Reads 0 when the key is absent, so a zero cannot tell a missing limit from a limit of zero.
     */
    @SerializedName("cart_limit")
    int cart_limit;

    @SerializedName("branch")
    BranchData branch;

    @SerializedName("rate")
    boolean rate;


    /**
     * The field name keeps the is prefix because the JSON key does. It is read through
     * getLimitReach and can be changed locally through setLimitReach.
     */
    @SerializedName("isLimitReach")
    boolean isLimitReach;

    @SerializedName("is_valid")
    boolean is_valid;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public int getPoints() {
        return points;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getColor() {
        return color;
    }

    public String getUseApi() {
        return use_api;
    }

    public ProductSettings getApi_settings() {
        return api_settings;
    }

    public String getApi_reward_id() {
        return api_reward_id;
    }

    public String getType() {
        return type;
    }

    public String getSendTo() {
        return send_to;
    }

    public boolean isWishlist_status() {
        return wishlist_status;
    }

    /**
     * Changes only this in-memory copy of the flag.
     */
    public void setWishlist_status(boolean wishlist_status) {
        this.wishlist_status = wishlist_status;
    }

    public int getCart_limit() {
        return cart_limit;
    }

    public BranchData getBranch() {
        return branch;
    }

    public boolean isRate() {
        return rate;
    }


    public boolean getLimitReach() {
        return isLimitReach;
    }

    public void setLimitReach(boolean limitReach) {
        isLimitReach = limitReach;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * Reads the is_valid key, and is false when the key is absent.
     */
    public boolean is_valid() {
        return is_valid;
    }

    public String getApi_reward_name() {
        return api_reward_name;
    }

    public void setApi_reward_name(String api_reward_name) {
        this.api_reward_name = api_reward_name;
    }
}
