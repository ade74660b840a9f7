/*
 * Builds and shows a small banner message over the host activity entirely in code, with no layout
 * resources. onCreateView parses the message JSON and the image path from the fragment arguments
 * and applies optional colors, font and borders. It assembles a dimmed full-screen overlay with
 * the banner anchored at the bottom. onResume then slides the banner up and fades the overlay in,
 * but only on first creation. A tap on the banner reports the first action, and a tap on the
 * overlay or the close button reports a close. Both remove the fragment and notify a delegate from
 * SasCollector, preferring MessageDelegate over LegacyMessageDelegate.
 */
package com.ralnoro.mkt.mobile.sdk.message;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.util.BitmapLoader;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SmallMessageFragment extends Fragment {
    private static final String TAG = "f";
    private PushMessage pushMessage;
    private TextView messageView;
    /**
     * Link and event id of the first action; both stay null when the message has no actions, and
     * handleClick then tracks and forwards null.
     */
    private String uri;
    private String actionEventId;
    private RelativeLayout rootContainer;
    private RelativeLayout backgroundOverlay;
    private RelativeLayout messageContainer;
    private RelativeLayout imageBorderContainer;
    private ImageView imageView;
    /**
     * Cleared in onCreateView when the fragment is recreated from saved state, such as after
     * rotation, so the entrance animation is not replayed.
     */
    private boolean animateOnShow = true;

    /**
     * Converts density-independent pixels to pixels, rounding to nearest: at density 1.5,
     * dpToPx(85) is (int)(127.5 + 0.5) = 128. It needs an attached activity.
     */
    private int dpToPx(final int dip) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    @Override
    public void onResume() {
        // The alpha check below stops the animation from restarting on later resumes, because
        // after the first run the overlay sits at 0.5.
        super.onResume();
        // run the background animation on first show
        if (animateOnShow && backgroundOverlay != null && backgroundOverlay.getAlpha() == 0) {
            backgroundOverlay.animate().alpha((float) 0.5).setDuration(1000L);
            if (messageContainer != null) {
                // Moves the banner up by the 76 pixels it was pushed below the bottom edge in
                // onCreateView.
                messageContainer.animate().translationYBy(-76);
            }
        }
    }

    /**
     * Builds a new view tree on each call and stores the views in fields that onResume and the
     * click handlers use.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // only animate the background on first show, not on orientation change
        animateOnShow = savedInstanceState == null;

        // define all default colors
        int messageColor = Color.parseColor("#4e4e4e");
        int backgroundColor = Color.parseColor("#efefef");
        // The border color stays 0 unless a background block supplies one; hasBorder decides
        // whether it is drawn.
        int borderColor = 0;
        boolean hasBorder = false;
        int fontStyle = 0;
        // Default size in sp, kept when the message style gives no size or a non-positive one.
        int fontSize = 12;

        final Bundle args = this.getArguments();

        final JsonHandler mapper = new JsonHandler();
        // The message arrives as a JSON string because MessageDisplayer stores it that way in the
        // arguments.
        pushMessage = (PushMessage) mapper.fromJson(args.getString("push_data"), PushMessage.class);

        if (pushMessage.actions != null && pushMessage.actions.length > 0) {
            uri = pushMessage.actions[0].link;
            actionEventId = pushMessage.actions[0].eventId;
        }

        // All overrides share one try block: the first value that fails to parse, or a missing
        // field that throws, skips every override after it, while earlier ones stay applied. For
        // example, an unparsable messageStyle.color keeps every default.
        try {
            // override the default colors if set
            if (pushMessage.content.messageStyle != null) {
                // optional message color
                if (pushMessage.content.messageStyle.color != null) {
                    messageColor = Color.parseColor(pushMessage.content.messageStyle.color);
                }
                // With messageStyle present but size missing, size reads as 0 and the default size is kept.
                if (pushMessage.content.messageStyle.size > 0) {
                    fontSize = pushMessage.content.messageStyle.size;
                }
                // A font style other than these three leaves 0, which is Typeface.NORMAL.
                if (pushMessage.content.messageStyle.fontStyle.equals("normal")) {
                    fontStyle = Typeface.NORMAL;
                } else if (pushMessage.content.messageStyle.fontStyle.equals("bold")) {
                    fontStyle = Typeface.BOLD;
                } else if (pushMessage.content.messageStyle.fontStyle.equals("italic")) {
                    fontStyle = Typeface.ITALIC;
                }
            }
            // When a background block exists, both fillColor and borderColor are parsed, even when
            // the border is disabled.
            if (pushMessage.content.background != null) {
                backgroundColor = Color.parseColor(pushMessage.content.background.fillColor);
                hasBorder = pushMessage.content.background.enabled;
                borderColor = Color.parseColor(pushMessage.content.background.borderColor);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "Error parsing push data: " + e.getMessage());
        }

        // create the root container
        rootContainer = new RelativeLayout(getActivity());
        rootContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // create the semi-transparent background
        backgroundOverlay = new RelativeLayout(getActivity());
        backgroundOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Solid black, made translucent only through the view alpha set below and animated in
        // onResume.
        backgroundOverlay.setBackgroundColor(Color.parseColor("#000000"));
        backgroundOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                SmallMessageFragment.this.handleClose();
            }
        });

        // Create the message container, which is animated separately from the background
        messageContainer = new RelativeLayout(getActivity());

        // The banner is 360 by 76 dp, centered horizontally and pinned to the bottom of the
        // screen.
        final RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(dpToPx(360), dpToPx(76));
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // set the position based on if this is the initial show or not
        if (animateOnShow) {
            // A negative margin places the banner just below the bottom edge for onResume to slide
            // it in; on recreation it starts in place with the overlay already at half opacity.
            rp.bottomMargin = -76;
            backgroundOverlay.setAlpha(0);
        } else {
            backgroundOverlay.setAlpha((float) 0.5);
        }
        messageContainer.setLayoutParams(rp);
        // create the background, with optional border
        final ShapeDrawable rd = new ShapeDrawable();
        rd.setShape(new RectShape());
        rd.getPaint().setColor(backgroundColor);
        // if a border is set, add it
        if (hasBorder) {
            final ShapeDrawable bd = new ShapeDrawable();
            bd.setShape(new RectShape());
            bd.getPaint().setColor(borderColor);
            bd.getPaint().setStrokeWidth((float) 4);
            bd.getPaint().setStyle(Paint.Style.STROKE);
            // The fill is drawn first and the 4-pixel stroke on top; the 3-pixel padding keeps the
            // children inside the stroke.
            LayerDrawable layers = new LayerDrawable(new Drawable[]{rd, bd});
            messageContainer.setPadding(3, 3, 3, 3);
            messageContainer.setBackground(layers);
        } else {
            messageContainer.setBackground(rd);
        }

        messageContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                SmallMessageFragment.this.handleClick();
            }
        });

        // create the image container
        imageView = new ImageView(getActivity());
        // Generated ids are needed because the text container is placed RIGHT_OF whichever view
        // holds the image.
        imageView.setId(generateId());
        imageView.setBackgroundColor(backgroundColor);
        // set image view layout params
        final RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(dpToPx(85), dpToPx(76));
        ivlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageView.setLayoutParams(ivlp);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        final String path = args.getString("bmp_parcel");
        // A failed load leaves the image view empty but still sized, so the text keeps its place.
        Bitmap image = BitmapLoader.loadBitmap(getActivity(), path, 320, 227);
        if (image != null) {
            imageView.setImageBitmap(image);
        }

        // if the graphic has a border, set it up
        if (pushMessage.content.imageBorder != null && pushMessage.content.imageBorder.enabled) {
            // Cropping to padding keeps the image inside the border container's padded area.
            imageView.setCropToPadding(true);
            final ShapeDrawable jd = new ShapeDrawable();
            jd.setShape(new RectShape());
            // and the color is set, use it
            if (pushMessage.content.imageBorder.borderColor != null) {
                try {
                    // If the color cannot be parsed, the stroke keeps the paint's default color.
                    jd.getPaint().setColor(Color.parseColor(pushMessage.content.imageBorder.borderColor));
                } catch (Exception e) {
                    Logger.warn(TAG, "Error parsing graphic border color: " + e.getMessage());
                }
            }
            jd.getPaint().setStrokeWidth((float) 4);
            jd.getPaint().setStyle(Paint.Style.STROKE);
            jd.setPadding(3, 3, 3, 3);
            imageBorderContainer = new RelativeLayout(getActivity());
            final RelativeLayout.LayoutParams ivbc = new RelativeLayout.LayoutParams(dpToPx(85), dpToPx(76));
            ivbc.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivbc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageBorderContainer.setLayoutParams(ivbc);
            imageBorderContainer.setId(generateId());
            // wrap the image view in the border container
            imageBorderContainer.addView(imageView);
            imageBorderContainer.setBackground(jd);
        }
        // set the image view in the view, or the container if it's used
        int leftId;
        // The image is added either wrapped in the border container or directly, and leftId
        // follows whichever outer view was added.
        if (imageBorderContainer != null) {
            messageContainer.addView(imageBorderContainer);
            leftId = imageBorderContainer.getId();
        } else {
            messageContainer.addView(imageView);
            leftId = imageView.getId();
        }

        // add a RelativeLayout to contain all the text views
        final RelativeLayout textContainer = new RelativeLayout(getActivity());
        final RelativeLayout.LayoutParams tcp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tcp.addRule(RelativeLayout.RIGHT_OF, leftId);
        tcp.addRule(RelativeLayout.CENTER_VERTICAL);
        tcp.setMargins(20, 0, 20, 0);
        textContainer.setLayoutParams(tcp);

        // add the message view
        messageView = new TextView(getActivity());
        messageView.setId(generateId());
        // set the message, empty if none is given
        final String message = (pushMessage.content.message == null ? "" : pushMessage.content.message);
        messageView.setText(message);
        // set the message styling
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        messageView.setTypeface(messageView.getTypeface(), fontStyle);
        messageView.setTextColor(messageColor);
        // The banner has a fixed 76 dp height, so the text below is capped at three lines and
        // longer text is cut with an ellipsis.
        messageView.setGravity(Gravity.LEFT);
        // set the number of lines
        messageView.setMaxLines(3);
        // truncate the message at the end when it is too long
        messageView.setEllipsize(TextUtils.TruncateAt.END);

        final RelativeLayout.LayoutParams mvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mvlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mvlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        messageView.setLayoutParams(mvlp);
        // finally, add the message to the mobile message container
        textContainer.addView(messageView);
        messageContainer.addView(textContainer);

        // add the close button
        final ImageButton closeButton = new ImageButton(getActivity());
        final RelativeLayout.LayoutParams cbp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cbp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cbp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(cbp);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        // Loaded from the SDK's classpath rather than app resources; if the asset is missing, the
        // button has no image but still closes.
        closeButton.setImageDrawable(this.loadAsset("com/ralnoro/mkt/mobile/sdk/res/ic_mm_close.png"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                SmallMessageFragment.this.handleClose();
            }
        });
        messageContainer.addView(closeButton);
        // add the background and the message container to the root container
        rootContainer.addView(backgroundOverlay);
        // Added after the overlay, so the banner is drawn on top and the overlay only receives
        // taps outside it.
        rootContainer.addView(messageContainer);

        // Only the first creation tracks a view; recreations after a configuration change are not
        // counted again.
        if (savedInstanceState == null) {
            // if this is the initial show, send the viewable event
            final Map<String, String> eventParams = buildEventParams();
            SasCollector.getInstance().trackEvent("spot_viewable", eventParams);
        }
        // return this new view
        return rootContainer;
    }

    /**
     * Builds a new map on each call so callers can add entries. spot_id joins the collector's
     * prefix and the message type: prefix app and type creative.mobileInAppMessage.small give
     * app_creative.mobileInAppMessage.small.
     */
    private Map<String, String> buildEventParams() {
        final Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("creative_id", pushMessage.creativeId);
        eventParams.put("task_id", pushMessage.taskId);
        eventParams.put("spot_id", String.format("%s_%s", SasCollector.getInstance().getSpotIdPrefix(), pushMessage.type));
        eventParams.put("event_id", pushMessage.eventId);
        return eventParams;
    }

    /**
     * Tracks the click under the first action's event id with its link, removes this fragment, and
     * only then notifies one delegate: the MessageDelegate if set, otherwise the legacy one.
     */
    private void handleClick() {
        // send the click event
        final Map<String, String> eventParams = buildEventParams();
        eventParams.put("uri", uri);
        SasCollector.getInstance().trackEvent(actionEventId, eventParams);
        // remove this view
        this.getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        if (SasCollector.getInstance().getMessageDelegate() != null) {
            SasCollector.getInstance().getMessageDelegate().onAction(uri, MessageDelegate.MessageType.IN_APP_MESSAGE);
        } else if (SasCollector.getInstance().getLegacyMessageDelegate() != null) {
            Logger.warn(TAG, "SASMobileMessagingDelegate is deprecated. Migrate your implementations to use SASMobileMessagingDelegate2.");
            SasCollector.getInstance().getLegacyMessageDelegate().onAction(uri);
        }
    }

    private void handleClose() {
        // send the close event
        final Map<String, String> eventParams = buildEventParams();
        // Uses the message's close event id, not the action's.
        SasCollector.getInstance().trackEvent(pushMessage.closeEventId, eventParams);
        // remove this view
        this.getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        if (SasCollector.getInstance().getMessageDelegate() != null) {
            SasCollector.getInstance().getMessageDelegate().onClosed();
        } else if (SasCollector.getInstance().getLegacyMessageDelegate() != null) {
            Logger.warn(TAG, "SASMobileMessagingDelegate is deprecated. Migrate your implementations to use SASMobileMessagingDelegate2.");
            SasCollector.getInstance().getLegacyMessageDelegate().onClosed();
        }
    }

    private int generateId() {
        return View.generateViewId();
    }

    /**
     * Reads an image from the class loader's resources by path and returns null when the resource
     * is not found; the stream is decoded without scaling.
     */
    private Drawable loadAsset(final String id) {
        Drawable drawable = null;
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(id);
        if (is != null) {
            Bitmap image = BitmapFactory.decodeStream(is);
            drawable = new BitmapDrawable(getResources(), image);
        }
        return drawable;
    }
}
