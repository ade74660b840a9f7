/*
 * Public entry point of the SDK. The methods here only return null or false or do nothing;
 * getInstance creates the one instance as a SasCollectorImpl, whose overrides hold the state and
 * do the work. Callers reach configuration, identity, event tracking and lifecycle through
 * getInstance().
 */
package com.ralnoro.mkt.mobile.sdk;

import android.app.Activity;
import android.app.Application;

import com.ralnoro.mkt.mobile.sdk.message.LegacyMessageDelegate;
import com.ralnoro.mkt.mobile.sdk.message.MessageDelegate;
import com.ralnoro.mkt.mobile.sdk.model.Capabilities;
import com.ralnoro.mkt.mobile.sdk.model.Level;
import com.ralnoro.mkt.mobile.sdk.util.PermissionChecker;

import java.util.Map;

/**
 * A java singleton that provides access to SDK state and event tracking.
 */
public class SasCollector
{
	/**
	 * Created on first use and kept for the life of the process. Shutdown does not clear it, so a
	 * later initialize reuses the same object.
	 */
	private static SasCollector instance;
	
	protected final String tag = SasCollector.class.getSimpleName();

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    SasCollector() { }

	public static SasCollector getInstance()
	{
		if(instance == null) {
			// The trailing braces make an anonymous subclass, which can call SasCollectorImpl's
			// package-private constructor from this package.
			instance = new SasCollectorImpl() {};
		}

		return instance;
	}

    public String getApplicationId()
    {
        return null;
    }

	public void trackLoad(String uri)
	{
	}

	public void trackEvent(String eventId, Map<String, String> eventAttributes)
	{
	}

    public String getApplicationVersion()
    {
        return null;
    }

	public String getTagServer()
	{
		return null;
	}

	public String getTenantId()
	{
		return null;
	}

	public boolean isInitialized()
	{
		return false;
	}

	public String getClientId()
	{
		return null;
	}

	public Level getLevel()
	{
		return null;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public Application getApplication()
	{
		return null;
	}

	public Activity getCurrentActivity()
	{
		return null;
	}

	public LegacyMessageDelegate getLegacyMessageDelegate()
	{
		return null;
	}

	public MessageDelegate getMessageDelegate()
	{
		return null;
	}

	/**
	 * Starts the SDK: reads its configuration, starts event delivery and follows the app's
	 * activities. Events tracked before this are discarded.
	 */
	public void initialize(Application application)
	{
	}

	public String getSpotIdPrefix()
	{
		return null;
	}

	public String getUriPrefix()
	{
		return null;
	}

	public String getEventAction()
	{
		return null;
	}

	public String getEventCategory()
	{
		return null;
	}

	public boolean isEventBroadcastEnabled()
	{
		return false;
	}

	public void handlePostTaskError()
	{
	}

	public PermissionChecker getPermissionChecker()
	{
		return null;
	}

	public void shutdown()
	{
	}
}
