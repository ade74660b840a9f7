/*
 * During SDK boot-service setup, initialises the SDK core with this service. It then sets app
 * version code 101, the QUOTE wallpaper type on the lock screen facade, and the "en" locale.
 */
package com.talribex.grewards.bootservice;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.services.SDKBootService;

public class InitBootService extends SDKBootService {

    @Override
    public void setup() {
        PostrSDKCore core = PostrSDKCore.init(this);
        core.setAppVersionCode(101);
        core.getLockScreenFacade().setSelectedWallpaperType(WallpaperType.QUOTE);

        core.setLocale("en");

    }
}
