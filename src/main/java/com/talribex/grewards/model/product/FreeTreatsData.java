/*
 * One reward group from FreeTreatsResponse. It holds its free entries as FreeData and its paid
 * entries as untyped objects, along with a name, an image, a uuid and three Boolean flags. Gson
 * fills every field, setters can replace any of them, and any of them may be null.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeTreatsData {

    @SerializedName("free")
    @Expose()
    private List<FreeData> free = null;

    /**
     * ghp, postpaid and tm are Booleans here, while FreeTreatRewardData reads keys of the same
     * names as Integers.
     */
    @SerializedName("ghp")
    @Expose()
    private Boolean ghp;

    @SerializedName("image")
    @Expose()
    private String image;

    @SerializedName("name")
    @Expose()
    private String name;

    @SerializedName("paid")
    @Expose()
    private List<Object> paid = null;

    @SerializedName("postpaid")
    @Expose()
    private Boolean postpaid;

    /**
     * Read from the key "status_917" as a boxed Integer.
     */
    @SerializedName("status_917")
    @Expose()
    private Integer status917;

    @SerializedName("tm")
    @Expose()
    private Boolean tm;

    @SerializedName("uuid")
    @Expose()
    private String uuid;

    public List<FreeData> getFree() {
        return free;
    }

    public Boolean getGhp() {
        return ghp;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public List<Object> getPaid() {
        return paid;
    }

    public Boolean getPostpaid() {
        return postpaid;
    }

    public Integer getStatus917() {
        return status917;
    }

    public Boolean getTm() {
        return tm;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFree(List<FreeData> free) {
        this.free = free;
    }

    public void setGhp(Boolean ghp) {
        this.ghp = ghp;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaid(List<Object> paid) {
        this.paid = paid;
    }

    public void setPostpaid(Boolean postpaid) {
        this.postpaid = postpaid;
    }

    public void setStatus917(Integer status917) {
        this.status917 = status917;
    }

    public void setTm(Boolean tm) {
        this.tm = tm;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
