/*
 * Maps an AdNetwork value to a new view for that network, built with the given context.
 */
package com.evdanex.sdk.core.view.ad;

import android.content.Context;

import com.evdanex.sdk.core.enums.AdNetwork;

public class AdViewFactory {
	
	public static BaseAdView create(AdNetwork type, Context context) {
		
		switch (type) {
			
			case PREMIUM_IMAGE:
				return new FullScreenPremiumImageAdOne(context);

			case FACEBOOK:
				return new FacebookNativeAdView(context);
				
			case BAIDU_NATIVE:
				return new BaiduNativeAdView(context);

			case APPNEXUS_MREC:
				return new AppNexusMrecAdView(context);

			case GOOGLE_NATIVE_EXPRESS:
				return new GoogleNativeExpressAdView(context);

			case GOOGLE_BANNER:
				return new GoogleBannerAdView(context);

			case LEAD_VIDEO:
				return new LeadVideoAdView(context);

			case LEAD_PREMIUM:
				return new FullScreenPremiumImageAdTwo(context);

		}
		
		// Reached by any constant without a case above, so callers get null. A null type throws
		// NullPointerException in the switch before this point.
		return null;
	}

}
