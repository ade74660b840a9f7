/*
 * Receives the raw response bytes of a RemoteApi request.
 */
package com.evdanex.sdk.core.remoteservices.intf;

public interface ByteCallback {

    void onBytes(byte[] bytes);

}
