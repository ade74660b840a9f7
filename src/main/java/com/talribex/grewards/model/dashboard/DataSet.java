/*
 * One dashboard item read by Gson, with ten exposed fields: name, type, a category list, image,
 * file, url, link, package_id, uuid and one promo object. It has getters only, so values arrive
 * through Gson reflection, and any key absent from the JSON leaves its field null.
 */
package com.talribex.grewards.model.dashboard;

import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.categories.CategoriesData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so it can travel in a Bundle or Intent. That only works if CategoriesData and Data
 * are also Serializable, otherwise serialization throws at runtime.
 */
public class DataSet implements Serializable {
    @Expose
    String name;
    @Expose
    String type;
    @Expose
    ArrayList<CategoriesData> category;
    @Expose
    String image;
    @Expose
    String file;
    @Expose
    String url;
    /**
     * promo is typed as product Data; PromoData in this package is a separate type and is not used
     * here.
     */
    @Expose
    Data promo;
    /**
     * With Gson's default naming the JSON keys match these field names exactly, so the key is
     * package_id, not getPackage_id or packageId.
     */
    @Expose
    String package_id;
    @Expose
    String link;
    @Expose
    String uuid;

    public String getUuid() {
        return uuid;
    }

    public ArrayList<CategoriesData> getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public Data getPromo() {
        return promo;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getPackage_id() {
        return package_id;
    }
}
