package com.evdanex.sdk.core.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * This class is responsible for downloading and caching images locally.
 *
 */
public class ImageCache {

	private static String tag = Logger.tagFor(ImageCache.class);

	private Context context;

	private NetworkChecker connectionChecker = null;

	/**
	 * Constructor with android application context to be provided
	 * @param c android application context
	 */
	public ImageCache(Context c) {
		this.context = c;
		// A failure here leaves the checker null, which loadBitmap treats as no network.
		try {
			// fetch connection checker
			connectionChecker = new NetworkChecker();
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes the given file if it exists.
	 * @param file file to delete
	 * @return true if the file was deleted
	 */
	public static boolean deleteFile(File file) {
		boolean deleted = false;
		try {

			// A null or missing file yields false without logging.
			if (file != null && file.exists()) {
				if (file.delete()) {
					deleted = true;
				}

			}
		} catch (Exception e) {
			Logger.logError(tag, "could not delete file " + file);
			return false;
		}
		return deleted;
	}

	/**
	 * Delete the internal file specified by the path
	 * @param context context
	 * @param path path of the internal file
	 * @return true if the file was deleted
	 */
	public static boolean deleteInternalFile(Context context, String path) {
		// Resolves the path inside the app's private file area.
		File file = context.getFileStreamPath(path);
		if (file != null && file.exists()) {
			return file.delete();
		}
		return false;
	}
	
	/**
	 * Checks whether the image already exists
	 * @param context context
	 * @param directoryName directory name
	 * @param fileName file name
	 * @return boolean flag
	 */
	public static boolean fileExists(Context context, String directoryName, String fileName) {
		// getDir creates the directory if absent, so this check can have that side effect.
		File imgDirectory = context.getDir(directoryName, Context.MODE_PRIVATE);
		File file = new File(imgDirectory, fileName);
		return file.exists();
	}

	/**
	 * Saves the given image byte array using the specified file name in a directory with specified name 
	 * @param bytes bytes of the image
	 * @param directoryName directory name
	 * @param fileName file name
	 * @return true if sucessful, otherwise false
	 */
	public boolean saveImageBytes(byte[] bytes,String directoryName,String fileName) {
		boolean result = false;

		File imgDirectory = context.getDir(directoryName, Context.MODE_PRIVATE);

		File file = new File(imgDirectory, fileName);
		FileOutputStream fos = null;
		try {
			// The bytes are written before decoding, so an undecodable or too-small image still
			// remains on disk while false is returned.
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();

			Bitmap mImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// return false if invalid size
			if(mImage != null) {
	            // The threshold is 10 pixels per side, not the 100 stated in the log message.
	            if(mImage.getWidth() >= 10 &&  mImage.getHeight() >= 10) {
		            result = true;
	            } else {
	    			Logger.logWarning(tag, "Popup smaller than 100x100 pixel: " + fileName);
	            }
			} else {
				// Returns from inside try; the finally block still closes the stream a second
				// time, which is harmless.
				return false;
			}
		} catch (FileNotFoundException e) {
			Logger.logError(tag,"File not found exception in saveImageBytes method: " + e.getLocalizedMessage());
		} catch (IOException ioException){
			Logger.logError(tag,"Exception while writing file: " + ioException.getLocalizedMessage());
		}finally{
			try {
                	if (fos != null) {
                	fos.close();
                	}
				} catch (IOException ioException) {				
					Logger.logError(tag,"Error while closing stream: "+ioException.getLocalizedMessage());
				}            
		}

		return result;
	}
	
	/**
	 * Loads the image slice specified by the file name. 
	 * @param directoryName sub-directory from where image should be retrieved
	 * @param url url from where the image should be downloaded in case not on local storage
	 * @return bitmap image
	 */
	public Bitmap loadBitmap(String directoryName, String url) {

		Boolean isNetwork = false;
		if (connectionChecker != null) {
			isNetwork = connectionChecker.isConnected(context);
		}

		Bitmap bImage = null;

		try {
			// The cache key is only the last path segment, so different URLs ending in the same
			// name share one file.
			String filename = new File(url).getName();
			if (context != null) {
				File imgDirectory = context.getDir(directoryName, Context.MODE_PRIVATE);
				File file = new File(imgDirectory, filename);
				
				// cached image does not exist
				if (!file.exists()) {

					// download file
					if (isNetwork) {
						Logger.logDebug(tag, filename + " does not exists, so download ..");

						URL aURL = new URL(url);
						Object imageObject = aURL.getContent();
						if (imageObject != null) {
							InputStream is = (InputStream) imageObject;
							try {
								bImage = BitmapFactory.decodeStream(is);
							} finally {
								is.close();
							}

							if (bImage != null) {
								FileOutputStream imageout = new FileOutputStream(file);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								// Re-encoded as JPEG at quality 100, so the cached file need not
								// match the downloaded bytes or format.
								bImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
								imageout.write(baos.toByteArray());
								imageout.close();
							}
						}
					} else {
						// No Connection
						Logger.logWarning(tag, filename
								+ " does not exists, but no internet, so show loading image");
						// use generic loading image
						bImage = BitmapFactory.decodeResource(context.getResources(),
								R.drawable.g1loading);
					}

				}

				// local copy
				else {
					Logger.logDebug(tag, filename + " does exist, so use local copy");
					FileInputStream fis = new FileInputStream(file);
					try {
						bImage = BitmapFactory.decodeStream(fis);
					} finally {
						fis.close();
					}

					// decoding failed - invalidate cache, delete file
					if (bImage == null) {
						if (!file.delete()) {
							Logger.logWarning(tag, "File: " + file.getAbsolutePath() + " could not be deleted!");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bImage;
	}

	/**
	 * Deletes the image slice specified by the file name. 
	 * @param directoryName sub-directory from where image should be retrieved
	 * @param fileName file name of file to be deleted
	 */
	public void deleteCachedImage(String directoryName, String fileName) {
		File imgDirectory = context.getDir(directoryName, Context.MODE_PRIVATE);

		// check if file is delete, if not, log
		File file = new File(imgDirectory, fileName);
		// Also warns when the file never existed.
		if (!file.delete()) {
			Logger.logWarning(tag,"File " + directoryName + "/" + fileName + " could not be deleted");
		}
	}
}
