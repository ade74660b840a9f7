/*
 * Pairs an integer priority with a label and supplies a comparator that sorts items by ascending
 * priority, lower numbers first.
 */
package com.evdanex.sdk.core.cache;

import java.util.Comparator;

public class PrioritizedItem {

    public int priority;
    public String label;

    public static class PriorityComparator implements Comparator<PrioritizedItem> {
        @Override
        public int compare(PrioritizedItem l1, PrioritizedItem l2) {
            return comparePriority(l1, l2);
        }

        public int comparePriority(PrioritizedItem l1, PrioritizedItem l2) {
            return l1.priority - l2.priority;
        }
    }
}
