/*
 * Maps lock slider styles to integer ids.
 */
package com.evdanex.sdk.core.enums;

public enum LockSliderType {
    CIRCLE_SWIPE(0), SWIPE_TO_UNLOCK(1);

    public int id;

    LockSliderType(int id) {
        this.id = id;
    }

    /**
     * Never returns null: any id other than 1, including negatives, falls back to CIRCLE_SWIPE.
     */
    public static LockSliderType getTypeForInt(int id){
        switch (id){
            case 0:
                return CIRCLE_SWIPE;
            case 1:
                return SWIPE_TO_UNLOCK;
            default:
                return CIRCLE_SWIPE;
        }
    }
}
