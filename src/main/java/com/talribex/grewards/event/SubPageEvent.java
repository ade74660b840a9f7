package com.talribex.grewards.event;

/**
 * Event carrying the title and content of a help sub page.
 */
public class SubPageEvent {
    private String title;
    private String content;

    /**
     * Title and content are kept as given; nothing here checks them for null.
     */
    public SubPageEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
