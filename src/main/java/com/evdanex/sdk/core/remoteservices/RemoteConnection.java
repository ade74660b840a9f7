/*
 * Abstract transport for GET and POST server calls. Each call returns the response as a byte array
 * and takes a flag that asks for SSL pinning.
 */
package com.evdanex.sdk.core.remoteservices;

public abstract class RemoteConnection {
    public abstract byte[] postRequest(String address, String postBody, boolean withSslPinning);
    public abstract byte[] getRequest(String address, boolean withSslPinning);
}
