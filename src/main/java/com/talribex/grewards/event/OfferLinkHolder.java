/*
 * Carries an offer tab with a title and a URL string, all fixed at construction. None of them are
 * checked, so null or empty values pass through unchanged.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.enums.OfferTab;

public class OfferLinkHolder {

    private OfferTab category;
    private String title;
    private String url;

    public OfferLinkHolder(OfferTab category,String title,String url){
        this.category = category;
        this.title = title;
        this.url = url;
    }

    public OfferTab getCategory() {
        return category;
    }

    public String getTitle(){
        return title;
    }

    public String getUrl() {
        return url;
    }
}
