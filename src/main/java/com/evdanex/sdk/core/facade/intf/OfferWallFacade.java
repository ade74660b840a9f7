package com.evdanex.sdk.core.facade.intf;

import com.evdanex.sdk.core.model.result.GetOfferWallResult;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;

/**
 * Contract for fetching the offer wall; every call answers asynchronously through a FacadeCallback
 * carrying a GetOfferWallResult.
 */
public interface OfferWallFacade {

    /**
     * Request available offers for the specified user. This method expects the application code to ensure the user
     * already exists and has either been registered or logged in.
     *
     * @param callback illustrates callers which response or success type was returned
     */
    void getOffers(final FacadeCallback<GetOfferWallResult> callback);

    /**
     * Request available offers for the specified user. This method expects the application code to ensure the user
     * already exists and has either been registered or logged in.
     *
     * @param remoteServiceParameters defines additional parameters for the request, e.g. to force the SDK to get new offers,
     *                                even if cached values are available
     * @param callback illustrates callers which response or success type was returned
     */
    void getOffers(final RemoteServiceParameters remoteServiceParameters, final FacadeCallback<GetOfferWallResult> callback);

}
