/*
 * Mutable holder of one offer, filled through setters. The list adapter reads title, id, teaser,
 * required actions, readable payout time, high-resolution thumbnail and payout points; the other
 * fields can be set but have no getter here.
 */
package com.evdanex.sdk.core.model;

import org.json.JSONArray;

/**
 * One offer of the offer wall, as delivered by the server.
 */
public class OfferWall {

    private String title;
    /**
     * The adapter uses this id both as the list row id and as the file name of the stored
     * thumbnail.
     */
    private int offer_id;
    private String teaser;
    private JSONArray offer_types;
    /**
     * When non-empty, the adapter shows this text in place of the teaser.
     */
    private String required_actions;
    private String link;
    private int time_to_payout;
    /**
     * The adapter appends this text after the payout points, separated by " - ".
     */
    private String time_to_payout_readable;
    /**
     * An empty value means the adapter starts no thumbnail download.
     */
    private String hiResThumbnail;
    private String lowResThumbnail;
    private int payout;
    /**
     * The points value is what the offer row shows as payout.
     */
    private int payoutPoints;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(int offer_id) {
        this.offer_id = offer_id;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public void setOffer_types(JSONArray offer_types) {
        this.offer_types = offer_types;
    }

    public String getRequired_actions() {
        return required_actions;
    }

    public void setRequired_actions(String required_actions) {
        this.required_actions = required_actions;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTime_to_payout(int time_to_payout) {
        this.time_to_payout = time_to_payout;
    }

    public String getTime_to_payout_readable() {
        return time_to_payout_readable;
    }

    public void setTime_to_payout_readable(String time_to_payout_readable) {
        this.time_to_payout_readable = time_to_payout_readable;
    }

    public String getHiResThumbnail() {
        return hiResThumbnail;
    }

    public void setHiResThumbnail(String hiResThumbnail) {
        this.hiResThumbnail = hiResThumbnail;
    }

    public void setLowResThumbnail(String lowResThumbnail) {
        this.lowResThumbnail = lowResThumbnail;
    }

    public void setPayout(int payout) {
        this.payout = payout;
    }

    public int getPayoutPoints() {
        return payoutPoints;
    }

    public void setPayoutPoints(int payoutPoints) {
        this.payoutPoints = payoutPoints;
    }
}
