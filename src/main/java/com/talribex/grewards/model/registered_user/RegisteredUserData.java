/*
 * Gathers what is stored for one registered mobile number: a primary flag plus lists of UserData,
 * Setting, Device, Location and Product records.
 */
package com.talribex.grewards.model.registered_user;

import com.talribex.grewards.model.otp.UserData;

import java.util.ArrayList;

public class RegisteredUserData {
    private String mobile;
    private boolean primary;
    /**
     * Each section is a list that stays null unless filled by reflection, so callers indexing into
     * it should check for null and emptiness first.
     */
    private ArrayList<UserData> user;
    private ArrayList<Setting> setting;
    private ArrayList<Device> device;
    private ArrayList<Location> location;
    private ArrayList<Product> product;

    public RegisteredUserData(){

    }

    public String getMobile() {
        return mobile;
    }

    public boolean isPrimary() {
        return primary;
    }

    public ArrayList<UserData> getUser() {
        return user;
    }

    public ArrayList<Setting> getSetting() {
        return setting;
    }

    public ArrayList<Device> getDevice() {
        return device;
    }

    public ArrayList<Location> getLocation() {
        return location;
    }

    public ArrayList<Product> getProduct() {
        return product;
    }
}
