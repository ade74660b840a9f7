/*
 * Callback reporting a toggle's new checked state and its item position.
 */
package com.talribex.grewards.listeners;

public interface ToggleListener {
    void onToggleChanged(boolean isChecked, int position);
}
