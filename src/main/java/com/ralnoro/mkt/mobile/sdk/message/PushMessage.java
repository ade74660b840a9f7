/*
 * Data model of one push or in-app message, filled from JSON by JsonHandler; its public fields are
 * read directly by the display code.
 */
package com.ralnoro.mkt.mobile.sdk.message;

public class PushMessage {
    public String type;
    public String creativeId;
    public String taskId;
    public String eventId;
    public String closeEventId;
    /**
     * Starts as an empty array, and content as an empty Content; the shown display code reads only
     * actions[0].
     */
    public Action[] actions = new Action[0];
    public Content content = new Content();
    public boolean enabled = false;

    public static class Action {
        public int flags = 0;
        public String label;
        public String link;
        public String eventId;
        public Style style;
        public Decoration decoration;
    }

    public static class Content {
        public String title;
        public String message;
        public String imageUrl;
        public Decoration background;
        public Decoration imageBorder;
        public Style titleStyle;
        public Style messageStyle;
    }

    public static class Decoration {
        public String borderColor;
        public String fillColor;
        public boolean enabled;
    }

    public static class Style {
        public String fontStyle;
        public String color;
        public int size;
    }

}
