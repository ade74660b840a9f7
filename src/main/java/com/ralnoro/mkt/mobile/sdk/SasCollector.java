package com.ralnoro.mkt.mobile.sdk;

import android.app.Activity;
import android.app.Application;

import com.ralnoro.mkt.mobile.sdk.message.Message;
import com.ralnoro.mkt.mobile.sdk.message.MessageSink;
import com.ralnoro.mkt.mobile.sdk.model.Capabilities;
import com.ralnoro.mkt.mobile.sdk.model.Level;

import java.util.Map;

/**
 * A java singleton that provides access to SDK state and event tracking.
 */
public class SasCollector
{
	private static SasCollector instance;
	
	protected final String tag = SasCollector.class.getSimpleName();

    SasCollector() { }

	public static SasCollector getInstance()
	{
		// Created lazily without synchronization, so concurrent first calls may each build a
		// separate instance.
		if(instance == null) {
			// An anonymous subclass is needed because SasCollectorImpl's constructor is
			// package-private.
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

	public Message getMessage()
	{
		return null;
	}

	public MessageSink getMessageSink()
	{
		return null;
	}

	public void shutdown()
	{
	}
}
