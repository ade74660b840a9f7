/*
 * Requests collection info, with the response bytes passed to a ByteCallback.
 */
package com.evdanex.sdk.core.remoteservices.intf;

public interface ImageFetcher {

    void getCollectionInfo(ByteCallback callback);

}
