// Stand-in for the DU Ad Platform listener (DuAdListener, vendor SDK, not served), under the obfuscated name the SDK uses.
package com.duapps.ad;

public interface c_2 {

    void onError(e_2 ad, a_2 error);

    void onAdLoaded(e_2 ad);

    void onClick(e_2 ad);
}
