/*
 * Counts the app's started activities to tell when it enters or leaves the foreground, and sends
 * "focus" and "defocus" events through the SasCollector singleton at those moments. The first
 * start after the count was zero also handles location. If fine location is not granted, the state
 * becomes PROMPT; if it is granted and an update is still pending, one update is requested. Each
 * resume then acts on the state. PROMPT shows the permission dialog and moves to RESPONSE. The
 * resume after the dialog reads the permission, requests the pending update if it was granted, and
 * stores prompting as off.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ralnoro.mkt.mobile.sdk.location.LocationFinder;
import com.ralnoro.mkt.mobile.sdk.model.Capabilities;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
	private String tag;
 	/**
 	 * Number of started activities not yet stopped; only the changes from 0 to 1 and from 1 to 0
 	 * send events.
 	 */
 	private AtomicInteger foregroundCounter;
	private Activity currentActivity;
	private boolean inForeground;
	/**
	 * While set, stops are ignored, and the next start is ignored and then clears it.
	 */
	private boolean reloading;
	/**
	 * Cleared once an update is requested, so each tracker asks for at most one location update.
	 */
	private boolean locationUpdatePending;
	private PermissionState permissionState;
	private boolean promptEnabled;

	/**
	 * A location update is pending from the start; prompting for the permission is on only when
	 * the configuration turns it on and the user has not answered before.
	 */
	ActivityTracker(SasCollectorImpl collector)
	{
		tag = ActivityTracker.class.getSimpleName();
		foregroundCounter = new AtomicInteger(0);
		permissionState = PermissionState.IDLE;
		locationUpdatePending = true;
		// The stored preference wins over the configuration property, and the property defaults to
		// false. After the user answers the dialog, onActivityResumed stores false, so later
		// trackers never prompt again.
		promptEnabled = collector.getApplication().getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE)
				.getBoolean("location.permission.prompt.enable", Boolean.parseBoolean(collector.property("location.permission.prompt.enable", Boolean.FALSE.toString())));
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		Logger.debug(tag, "Activity stopped: " + activity.getLocalClassName());
		if (!reloading)
		{
			// When the count is already 0, the short-circuit skips the decrement, so the count
			// never goes below zero; defocus is still sent. Example: count 1 becomes 0 and sends
			// defocus; count 0 stays 0 and also sends defocus.
			if (foregroundCounter.get() == 0 || foregroundCounter.decrementAndGet() == 0)
			{
				currentActivity = null;
				inForeground = false;
				SasCollector.getInstance().trackEvent("defocus", null);
			}
			Logger.debug(tag, "Foreground counter : " + foregroundCounter.get());
		}
		else
		{
			Logger.debug(tag, "Ignoring due to activity reload.");
		}
	}

	@Override
	public void onActivityStarted(Activity activity) 
	{
		currentActivity = activity;
		Logger.debug(tag, "Activity started: " + activity.getLocalClassName());
		if (!reloading)
		{
			// Example: A starts (1, focus), B starts (2), A stops (1), B stops (0, defocus).
			if (foregroundCounter.incrementAndGet() == 1)
			{
				SasCollectorImpl sasCollector = (SasCollectorImpl) SasCollector.getInstance();

				// Process location monitoring
				Capabilities capabilities = SasCollector.getInstance().getCapabilities();

				if (capabilities != null && capabilities.isLocationSupported())
				{
					if (!sasCollector.isLocationMonitoringDisabled())
					{
						if (currentActivity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
						{
							Logger.debug(tag, "Attempt prompt for location permission.");
							// The dialog is not shown here; the resume that follows this start
							// shows it.
							permissionState = PermissionState.PROMPT;
						}
						else if (locationUpdatePending)
						{
							Logger.debug(tag, "Requesting location update.");
							locationUpdatePending = false;
							requestLocationUpdate(activity);
						}
					}
					else
					{
						Logger.debug(tag, "Location monitoring is disabled.");
					}
				}
				else
				{
					Logger.debug(tag, "App environment not initialized or SDK Intent Service not registered, location will not be collected.");
				}

				inForeground = true;
				SasCollector.getInstance().trackEvent("focus", null);
			}
			Logger.debug(tag, "Foreground counter : " + foregroundCounter.get());
		}
		else
		{
			Logger.debug(tag, "Ignoring due to activity reload.");
			// Clearing the flag here means only one start is skipped.
			reloading = false;
		}
	}

	/**
	 * Compare the prior permission state to the current permission state now that the activity has been resumed.  Process any changes.
	 * @param activity The activity being resumed.
     */
	@Override public void onActivityResumed(Activity activity)
	{
		Logger.debug(tag, "Activity resumed: %s %s", activity.getLocalClassName(), permissionState.name());

		switch (permissionState)
		{
			case PROMPT:
				promptForLocationPermission();
				break;

			case RESPONSE:
				// Reset first, so later resumes do nothing until another first start sets PROMPT.
				permissionState = PermissionState.IDLE;

				// The response is inferred from the current permission state.
				if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					if (locationUpdatePending)
					{
						Logger.debug(tag, "Requesting location update.");
						locationUpdatePending = false;
						requestLocationUpdate(activity);
					}
				}
				else
				{
					Logger.debug(tag, "Activity still does not have location permissions, canceling delayed location update.");
				}

				// Persist the prompt enabled setting, note we won't ever set it to 'true'.
				promptEnabled = false;
				activity.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE).edit().putBoolean("location.permission.prompt.enable", promptEnabled).apply();
				break;

			default:
				break;
		}
	}

	/**
	 * Launches a dialog requesting that the user grants location permissions.
	 */
	private void promptForLocationPermission()
	{
		// If prompting is off, or the OS is older than M, the state stays PROMPT, and every resume
		// calls this again and logs.
		if (promptEnabled)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				// Set before the request, so the resume after the dialog closes sees RESPONSE. The
				// result callback is not used; onActivityResumed reads the answer from the
				// permission state.
				permissionState = PermissionState.RESPONSE;
				final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
				currentActivity.requestPermissions(permissions, 0);
			}
			else
			{
				Logger.debug(tag, "OS Version unable to prompt for permission: " + Build.VERSION.SDK_INT);
			}
		}
		else
		{
			Logger.debug(tag, "Prompting disabled by config.");
		}
	}

	private void requestLocationUpdate(Context context)
	{
		LocationFinder locationFinder = new LocationFinder();
		locationFinder.requestLocation(context);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
	{
		Logger.debug(tag, "Activity save instance state: %s", activity.getLocalClassName());
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		Logger.debug(tag, "Activity paused: %s", activity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		Logger.debug(tag, "Activity destroyed: %s", activity.getLocalClassName());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		Logger.debug(tag, "Activity created: %s", activity.getLocalClassName());
	}

	/**
	 * IDLE means nothing is pending; PROMPT means the permission must be asked for; RESPONSE means
	 * it was asked for and the next resume reads the answer.
	 */
	enum PermissionState {
		IDLE,
		PROMPT,
		RESPONSE
	}
}
