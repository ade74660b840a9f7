/*
 * Mutable holder of a redemption result: image, name, merchant and branch names, points, amount,
 * sendTo, a list of RedemptionListData and a ProductGroup value. It has only the implicit
 * no-argument constructor, so every field starts null and is filled through setters one at a time.
 * Any getter returns null for a field that was never set.
 */
package com.talribex.grewards.model;

import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.model.redeem.RedemptionListData;

import java.util.ArrayList;

public class RedeemSuccess {
    private String image;
    private String name;
    private String merchantName;
    private String branchName;
    /**
     * points and amount are Strings, so no numeric format or range is enforced here.
     */
    private String points;
    private String amount;
    private String sendTo;
    /**
     * Unlike the other fields, this list has package-private access. Its setter stores the
     * caller's list itself, so later changes to that list show through the getter.
     */
    ArrayList<RedemptionListData> redemptionListData;
    private ProductGroup redeemSuccessEnum;

    public void setRedemptionListData(ArrayList<RedemptionListData> redemptionListData) {
        this.redemptionListData = redemptionListData;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSendTo() {
        return sendTo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public ArrayList<RedemptionListData> getRedemptionListData() {
        return redemptionListData;
    }

    public String getPoints() {
        return points;
    }

    public String getAmount() {
        return amount;
    }

    public ProductGroup getRedeemSuccessEnum() {
        return redeemSuccessEnum;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRedeemSuccessEnum(ProductGroup redeemSuccessEnum) {
        this.redeemSuccessEnum = redeemSuccessEnum;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
