package com.ralnoro.mkt.mobile.sdk.message;

/**
 * <h1>This interface is deprecated.</h1>
 * Please transition to implementing the {@link MessageDelegate} interface.
 *
 */
public interface LegacyMessageDelegate {
    /**
     * Executed when the user clicks on the action button on a mobile message.
     *
     * @param uri the deep link of the action button
     */
    void onAction(final String uri);

    /**
     * Executed when the mobile message is closed.
     */
    void onClosed();
}
