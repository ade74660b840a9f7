/*
 * Lets the user crop an image and choose a text colour, then saves the crop as a PNG scaled to the
 * screen size. onCreate wires the buttons and loads the image named by the intent's "uri" extra. A
 * camera file path is decoded using its EXIF rotation and the file is then deleted. Any other URI
 * is read through the content resolver using its media store orientation. In both cases the image
 * is downsampled towards the screen size. Pressing set shows a progress dialog and hands the
 * cropped bitmap to a background task. Its result, back on the main thread, stores the colour,
 * sets the activity result and finishes.
 */
package com.evdanex.sdk.core.view.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.widget.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperImageSelectionActivity extends Activity {

	private final String logTag = Logger.tagFor(WallpaperImageSelectionActivity.class);
	private LockscreenPrefs wallpaperSetter;
	private ImageCropView cropView;

	/**
	 * The screen size is taken from the default display during image loading. It is used both for
	 * downsampling and as the pixel size of the saved PNG, and it stays 0 if that step does not
	 * run.
	 */
	private float screenWidth = 0F;
	private float screenHeight = 0F;

	private ProgressDialog progressDialog = null;
	/**
	 * Set on the main thread in saveCroppedImage before the save task starts, and read in
	 * onImageStored. The stored colour is therefore the one in effect when set was pressed.
	 */
	private String colorHex = "FFFFFF";

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view.getId() == R.id.btCancel) {
				Logger.logDebug(logTag, "Call presenter: canceled the image selection");
				setResult(RESULT_CANCELED);
				finish();
			}
			else if (view.getId() == R.id.btSet) {
				Logger.logDebug(logTag, "Call presenter: canceled the image selection");
				saveCroppedImage();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_image_selection_core);
		findViewById(R.id.btCancel).setOnClickListener(buttonClickListener);
		findViewById(R.id.btSet).setOnClickListener(buttonClickListener);
		wallpaperSetter = new LockscreenPrefs(this);
		initWallpaperImageSelection(findViewById(R.id.cropView));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void initWallpaperImageSelection(View view)
	{

		// All image loading is skipped if the view is not an ImageCropView or there is no window
		// manager.
		if (view instanceof ImageCropView) {
			cropView = (ImageCropView) view;
			//Calculate sample size from the screen size
			if (getWindowManager() != null) {

				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				screenWidth = size.x;
				screenHeight = size.y;

				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					// getBoolean returns false when "is_camera" is missing, so a missing flag
					// sends the URI down the content resolver path.
					boolean capturedPhoto = extras.getBoolean("is_camera");
					Uri capturedPhotoLocation = (Uri) extras.getParcelable("uri");

					//If the image is taken by using the camera
					if (capturedPhoto && capturedPhotoLocation != null) {
						//First decode with inJustDecodeBounds=true to check dimensions
						final BitmapFactory.Options options = new BitmapFactory.Options();
						// A bounds-only decode fills outWidth and outHeight without allocating
						// pixels, so the sample size can be chosen before the real decode.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(capturedPhotoLocation.getEncodedPath(), options);

						// Raw height and width of image
						final int height = options.outHeight;
						final int width = options.outWidth;
						options.inJustDecodeBounds = false;

						int inSampleSize = 1;
						// Example: a 4000x3000 image on a 1080x1920 screen gives ratios of about
						// 3.70 and 1.56, so inSampleSize becomes 3.
						if (width > screenWidth || height > screenHeight) {
							final float widthRatio = (float) width / (float) screenWidth;
							final float heightRatio = (float) height / (float) screenHeight;
							// use the larger of the two ratios
							if (widthRatio > heightRatio) {
								// The cast truncates the ratio. A ratio of 1.39, for example,
								// gives 1, which means no downsampling.
								inSampleSize = (int) widthRatio;
							}
							else {
								inSampleSize = (int) heightRatio;
							}
						}
						options.inSampleSize = inSampleSize;

						Bitmap bitmap = BitmapFactory.decodeFile(capturedPhotoLocation.getEncodedPath(), options);
						//Get exif information for the bitmap in order to rotate the image as required
						int rotation = getExifRotation(capturedPhotoLocation.getEncodedPath());

						cropView.setBitmap(bitmap, rotation);

						// The camera file is deleted once its pixels are decoded into memory. A
						// failed delete is only logged.
						deleteTempFile(capturedPhotoLocation.getEncodedPath());
					}
					else {

						//Otherwise the image is read through the content resolver
						try {
							if (capturedPhotoLocation != null) {

								// The first decode consumes the stream, so the URI is opened again
								// below for the full decode.
								InputStream inputStream = getContentResolver().openInputStream(capturedPhotoLocation);
								//First decode with inJustDecodeBounds=true to check dimensions
								final BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeStream(inputStream, null, options);
								inputStream.close();

								// Raw height and width of image
								final int height = options.outHeight;
								final int width = options.outWidth;
								options.inJustDecodeBounds = false;

								int inSampleSize = 1;
								if (width > screenWidth || height > screenHeight) {
									final float widthRatio = (float) width / (float) screenWidth;
									final float heightRatio = (float) height / (float) screenHeight;
									// use the larger of the two ratios
									if (widthRatio > heightRatio) {
										inSampleSize = (int) widthRatio;
									}
									else {
										inSampleSize = (int) heightRatio;
									}
								}
								options.inSampleSize = inSampleSize;

								inputStream = getContentResolver().openInputStream(capturedPhotoLocation);

								Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
								inputStream.close();
								//Get the orientation from the media store in order to rotate the image as required
								int rotation = getOrientationFromMediaStore(capturedPhotoLocation.getPath());

								cropView.setBitmap(bitmap, rotation);
							}
							else {
								// Without a URI there is nothing to crop, so the user is told and
								// the activity closes.
								Logger.logError(logTag, "URI is null: can not store the file.");
								ImageUtils.showToast(this, getString(R.string.info_msg_store_file_failed), Toast.LENGTH_SHORT);
								this.finish();
							}
						}
						catch (IOException e) {
							Logger.logError(logTag, "File could not be stored on the device: " + e.getLocalizedMessage());
							ImageUtils.showToast(this, getString(R.string.info_msg_store_file_failed), Toast.LENGTH_SHORT);
							this.finish();
						}
					}
				}
			}
		}
	}

	public void saveCroppedImage()
	{
		// The dialog stays up until onImageStored dismisses it after the background save.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.wallpaper_progress_storing_image));
		progressDialog.show();

		//keep only the RGB part as 6 hex characters
		colorHex = String.format("%06X", 0xFFFFFF & cropView.getTextColor());
		Bitmap cropped = cropView.getCroppedBitmap();

		// The task receives the screen size at construction, so the PNG is scaled to the size
		// measured when the image was loaded.
		SaveImageTask saveImage = new SaveImageTask(screenWidth, screenHeight);
		saveImage.execute(cropped);

	}

	/**
	 * Maps the EXIF orientation to degrees, which are passed to the crop view. Normal, flipped or
	 * transposed orientations, and any IOException, all give 0.
	 */
	private int getExifRotation(String photoPath)
	{
		ExifInterface exif;
		try {
			exif = new ExifInterface(photoPath);
			int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			if (exifRotation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			}
			else if (exifRotation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			}
			else if (exifRotation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}

		}
		catch (IOException e) {
			Logger.logError(logTag, "Not able to load EXIF information: " + e.getLocalizedMessage());
		}

		return 0;
	}

	private int getOrientationFromMediaStore(String photoPath)
	{
		int rotation = 0;

		ContentResolver cr = this.getContentResolver();
		Cursor cursor = null;
		try {
			//[0] is ignored, and [1] contain the desired number
			String id = photoPath.split(":")[1];
			String[] column = {MediaStore.Images.Media.ORIENTATION};
			String sel = MediaStore.Images.Media._ID + " = ?";

			// Looks up the image row by its _ID on external storage and reads the orientation from
			// the first row, if there is one.
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{ id }, null);
			if (cursor != null && cursor.moveToFirst()) {
				rotation = cursor.getInt(0);
			}
		}
		catch(RuntimeException re)
		{
			//if something went wrong, fall back to rotation 0
		}
		finally {
			// The cursor is closed on every path, including when the query throws.
			if (cursor != null) {
				cursor.close();
			}
		}

		return rotation;
	}

	private void deleteTempFile(String path)
	{
		if (path != null) {
			File tempFile = new File(path);
			if (tempFile.exists()) {

				if (!tempFile.delete()) {
					Logger.logWarning(logTag, "Temporary file could not be deleted.");
				}
			}
		}
	}

	/**
	 * Runs the PNG write off the main thread. Its result is delivered to onImageStored on the main
	 * thread through onPostExecute.
	 */
	private class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean>
	{
		private final String logTag = Logger.tagFor(SaveImageTask.class);
		private final float width;
		private final float height;

		SaveImageTask(float width, float height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Boolean doInBackground(Bitmap... bitmaps) {
			// Only the first bitmap passed to execute is saved.
			return saveBitmapToFile(bitmaps[0]);
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {

			onImageStored(aBoolean);
		}

		/**
		 * Scale the bitmap to the given size and store it as a PNG in the
		 * app's private "wallpaper" directory.
		 *
		 * @param bm the bitmap to be stored
		 * @return true if the bitmap was stored, otherwise false
		 */
		private boolean saveBitmapToFile(Bitmap bm)
		{
			File dir = getDir("wallpaper", Context.MODE_PRIVATE);
			// mkdirs returns false when the directory already exists, so the message is only
			// logged when the directory is first created.
			boolean isDirCreated = dir.mkdirs();

			if (isDirCreated) {
				Logger.logDebug(logTag, "Directory was created on the device: " + dir.getAbsolutePath());
			}

			// The file name is fixed, so each save overwrites the previous crop.
			File file = new File(dir, "cropped.png");
			FileOutputStream fOut = null;
			boolean stored = false;
			try {
				fOut = new FileOutputStream(file);

				Bitmap pictureBitmap = bm;
				// The image is stretched to exactly the screen size, whatever the crop's aspect
				// ratio, and filtering is off.
				Bitmap scaledOut = Bitmap.createScaledBitmap(pictureBitmap, (int)width, (int)height, false);

				// PNG is lossless, so the quality value has no effect on the output.
				scaledOut.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				stored = true;
			}
			catch (Exception e) {
				Logger.logDebug(logTag, "Not able to store cropped image: " + e.getLocalizedMessage());
			}
			finally {
				try {
					if (fOut != null) {
						fOut.close();
					}
					if (bm != null) {
						// The input bitmap is recycled whether or not the save succeeded, so the
						// caller must not use it afterwards.
						bm.recycle();
					}
				}
				catch (IOException e) {
					Logger.logDebug(logTag, "Not able to close file output stream: " + e.getLocalizedMessage());
					// A failure to close the stream counts as not stored, even if compress
					// finished.
					stored = false;
				}
			}
			return stored;
		}

		protected void notifyResult(Boolean result)
		{
			onImageStored(result);
		}
	}

	private void onImageStored(Boolean result)
	{
		// UI work is skipped while the activity is finishing, but finish() is still called in
		// every case.
		if (!isFinishing()) {

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			if (!result) {
				ImageUtils.showToast(this, getString(R.string.info_msg_unable_store_image), Toast.LENGTH_SHORT);
				// result code for a storage error
				setResult(10);
			}
			else {

				// The colour is only saved when the PNG was written.
				wallpaperSetter.setWallpaperTimeColour(colorHex);
				setResult(RESULT_OK);
			}
		}
		this.finish();
	}
}
