/*
 * Lets the user pick a lock-screen picture from a camera app or an image picker, passes it to
 * WallpaperImageSelectionActivity, and reports the outcome to a WallpaperSelectionCallback.
 * attachBaseContext applies the locale stored in SdkSettingsPrefs first. onCreate takes the
 * callback from the SDK's lock-screen facade and calls launchPictureChooser, which starts a
 * chooser under request code 1. onActivityResult sends a code 1 result on to the selection
 * activity under request code 100, and turns a code 100 result into a callback call and finish().
 * The imageUri field carries the picture's location across these steps.
 */
package com.evdanex.sdk.core.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.evdanex.sdk.core.ContextLocaleWrapper;
import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.content.WallpaperSelectionCallback;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.widget.WallpaperImageSelectionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WallpaperSelectionActivity extends Activity {

    private final String logTag = Logger.tagFor(WallpaperSelectionActivity.class);

    /**
     * Set by launchPictureChooser and read in onActivityResult; while it is null, every result
     * only closes the activity.
     */
    WallpaperSelectionCallback callback;
    /**
     * Starts as the temporary camera file and is replaced by the picked document's URI for picker
     * results; the selection activity receives whichever value is current.
     */
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_select_dummy);

        // Without an SDK instance there is no facade to supply a callback, so the activity closes
        // without launching anything.
        if(PostrSDKCore.getSdkInstance() != null) {
            launchPictureChooser(PostrSDKCore.getSdkInstance().getLockScreenFacade().getWallpaperSelectionCallback());
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {

        super.onResume();

    }


    public void launchPictureChooser(WallpaperSelectionCallback callback){
        this.callback = callback;
        final List<Intent> cameraIntents = new ArrayList<Intent>();

        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is the fallback.
        File dir = getExternalCacheDir();

        if(dir == null)
            dir = getCacheDir();

        // Camera entries are offered only when the directory exists and can be written, because
        // the capture goes to temporary.png there; otherwise the chooser holds only the picker and
        // imageUri stays null.
        if(dir != null && dir.exists() && dir.canWrite()) {
            imageUri = Uri.fromFile(new File(dir, "temporary.png"));

            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

            // One explicit intent per activity that handles ACTION_IMAGE_CAPTURE, all sharing one
            // output URI, so whichever camera is chosen writes to the same file.
            for (final ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setClipData(ClipData.newRawUri(null, imageUri));
                }
                cameraIntents.add(intent);
            }
        }


        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        // API 23 and later use ACTION_OPEN_DOCUMENT and older versions use ACTION_GET_CONTENT;
        // both are limited to image MIME types.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        }

        final Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.filesystem_chooser_message));

        // Camera intents appear as extra entries beside the picker. When even the internal cache
        // is null, no chooser starts and a write-error toast is shown instead.
        if(dir != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray
                    (new Parcelable[cameraIntents.size()]));
            startActivityForResult(chooserIntent, 1);
        }
        else {
            Logger.logWarning(logTag, "Directory could not be created/is not writeable.");
            ImageUtils.showToast(WallpaperSelectionActivity.this, getString(R.string.info_msg_write_to_device_error), Toast.LENGTH_SHORT);
        }
    }


    /**
     * The flag and the current imageUri tell the selection activity where the picture came from;
     * its result comes back under request code 100.
     */
    private void openImageSelectionActivity(boolean is_camera_picked) {
        final Intent intent = new Intent(this, WallpaperImageSelectionActivity.class);
        intent.putExtra("is_camera", is_camera_picked);
        intent.putExtra("uri", imageUri);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // finish() does not stop this method, so it returns right after to keep the code below
        // from reaching callback with a null value.
        if(callback == null) {
            finish();
            return;
        }
        // Request code 1 is the chooser started in launchPictureChooser.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                final boolean isCamera;
                // A camera app that wrote to EXTRA_OUTPUT may return no data Intent, so a null
                // intent is treated as a camera result.
                if (data == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    String filePath = imageUri != null ? imageUri.getPath() : null;
                    File file = filePath != null ? new File(filePath) : null;
                    // Without the capture action, the result counts as a camera result only if
                    // temporary.png exists. For example, a picker result carrying a content URI,
                    // with no capture file present, gives isCamera false.
                    if (action == null || !action.equals(MediaStore.ACTION_IMAGE_CAPTURE)){
                        isCamera = file != null && file.exists();
                    }
                    else {
                        isCamera = true;
                    }
                }

                if (isCamera) {     //if camera_open intent

                    openImageSelectionActivity(true);

                } else {     //if gallery/file intent

                    // data is non-null here because a null intent forces isCamera; its URI
                    // replaces the temporary file URI.
                    imageUri = data.getData();
                    getExternalCacheDir().toString();
                    openImageSelectionActivity(false);
                }
            } else {
                //user cancelled choose intent call
                callback.selectOwnPicture(false);
                finish();
            }
        } else if (requestCode == 100) {
            // Request code 100 is WallpaperImageSelectionActivity. On success the facade, when
            // present, records MY_PHOTO before the callback is told.
            if (resultCode == RESULT_OK) {
                if(PostrSDKCore.getSdkInstance()
                        != null && PostrSDKCore.getSdkInstance().getLockScreenFacade() != null) {
                    PostrSDKCore.getSdkInstance().getLockScreenFacade().setSelectedWallpaperType(WallpaperType.MY_PHOTO);
                }
                callback.selectOwnPicture(true);
            }
            else if (resultCode == 10) {
                // Result code 10 shows the failed-picture toast and reports false. Any other
                // non-OK code reports nothing to the callback, but the activity still finishes
                // below.
                ImageUtils.showToast(WallpaperSelectionActivity.this, getString(R.string.info_msg_failed_own_picture), Toast.LENGTH_LONG);
                callback.selectOwnPicture(false);
            }

            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // This runs before onCreate, so every string this activity shows, including the chooser
        // title and the toasts, comes from the locale saved in SdkSettingsPrefs.
        SdkSettingsPrefs prefs = new SdkSettingsPrefs(newBase);

        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, new Locale(prefs.getLocale())));
    }
}
