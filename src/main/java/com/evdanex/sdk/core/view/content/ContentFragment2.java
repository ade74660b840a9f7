package com.evdanex.sdk.core.view.content;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import com.evdanex.sdk.core.controller.LockScreenController;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.util.Logger;

/**
 * Abstract base class for a content fragment
 * <p/>
 * A base class for the content fragment
 *
 */
public abstract class ContentFragment2 extends Fragment {
    private final String logTag = Logger.tagFor(ContentFragment2.class);
    /**
     * The navigator and collection for the lock screen controller
     */
    protected LockScreenController navigator;

    /**
     * label for left arrow part
     */
    protected String leftLabel;

    /**
     * label for right arrow part
     */
    protected String rightLabel;

    /**
     * Default constructor
     */
    public ContentFragment2() {
        // Empty labels make the subclasses hide their arrows.
        leftLabel = "";
        rightLabel = "";
    }

    public void setLeftLabel(String text) {
        leftLabel = text;
    }

    public void setRightLabel(String text) {
        rightLabel = text;
    }

    /**
     * Returns the title
     *
     * @param context context of the activity
     * @return title
     */
    public abstract String getTitle(Context context);

    /**
     * Enum how the fragment will be displayed
     */
    public static enum ContentFragmentMode {
        /**
         * Order of arguments is (showsTitle, showsClose).
         */
        VIEW_CONTENT(false, false), VIEW_CONTENT_URL(true, true), VIEW_AD_CONTENT(true, true), VIEW_AD_PRE(
                true, false);

        private boolean showsTitle;
        private boolean showsClose;

        private ContentFragmentMode(boolean title, boolean closeButton) {
            this.showsTitle = title;
            this.showsClose = closeButton;
        }

    }

    /**
     * Subclasses may ignore this; the wallpaper fragment leaves it empty.
     */
    public abstract void setIndicators(String original, String actual);

    /**
     * Sets the navigator
     *
     * @param navigator navigator of the content fragment
     */
    public void setNavigator(LockScreenController navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locks the host activity to portrait each time the fragment resumes; getActivity() is
        // non-null during onResume.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Returns the current content type
     *
     * @return content type of the fragment
     */
    public abstract ContentType getContentType();
}
