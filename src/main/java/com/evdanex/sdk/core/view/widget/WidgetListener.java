package com.evdanex.sdk.core.view.widget;

/**
 * Callbacks for widget page actions, resets and refreshes.
 */
public interface WidgetListener {
	
	/**
	 * Shows the message for the given Toast duration.
	 */
	public void showMessage(String message, int duration);
	
	public void onReset();
	
	public void onRefresh();
	
}
