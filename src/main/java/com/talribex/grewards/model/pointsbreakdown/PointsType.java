/*
 * Groups a titled points category with its total text, its PointsCount rows and an icon resource
 * id, plus an expanded flag the caller toggles. Every field except expanded is fixed at
 * construction.
 */
package com.talribex.grewards.model.pointsbreakdown;

import java.util.List;

public class PointsType {
    private String title;
    /**
     * This is not a constructor argument, so each new instance starts collapsed.
     */
    private boolean expanded = false;
    private String totalPoints;
    private List<PointsCount> items;
    private int iconResId;

    public PointsType(String title, String totalPoints, List<PointsCount> items, int iconResId) {
        this.title = title;
        this.totalPoints = totalPoints;
        // The list is stored as given, not copied, so later changes to the caller's list show
        // through getItems.
        this.items = items;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public List<PointsCount> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
