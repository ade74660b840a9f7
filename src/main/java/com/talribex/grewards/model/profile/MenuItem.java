/*
 * Describes one menu entry as a kind from the Type enum, a drawable resource id and a title, all
 * fixed at construction.
 */
package com.talribex.grewards.model.profile;

public class MenuItem {

    public enum Type {
        GENDER,
        PICTURE,
        PROVINCE,
        CITY,
        HOTLINE,
        CUSTOM_TYPE,
        SURVEY
    }

    private Type type;
    /**
     * An int resource id, returned as is by getDrawableResource.
     */
    private int drawable;
    private String title;

    public MenuItem(Type type, int drawable, String title){
      this.type = type;
      this.drawable = drawable;
      this.title = title;
    }

    public Type getType() {
        return type;
    }

    public int getDrawableResource() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }
}
