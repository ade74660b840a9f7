// Stand-in for the AppNexus Mobile SDK (com.appnexus.opensdk), which is not served: the result codes of failed requests.
package com.appnexus.opensdk;

public enum ResultCode {
    UNABLE_TO_FILL,
    NETWORK_ERROR
}
