package com.ralnoro.mkt.mobile.sdk;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralnoro.mkt.mobile.sdk.beacon.Beacon;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconListener;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScan;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScanFactory;
import com.ralnoro.mkt.mobile.sdk.beacon.BluetoothScanner;
import com.ralnoro.mkt.mobile.sdk.location.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.marker.DefaultMarker;
import com.ralnoro.mkt.mobile.sdk.marker.Marker;
import com.ralnoro.mkt.mobile.sdk.db.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.message.DefaultMessageDelegate;
import com.ralnoro.mkt.mobile.sdk.message.LegacyMessageDelegate;
import com.ralnoro.mkt.mobile.sdk.message.MessageDelegate;
import com.ralnoro.mkt.mobile.sdk.model.Attribute;
import com.ralnoro.mkt.mobile.sdk.model.Capabilities;
import com.ralnoro.mkt.mobile.sdk.model.Geofence;
import com.ralnoro.mkt.mobile.sdk.model.Level;
import com.ralnoro.mkt.mobile.sdk.events.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.IdGenerator;
import com.ralnoro.mkt.mobile.sdk.util.Logger;
import com.ralnoro.mkt.mobile.sdk.util.PermissionChecker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The real SDK state behind SasCollector.getInstance(); it stays mostly inert until the
 * initialized flag is set.
 */
public class SasCollectorImpl extends SasCollector implements BeaconListener
{
	/**
	 * Singleton object, do not use the constructor.  Use instead SasCollector.getInstance().
	 */
    SasCollectorImpl()	{ }

	private AtomicBoolean initialized = new AtomicBoolean(false);
	private Application application = null;
	private ActivityTracker activityTracker = null;
    private String clientId = null;
    private Marker marker = null;
	private Level level = null;
	private Capabilities capabilities = null;

	private SharedPreferences preferences = null;
	private String pendingMessage = null;
	private String lastMessage = null;
	private LegacyMessageDelegate message;
	private MessageDelegate messageSink;
	private PermissionChecker permissionChecker = null;
	private Thread eventThread = null;

	/**
	 * Static, so at most one beacon scan is scheduled per process, even across instances.
	 */
	private static ScheduledFuture<?> beaconScanFuture;
	private ScheduledThreadPoolExecutor executor;
    private HandlerThread handlerThread = new HandlerThread("SASCollector_HandlerThread");
    private Handler handler;
	private Properties properties;

    {
        // This initializer runs on every construction and starts a handler thread and a one-thread
        // scheduler that nothing here ever stops.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        executor = new ScheduledThreadPoolExecutor(1);
        level = new Level();
        marker = new DefaultMarker();
		properties = new Properties();
    }

    /**
     * Convenience method to handle parameterized property reads.
     * @param key The property to read
     * @param defaultValue The default value
     * @return The property value
     */
    protected String property(String key, String defaultValue)
    {
    	return properties.getProperty(key, defaultValue);
    }

    /**
     * ApplicationId, read from the configuration properties.
     * @return The application id
     */
    @Override
    public String getApplicationId()
    {
        return property("application.id", null);
    }

	/**
	 * ApplicationVersion, read from the configuration properties.
	 * If this value has not been set, then the package version code is used.
	 *
	 * @return The object version.
	 */
    @Override
    public String getApplicationVersion()
    {
		String applicationVersion = property("application.version", null);

		if (null == applicationVersion)
		{
			// If no specific app-version was specified, then use the package version code.
			try
			{
				// Falls back to the numeric package versionCode turned into a string; for example
				// versionCode 42 gives "42".
				applicationVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode + "";
			}
			catch (PackageManager.NameNotFoundException e)
			{
				applicationVersion = "unknownVersion";
			}
		}

		return applicationVersion;
    }

	/**
	 * TagServer, read from the configuration properties; the system property "sas.tag.server"
	 * points it elsewhere.
	 * @return The tag server URL
	 */
	@Override
    public String getTagServer()
    {
    	return System.getProperty("sas.tag.server", property("tag.server", null));
    }

	/**
	 * TenantId, read from the configuration properties.
	 * @return The tenant id
	 */
	@Override
	public String getTenantId()
	{
		return property("tenant.id", null);
	}

	/**
	 * Queues an event for transmission.
	 * @param eventId  Identifier for the event.
	 * @param eventAttributes Name value pairs describing the event, may contain null.
     */
	@Override
	public void trackEvent(String eventId, Map<String, String> eventAttributes)
	{
		if (isInitialized())
		{
			// Events are queued by a task instead of being sent inline; events sent before
			// initialization are dropped, not buffered.
			TaskFactory.createQueueTask(eventId, eventAttributes).execute();
		}
		else
		{
			Logger.info(tag, "SASCollector is not initialized, discarding event %s", eventId);
		}
	}

	@Override
	public boolean isInitialized()
	{
		return initialized.get();
	}

	@Override
	public String getClientId()
	{
		return clientId;
	}

	/**
	 * Convenience method when a URI is to be used within eventAttributes parameter in trackEvent.
	 * @param uri A valid URI string indicating the URI being loaded
     */
	@Override
	public void trackLoad(String uri)
	{
		Map<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("uri", uri);

		try
		{
			// This is just a check to see if the URI is valid, no further tentative parsing.
			new URI(uri);
			// Sent through the singleton, so the initialization check in trackEvent applies; an
			// invalid URI only gets logged.
			SasCollector.getInstance().trackEvent("load", eventAttributes);
		}
		catch (URISyntaxException e)
		{
			// This means the URI is not valid
			Logger.error(tag, "Invalid URI (%s) :: %s", uri, e.getMessage());
		}
	}

	/**
	 * Fetch the level object.
	 * @return Level object
     */
	@Override
	public Level getLevel()
	{
		return level;
	}

	/**
	 * Fetch an object describing the SDK capabilities.
	 * @return Capabilities object describing supported features
     */
	@Override
	public Capabilities getCapabilities()
	{
		return capabilities;
	}

	@Override
	public Application getApplication()
	{
		return application;
	}

	@Override
	public Activity getCurrentActivity()
	{
		// Making sure that an activity tracker has been instantiated.
		if (activityTracker != null)
		{
			return activityTracker.getCurrentActivity();
		}

		return null;
	}

	@Override
	public LegacyMessageDelegate getLegacyMessageDelegate()
	{
		return message;
	}

	@Override
	public MessageDelegate getMessageDelegate()
	{
		return messageSink;
	}

	/**
	 * Reads the configuration from the app's asset "sas.properties" (application.id,
	 * application.version, tag.server, tenant.id, ...), keeps a client id across runs, opens the
	 * offline event storage, starts the event manager and registers the activity tracker.
	 * @param application The host application
	 */
	@Override
	public void initialize(Application application)
	{
		if (isInitialized())
		{
			Logger.warn(tag, "SASCollector is already initialized.");
			return;
		}

		this.application = application;
		preferences = application.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

		try
		{
			InputStream in = application.getAssets().open("sas.properties");
			properties.load(in);
			in.close();
		}
		catch (IOException e)
		{
			Logger.warn(tag, "No SDK configuration found (assets/sas.properties): %s", e.getMessage());
		}

		clientId = preferences.getString("client.id", null);
		if (clientId == null)
		{
			clientId = new IdGenerator().generateId();
			preferences.edit().putString("client.id", clientId).apply();
		}

		permissionChecker = new PermissionChecker(application);
		messageSink = new DefaultMessageDelegate(application);
		capabilities = detectCapabilities(application);

		EventsDataSource.init(application);
		startEventManager();

		activityTracker = new ActivityTracker(this);
		application.registerActivityLifecycleCallbacks(activityTracker);

		initialized.set(true);
		Logger.info(tag, "Initialized: application %s, tenant %s, tag server %s", getApplicationId(), getTenantId(), getTagServer());
	}

	/**
	 * Checks the capabilities again, for example when a geofence transition starts the process.
	 */
	public void refreshState()
	{
		if (application != null)
		{
			capabilities = detectCapabilities(application);
		}
	}

	private static Capabilities detectCapabilities(Context context)
	{
		boolean serviceDeclared = !context.getPackageManager()
				.queryIntentServices(new Intent(context, PushIntentService.class), 0).isEmpty();
		boolean playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
		return new Capabilities(serviceDeclared, playServices);
	}

	/**
	 * Starts the event manager's loop on its own thread, unless it is running.
	 */
	private synchronized void startEventManager()
	{
		if (eventThread == null || !eventThread.isAlive())
		{
			eventThread = new Thread(OfflineEventManager.getInstance(), "SASCollector_EventManager");
			eventThread.start();
		}
	}

	@Override
	public void handlePostTaskError()
	{
		Logger.warn(tag, "Event post task failed, checking the event manager.");
		startEventManager();
	}

	/**
	 * The spot prefix of message events is the account (tenant) id.
	 */
	@Override
	public String getSpotIdPrefix()
	{
		return getTenantId();
	}

	@Override
	public String getUriPrefix()
	{
		return property("uri.prefix", "android-app://" + application.getPackageName());
	}

	/**
	 * The event action is the client id; it keys the session.
	 */
	@Override
	public String getEventAction()
	{
		return getClientId();
	}

	@Override
	public String getEventCategory()
	{
		return getApplicationId();
	}

	@Override
	public boolean isEventBroadcastEnabled()
	{
		return Boolean.parseBoolean(property("event.broadcast.enabled", Boolean.FALSE.toString()));
	}

	@Override
	public PermissionChecker getPermissionChecker()
	{
		return permissionChecker;
	}

	@Override
	public void shutdown()
	{
		if (isInitialized())
		{
			// Cleared first, so events fired by the steps below, and calls that arrive later, are
			// discarded.
			initialized.set(false);
			OfflineEventManager eventManager = OfflineEventManager.getInstance();
			eventManager.reset();
			try
			{
				// Waits for the loop to end, so a later initialize starts a new one; a loop that
				// was only starting is stopped again.
				while (eventThread.isAlive())
				{
					eventThread.join(100);
					eventManager.reset();
				}
			}
			catch (InterruptedException e)
			{
				Logger.warn(tag, "Interrupted while stopping the event manager.");
			}
			disableBeaconScan();
			application.unregisterActivityLifecycleCallbacks(activityTracker);

			if (capabilities != null && capabilities.isPlayServicesAvailable())
			{
				new AsyncTask()
				{
					@Override protected Object doInBackground(Object[] params)
					{

						Logger.debug(tag, "Clearing active geofences...");

						GeofenceManager geofenceManager = new GeofenceManager();
						// Registering an empty fence array removes every active geofence; this
						// runs off the calling thread.
						geofenceManager.setFences(application, new Geofence[0]);

						Logger.debug(tag, "Finished clearing active geofences.");
						return null;
					}
				}.execute();
			}
			else
			{
				Log.d(tag, "Play services not available, geofences will not be cleared.");
			}

			if (application != null)
			{
				try
				{
					// Broadcast locally that the SDK has been disabled.
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(application);
					if (localBroadcastManager != null)
					{
						localBroadcastManager.sendBroadcast(new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.APPLICATION_DISABLED"));
					}
				}
				catch(Exception e)
				{
					Logger.debug(tag, "Error broadcasting SDK shutdown: " + e.getMessage());
				}
			}

			Logger.debug(tag, "Shutdown.");
		}
		else
		{
			Logger.warn(tag, "SASCollector is not initialized, ignoring request to shutdown.");
		}
	}

	public boolean isLocationMonitoringDisabled()
	{
		boolean locationMonitoringDisabled;

		if (isInitialized())
		{
			// A value saved in shared preferences overrides the configuration property; without
			// either, monitoring stays enabled.
			if (!preferences.contains("location.monitoring.disabled"))
			{
				String propertyValue = property("location.monitoring.disabled", Boolean.FALSE.toString());
				locationMonitoringDisabled = Boolean.parseBoolean(propertyValue);
				Logger.debug(tag, "Using location monitoring flag from configuration: " + propertyValue);
			}
			else
			{
				locationMonitoringDisabled = preferences.getBoolean("location.monitoring.disabled", false);
				Logger.debug(tag, "Found location monitoring override in shared preferences: " + locationMonitoringDisabled);
			}
		}
		else
		{
			locationMonitoringDisabled = false;
			Logger.warn(tag, "SASCollector is not initialized, unable to determine location monitoring flag");
		}

		return locationMonitoringDisabled;
	}

	public void enableBeaconScan(List<Attribute> beaconAttributes, String tnsTopic)
	{
		Logger.debug(tag, "enableBeaconScan");

		if (isInitialized())
		{
			BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothAdapter adapter = bluetoothManager.getAdapter();

			if (adapter.isEnabled())
			{
				// Repeated enable calls keep the scan already running, so the attributes and topic
				// of later calls are ignored.
				if (beaconScanFuture == null)
				{
					BeaconScan beaconScan = BeaconScanFactory.create(beaconAttributes, tnsTopic, new BluetoothScanner(adapter), this);
					// Runs the scan right away and then every 20000 ms, that is every 20 seconds,
					// on the single executor thread.
					beaconScanFuture = executor.scheduleAtFixedRate(beaconScan, 0L, 20000L, TimeUnit.MILLISECONDS);
				}
			}
			else
			{
				Logger.warn(tag, "Ignoring request to enable beacon scan, bluetooth is not enabled.");
			}
		}
		else
		{
			Logger.warn(tag, "Unable to enable beacon scan, SDK is not initialized");
		}
	}

	public void disableBeaconScan()
	{
		Logger.debug(tag, "disableBeaconScan");

		if (beaconScanFuture != null)
		{
			// Passing false lets a scan that is already running finish; the reference is cleared
			// even when cancel fails.
			if (!beaconScanFuture.cancel(false))
			{
				Logger.error(tag, "Failed to cancel beacon scan.");
			}
			else
			{
				Logger.debug(tag, "Beacon scan canceled");
			}

			beaconScanFuture = null;
		}
	}

	@Override
	public void onBeaconEntered(String geofenceId, Beacon beacon)
	{
		Map<String, String> eventAttributes = new HashMap<String, String>();
		eventAttributes.put("beacon_uuid", beacon.getName());
		eventAttributes.put("beacon_major", beacon.getMajor().toString());
		eventAttributes.put("beacon_minor", beacon.getMinor().toString());
		eventAttributes.put("geofence_id", geofenceId);
		SasCollector.getInstance().trackEvent("device_enter_beacon", eventAttributes);

		Intent i = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_ENTERED");
		// Broadcast of the event is minimal, just high-level beacon information.
		i.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_UUID", beacon.getName());
		// Major and minor go into the broadcast as their own objects, while the tracked event uses
		// their string forms.
		i.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_MAJOR", beacon.getMajor());
		i.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_MINOR", beacon.getMinor());
		LocalBroadcastManager.getInstance(application).sendBroadcast(i);
	}

}
