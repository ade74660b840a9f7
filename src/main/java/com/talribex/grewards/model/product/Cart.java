/*
 * Represents one cart line: a uuid, a mobile number, a quantity and a position in the cart. Gson
 * serializes it to and from JSON.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

public class Cart {

    @SerializedName("uuid")
    String uuid;

    @SerializedName("mobile")
    String mobile;


    @SerializedName("quantity")
    int quantity;

    /**
     * Stored exactly as given; nothing here checks it against the size of any cart.
     */
    @SerializedName("cart_position")
    int cart_position;


    public Cart(String uuid, String mobile, int quantity, int cart_position) {
        this.uuid = uuid;
        this.mobile = mobile;
        this.quantity = quantity;
        this.cart_position = cart_position;
    }

    /**
     * Leaves both strings null and both ints 0, so callers fill it afterwards through the setters.
     */
    public Cart() {
    }

    public String getUuid() {
        return uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCart_position() {
        return cart_position;
    }

    public void setCart_position(int cart_position) {
        this.cart_position = cart_position;
    }

}
