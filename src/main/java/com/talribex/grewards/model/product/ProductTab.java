/*
 * Supplies the labels and icons for two reward tabs through parallel arrays, where index 0 is
 * POINTS with the paid icons and index 1 is PERKS with the free icons.
 */
package com.talribex.grewards.model.product;

import com.talribex.grewards.R;

public class ProductTab {

    private static String[] tabLabels = {"POINTS", "PERKS"};

    private static int[] tabSelectedImages = {
            R.drawable.ic_paid_active, R.drawable.ic_free_active
    };

    private static int[] tabUnSelectedImages = {
            R.drawable.ic_paid_in_active, R.drawable.ic_free_in_active
    };

    /**
     * Returns the shared static array itself, so any write into it changes the labels for every
     * later caller.
     */
    public static String[] getTabLabels() {
        return tabLabels;
    }

    public static int[] getTabSelectedImages() {
        return tabSelectedImages;
    }

    public static int[] getTabUnSelectedImages() {
        return tabUnSelectedImages;
    }
}
