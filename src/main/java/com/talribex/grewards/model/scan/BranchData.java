/*
 * Gson model whose four fields are all marked @Expose, so they are read even when Gson is built to
 * skip unannotated fields. merchant nests the owning merchant's data.
 */
package com.talribex.grewards.model.scan;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A merchant branch found by its mobile number or uuid.
 */
public class BranchData implements Serializable {
    @Expose
    String uuid;

    @Expose
    String name;

    @Expose
    String mobile;

    @Expose
    MerchantData merchant;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public MerchantData getMerchant() {
        return merchant;
    }
}
