/*
 * Models one type of points with its total and the wallets that make it up, plus an expanded flag
 * that is not part of the JSON mapping. Every field can be changed through a setter.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyPointData {
    /*this is the sub data of point from points balance(dashboard api)*/

    @SerializedName("total")
    @Expose()
    private Integer total;

    @SerializedName("type")
    @Expose()
    private String type;

    @SerializedName("wallets")
    @Expose()
    private List<WalletData> wallets = null;

    /**
     * Starts false and changes only through setExpanded. Unlike the other fields, it carries no
     * Gson annotations.
     */
    private boolean expanded = false;

    public Integer getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public List<WalletData> getWallets() {
        return wallets;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWallets(List<WalletData> wallets) {
        this.wallets = wallets;
    }
}
