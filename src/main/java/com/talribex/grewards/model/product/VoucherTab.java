/*
 * Supplies static tab labels and two parallel arrays of drawable ids for two voucher tabs. Index 0
 * pairs the first label with its images, and index 1 does the same for the second.
 */
package com.talribex.grewards.model.product;

import com.talribex.grewards.R;

public class VoucherTab {
    private static String[] tabLabels = {"ACTIVE", "EXPIRED"};
    private static int[] tabSelectedImages = {
            R.drawable.ic_paid_active,
            R.drawable.ic_free_active};

    private static int[] tabUnSelectedImages = {
            R.drawable.ic_paid_in_active,
            R.drawable.ic_free_in_active};

    /**
     * These getters return the shared static arrays themselves, so writing into a returned array
     * changes it for every caller.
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
