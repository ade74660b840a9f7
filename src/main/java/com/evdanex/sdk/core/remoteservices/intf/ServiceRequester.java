package com.evdanex.sdk.core.remoteservices.intf;

public interface ServiceRequester {

    /**
     * The action names the remote operation; parameters are serialized by the caller's
     * implementation.
     */
    void requestWithParams(String action, RemoteServiceParameters parameters, ByteCallback callback);
    void requestUrlWithBody(String optionalPostData, String url, ByteCallback callback);
    void requestUrl(String url, ByteCallback callback);
    void fetchConfig(ByteCallback callback);

}
