/*
 * Describes one mobile number linked to an account: its balance, a primary flag, the owner's name
 * and photo, a user id and a token. Gson fills it from the JSON keys below, or code builds it
 * through the constructor. After creation, only balance and primary can change, through their
 * setters.
 */
package com.talribex.grewards.model.otp;

import com.google.gson.annotations.SerializedName;

public class Mobiles {

    @SerializedName("mobile")
    private String mobile;

    /**
     * Kept as the text sent in the JSON, so callers must parse it before doing arithmetic.
     */
    @SerializedName("balance")
    private String balance;

    @SerializedName("primary")
    private boolean primary;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("token")
    private String token;

    /**
     * Takes every field in the same order as the JSON keys above.
     */
    public Mobiles(String mobile, String balance, boolean primary, String first_name, String last_name, String photo, String user_id, String token) {
        this.mobile = mobile;
        this.balance = balance;
        this.primary = primary;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo = photo;
        this.user_id = user_id;
        this.token = token;
    }


    public String getMobile() {
        return mobile;
    }

    public String getBalance() {
        return balance;
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Changes only this object's flag and leaves other Mobiles entries alone, so a caller that
     * keeps a single primary number must clear the others itself.
     */
    public void setPrimary(boolean isPrimary) {
        primary = isPrimary;
    }

}
