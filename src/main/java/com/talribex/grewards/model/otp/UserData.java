/*
 * Holds a user's profile as exchanged in JSON through Gson. It covers identity, contact and
 * address fields, balance, token, PIN and secure-redemption flags, custom fields, linked mobile
 * numbers and a notification setting. Most fields are only read through getters, and notif_toggle
 * is the only one with a setter.
 */
package com.talribex.grewards.model.otp;

import com.talribex.grewards.model.profile.CustomFieldsData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserData {

    /**
     * Sets only the eight profile fields it takes. For objects built this way, uuid, photo,
     * mobile, balance and token stay null, both flags stay false, mobiles stays null and
     * notif_toggle stays 0.
     */
    public UserData(String first_name, String last_name, String gender, String email, String birthdate, String province, String municipality, ArrayList<CustomFieldsData> custom_fields) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.gender = gender;
        this.email = email;
        this.birthdate = birthdate;
        this.province = province;
        this.municipality = municipality;
        this.custom_fields = custom_fields;
    }

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("photo")
    private String photo;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("gender")
    private String gender;

    @SerializedName("email")
    private String email;

    @SerializedName("birthdate")
    private String birthdate;

    @SerializedName("province")
    private String province;

    @SerializedName("municipality")
    private String municipality;

    /**
     * Balance arrives as text, like the balance in Mobiles, and is not parsed here.
     */
    @SerializedName("balance")
    String balance;

    @SerializedName("token")
    private String token;

    @SerializedName("pin_status")
    boolean pin_status;

    @SerializedName("secure_redemption")
    boolean secure_redemption;

    /**
     * The constructor stores the caller's list itself, so later changes to that list also show
     * through getCustom_fields.
     */
    @SerializedName("custom_fields")
    ArrayList<CustomFieldsData> custom_fields;

    /**
     * Each linked number comes as a full Mobiles entry with its own balance and primary flag.
     */
    @SerializedName("mobiles")
    ArrayList<Mobiles> mobiles;

    /**
     * Kept as an int rather than a boolean, so callers compare the stored number themselves.
     */
    @SerializedName("notif_toggle")
    int notif_toggle;


    public String getUuid() {
        return uuid;
    }


    public String getPhoto() {
        return photo;
    }


    public String getFirstName() {
        return first_name;
    }


    public String getLastName() {
        return last_name;
    }


    public String getMobile() {
        return mobile;
    }


    public String getGender() {
        return gender;
    }


    public String getEmail() {
        return email;
    }


    public String getBirthDate() {
        return birthdate;
    }


    public String getProvince() {
        return province;
    }


    public String getMunicipality() {
        return municipality;
    }


    public String getToken() {
        return token;
    }

    public boolean getPin_status() {
        return pin_status;
    }

    public ArrayList<CustomFieldsData> getCustom_fields() {
        return custom_fields;
    }

    public String getBalance() {
        return balance;
    }


    public ArrayList<Mobiles> getMobiles() {
        return mobiles;
    }

    public boolean isSecure_redemption() {
        return secure_redemption;
    }

    public int getNotif_toggle() {
        return notif_toggle;
    }

    /**
     * Changes only this in-memory copy; nothing here sends the new value anywhere.
     */
    public void setNotif_toggle(int notif_toggle) {
        this.notif_toggle = notif_toggle;
    }
}
