package com.evdanex.sdk.core.view.widget;

/**
 * Callbacks for widget page actions, resets and refreshes.
 */
public interface WidgetListener {
	
	/**
	 * Reports an action string for the page at the given index.
	 */
	public void onPageAction(String action, int index);
	
	public void onReset();
	
	public void onRefresh();
	
}
