/*
 * Holds one device record with device_uuid, device_uuid_not_encrypted, device_token, button_color
 * and header_color strings, read through getters.
 */
package com.talribex.grewards.model.registered_user;

public class Device {
    /**
     * No constructor or setter assigns these fields, so outside reflection each getter returns
     * null.
     */
    private String device_uuid;
    private String device_uuid_not_encrypted;
    private String device_token;
    private String button_color;
    private String header_color;

    public String getDevice_uuid() {
        return device_uuid;
    }

    public String getDevice_uuid_not_encrypted() {
        return device_uuid_not_encrypted;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getButton_color() {
        return button_color;
    }

    public String getHeader_color() {
        return header_color;
    }
}
