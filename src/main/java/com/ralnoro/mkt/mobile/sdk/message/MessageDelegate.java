/*
 * Callback contract for message actions and closes, tagged by message type.
 */
package com.ralnoro.mkt.mobile.sdk.message;

public interface MessageDelegate {

    enum MessageType { IN_APP_MESSAGE, PUSH_NOTIFICATION }

    void onAction(final String uri, final MessageType type);

    void onClosed();

}
