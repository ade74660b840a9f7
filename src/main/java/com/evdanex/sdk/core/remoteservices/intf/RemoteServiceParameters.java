/*
 * Collects key-value parameters and renders them as one string, as taken by getFyberOfferWall and
 * requestVerificationSMS.
 */
package com.evdanex.sdk.core.remoteservices.intf;

public interface RemoteServiceParameters {

    boolean addParam(String key, Object value);
    String toParameterString();

}
