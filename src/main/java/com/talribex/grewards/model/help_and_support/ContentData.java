/*
 * One help-and-support content block read by Gson: text, type, subtitle, four ContactData entries
 * (facebook, twitter, chat, hotline), a send_email flag and a list of SubPagesData. Entries absent
 * from the JSON stay null, and send_email defaults to false. Getter names such as getHotLine and
 * getSubPages differ from the fields, but Gson keys follow the field names.
 */
package com.talribex.grewards.model.help_and_support;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ContentData {
    @Expose
    String text;

    @Expose
    String type;

    @Expose
    String subtitle;

    @Expose
    ContactData facebook;

    @Expose
    ContactData twitter;

    @Expose
    ContactData chat;

    @Expose
    ContactData hotline;

    @Expose
    boolean send_email;

    @Expose
    ArrayList<SubPagesData> subpages;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean getSendEmail() {
        return send_email;
    }

    public ContactData getFacebook() {
        return facebook;
    }

    public ContactData getTwitter() {
        return twitter;
    }

    public ContactData getChat() {
        return chat;
    }

    public ContactData getHotLine() {
        return hotline;
    }

    public ArrayList<SubPagesData> getSubPages() {
        return subpages;
    }
}
