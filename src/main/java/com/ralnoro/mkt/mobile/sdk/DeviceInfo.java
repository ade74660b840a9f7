package com.ralnoro.mkt.mobile.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralnoro.mkt.mobile.sdk.model.EventAttribute;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the device and platform attributes sent with events, caching the parts that do not
 * change.
 */
public class DeviceInfo
{
    private static final String TAG = "b";
    /**
     * Filled once per process; if the first call had a null context, carrier and display
     * attributes never get added later.
     */
    private static List<EventAttribute> cachedAttributes;

    /**
     * Collects and returns static information about the device and operating system.
     * @param context app context, if null many fields will not be populated and status will be incomplete
     * @return List of attributes describing this device
     */
    public static List<EventAttribute> getDeviceAttributes(Context context)
    {
        // Static data may be cached the first time attributes are requested.
        // However we must always add language attributes, as they may change while the application is running.
        // If context is null we can't get language info, but cached attributes are still returned.
        if(cachedAttributes == null)
        {
            cachedAttributes = new ArrayList<EventAttribute>();

            Logger.info(TAG, "SDK Version: %s", "1.36.0");
            cachedAttributes.add(new EventAttribute("mobile_sdk_version", "1.36.0"));
            cachedAttributes.add(new EventAttribute("mobile_platform", "Android"));
            cachedAttributes.add(new EventAttribute("mobile_platform_version", Build.VERSION.RELEASE));
            cachedAttributes.add(new EventAttribute("mobile_device_model", Build.MODEL));
            cachedAttributes.add(new EventAttribute("mobile_device_mfg", Build.MANUFACTURER));

            if(context != null)
            {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if(telephonyManager != null)
                {
                    String carrierName = telephonyManager.getNetworkOperatorName();
                    if ((null != carrierName) && (0 < carrierName.length()))
                        cachedAttributes.add(new EventAttribute("mobile_carrier_name", telephonyManager.getNetworkOperatorName()));

                    String networkOperator = telephonyManager.getNetworkOperator();
                    if ( networkOperator != null )
                    {
                        try
                        {
                            // Splits the operator string into its first three characters and the
                            // rest; for "310260" that gives "310" and "260". Strings shorter than
                            // three throw and land in the catch.
                            String countryCode = networkOperator.substring( 0, 3 );
                            String networkCode = networkOperator.substring( 3);
                            if ((null != countryCode) && (0 < countryCode.length()))
                                cachedAttributes.add(new EventAttribute("mobile_country_code", countryCode));
                            if ((null != networkCode) && (0 < networkCode.length()))
                                cachedAttributes.add(new EventAttribute("mobile_network_code", networkCode));
                        }
                        catch(Exception e)
                        {
                            Logger.warn(TAG, "Invalid network operator: " + networkOperator);
                        }
                    }
                }

                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // Calculate screen size in inches.
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // Pixels divided by dots per inch gives inches, so these are physical height and
                // width, not DPI.
                float heightDpi = metrics.heightPixels / metrics.ydpi;
                float widthDpi = metrics.widthPixels / metrics.xdpi;
                // Diagonal in inches; for example 3.0 and 5.0 inch sides give sqrt(9 + 25) ≈ 5.83,
                // which is classed as a phone.
                double diag = Math.sqrt(Math.pow(heightDpi, 2) + Math.pow(widthDpi, 2));

                //An approximate distinction between phones and tablets
                cachedAttributes.add(new EventAttribute("mobile_device_type", diag >= 6.5 ? "tablet" : "phone"));
                // Height and width come from getSize, which can leave out system decorations, so
                // they may differ from the pixel counts used for the diagonal.
                cachedAttributes.add(new EventAttribute("mobile_screen_height", Integer.toString(size.y)));
                cachedAttributes.add(new EventAttribute("mobile_screen_width", Integer.toString(size.x)));
            }
            else
            {
                Logger.warn(TAG, "Context is null, unable to determine carrier or display data.");
            }
        }

        // Populate the list using cached attributes
        List<EventAttribute> attributes = new ArrayList<>();
        // Each call gets a new list so the language entries added below never reach the cache.
        attributes.addAll(cachedAttributes);

        // Language data, which can change during application lifetime, is added dynamically
        if(context == null || context.getResources() == null || context.getResources().getConfiguration() == null)
        {
            Logger.warn(TAG, "Unable to determine language from available context data.");
        }
        else
        {
            // App and device language are reported from the same configuration locale.
            String language = (languageOf(context.getResources().getConfiguration().locale));
            attributes.add(new EventAttribute("mobile_app_language", language));
            attributes.add(new EventAttribute("mobile_device_language", language));
        }

        return attributes;
    }

	/**
	 * Get locale.getLanguage() in lower case for better consistency.
	 *
	 * @param locale The locale, may be null
	 * @return The language as a lower case string.
	 */
	private static String languageOf(final Locale locale)
	{
		if (locale == null)
		{
			return "";
		}

		return locale.getLanguage().toLowerCase();
	}
}
