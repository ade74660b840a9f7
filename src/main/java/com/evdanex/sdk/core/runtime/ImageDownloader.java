package com.evdanex.sdk.core.runtime;

import android.content.Context;

import com.evdanex.sdk.core.adapter.OfferWallAdapter;
import com.evdanex.sdk.core.cache.LinkCacheObject;
import com.evdanex.sdk.core.cache.listener.LoadCallback;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.model.result.WallpaperSetupResult;
import com.evdanex.sdk.core.remoteservices.impl.AdImageDownloadTask;
import com.evdanex.sdk.core.remoteservices.impl.AdImageSaveTask;
import com.evdanex.sdk.core.remoteservices.impl.ImageDownloadTask;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.impl.WallpaperSetupTask;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.widget.WidgetListener;

/**
 * Handles all use cases for downloading images and applying them to the different views.
 *
 */
public class ImageDownloader implements ByteCallback{

	private final String tag = Logger.tagFor(ImageDownloader.class);

	private DownloadTarget target;
	private Context context;
	private AdNetwork popupType;
	private String wallpaperFileName;
	private String wallpaperSource;
	private String wallpaperLabel;
	private WidgetListener targetView;
	private FacadeCallback<WallpaperSetupResult> callback;
	private LoadCallback loadCallback;

	private LinkCacheObject premiumAd;


	private enum DownloadTarget {
		POPUP,
		WALLPAPER,
		PREMIUM_AD,
		OFFERWALL
	}

	private OfferWallAdapter.ThumbnailCallback offerwallCallback;

	private int offerId;


	/**
	 * Initializes the image downloader instance.
	 * 
	 * @param c
	 *            <i>Android</i> application context.
	 */
	public ImageDownloader(Context c) {
		// Default file name used when downloadWallpaper receives a category matching neither known
		// type.
		wallpaperFileName = WallpaperType.QUOTE.fileName;
		this.context = c;
	}

	/**
	 * Downloads a new popup image from the specified URL.
	 * 
	 * @param url URL to the image.
	 * @param type Type of the advertisement popup.
	 * @param cb Image loading callback for completion.
	 */
	public void downloadPopupImage(final String url,
								   final AdNetwork type,
								   LoadCallback cb) {

		Logger.logDebug(tag, "Download popup image of URL: " + url + ", type: " + type.name());

		// set download target
		target = DownloadTarget.POPUP;
		popupType = type;
		loadCallback = cb;

		RemoteApi remoteService = new RemoteServiceImpl(context);
		// download image via proxy if requested by Ad Network
		if (type.isDownloadImageByProxy()) {
			remoteService.getImageByURLProxy(url, this);
		} else {
			remoteService.getImageByURL(url, this);
		}
	}

	/**
	 * Downloads an offerwall image from the specified URL.
	 *
	 * @param url URL to the image.
	 * @param callback Image loading callback for completion.
	 */
	public void downloadOfferwallImage(int offerId, final String url,
								   OfferWallAdapter.ThumbnailCallback callback) {

		// set download target
		target = DownloadTarget.OFFERWALL;

		this.offerId = offerId;
		this.offerwallCallback = callback;

		RemoteApi remoteService = new RemoteServiceImpl(context);
		// The offer id becomes the saved file name under the OfferWall directory.
		remoteService.loadImage(url, this, true);
	}

	/**
	 * Downloads popup images from the specified URLs.
	 * 
	 * @param type Type of the advertisement popup
	 * @param cb Image loading callback
	 * @param urls Valid HTTP URLs to the images
	 */
	public void downloadPopupImages(final AdNetwork type,
			LoadCallback cb, String... urls) {

		// set download target
		target = DownloadTarget.POPUP;
		popupType = type;
		loadCallback = cb;

		RemoteApi fetcher = new RemoteServiceImpl(context);

		for (int i = 0;i < urls.length; i++) {
			final String fileName = "image_" + i;
			// An empty URL array starts no downloads and never notifies the callback.
			if (i+1 == urls.length) {
				fetcher.loadImage(urls[i], this, type.isDownloadImageByProxy());
			} else {
				fetcher.loadImage(urls[i], new ByteCallback() {
					@Override
					public void onBytes(byte[] bs) {
						AdImageDownloadTask tmp = new AdImageDownloadTask(context,  fileName, type);
						tmp.execute(bs);						
					}
				}, type.isDownloadImageByProxy());
			}
		}
	}

	/**
	 * Sets the callback used to propagate the downloaded wallpaper image.
	 * 
	 * @param cb Callback implementation for setting the image.
	 */
	void setCallback(FacadeCallback<WallpaperSetupResult> cb) {
		callback = cb;
	}

	/**
	 * Downloads the wallpaper image from the specified URL and assigns it to
	 * the specified wallapaper view.
	 * 
	 * @param url URL to the image.
	 * @param view View to use for updating the image.
	 */
	void downloadWallpaper(final String url, final WidgetListener view,
			final String title, final String source, int categoryId) {

		Logger.logDebug(tag, "Download wallpaper image of URL: " + url);

		target = DownloadTarget.WALLPAPER;
		targetView = view;
		wallpaperLabel = title;
		wallpaperSource = source;

		// determine file name
		if (categoryId == WallpaperType.QUOTE.id)
			wallpaperFileName = WallpaperType.QUOTE.fileName;
		else if (categoryId == WallpaperType.PHOTOGRAPHY.id)
			wallpaperFileName = WallpaperType.PHOTOGRAPHY.fileName;

		// perform download asynchronously
		new RemoteServiceImpl(context).getImageFromContent(url, this);
	}

	/**
	 * Downloads the premium ad as specified by the cache object and stores it
	 * in the cache.
	 * 
	 * @param cb Cache callback for notification.
	 * @param ad Ad to fetch.
	 */
	public void downloadPremiumAd(LoadCallback cb, LinkCacheObject ad) {

		Logger.logDebug(tag, "Download ad of id: " + ad.id + ", from URL: " + ad.image_url);

		target = DownloadTarget.PREMIUM_AD;
		loadCallback = cb;
		premiumAd = ad;

		new RemoteServiceImpl(context).getImageFromContent(ad.image_url, this);
	}

	@Override
	public void onBytes(byte[] result) {

		Logger.logDebug(tag, "Received result request type " + target.name());

		switch (target) {
		case POPUP:
			Logger.logDebug(tag, "Received result for type: " + popupType.name());
			new AdImageDownloadTask(context, popupType, loadCallback).execute(result);
			break;

		case WALLPAPER:
			Logger.logDebug(tag, "Received wallpaper result");
			new WallpaperSetupTask(context, callback, targetView, wallpaperLabel,
					wallpaperSource, wallpaperFileName).execute(result);
			break;

		case PREMIUM_AD:
			Logger.logDebug(tag, "Received premium ad result");

			// Read before saving so the link survives the tracker being cleared below.
			String trackerLink = premiumAd.tracker_link;

			new AdImageSaveTask(context, loadCallback, premiumAd).execute(result);

			// if tracking on download => do track impression
			if (premiumAd.track_on_download) {
				// Cleared after the call so the impression is sent only once for this ad.
				new RemoteServiceImpl(context).fireTrackingLinks(trackerLink, "", null);
				premiumAd.setTrackerAndSave(context, "");
			}
			break;
		// Last case; no break is needed.
		case OFFERWALL:
			Logger.logDebug(tag, "Recieved offerwall image");
			ImageDownloadTask tmp = new ImageDownloadTask(context, offerId + "", "OfferWall", offerwallCallback);
			tmp.execute(result);
		}
	}
}
