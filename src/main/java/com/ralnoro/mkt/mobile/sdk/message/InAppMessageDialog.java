/*
 * Shows an in-app message as a dialog fragment built entirely in code. The message is a
 * PushMessage parsed from the "push_data" argument, and its image is loaded by the "bmp_parcel"
 * key. onCreateView builds the image, title, body and one button per action, styles them from the
 * message, and records a spot_viewable event on first creation. onResume, which runs after it,
 * sizes the root and image for the current orientation. Cancelling notifies a delegate and records
 * the close event, while a button click records its action event, dismisses the dialog and then
 * notifies a delegate. buildEventParams supplies the shared fields for all of these events.
 */
package com.ralnoro.mkt.mobile.sdk.message;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.util.BitmapLoader;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppMessageDialog extends DialogFragment {

    private static final String TAG = "a";

    /**
     * These views are built in onCreateView and read again in onResume. imageContainer is null
     * whenever the image has no border.
     */
    private LinearLayout rootContainer;
    private ImageView imageView;
    private LinearLayout imageContainer;
    private TextView titleView;
    private TextView bodyView;
    private LinearLayout buttonContainer;
    private LinearLayout textContainer;
    /**
     * Parsed once in onCreateView if still null. buildEventParams, onCancel and the click listener
     * all read it, so they need onCreateView to have run.
     */
    private PushMessage message;

    public InAppMessageDialog() {
        super();
    }

    /**
     * Relies on onCreateView having set rootContainer. Portrait gives a 320 x 480 dp root with a
     * 320 x 227 dp image. Any other orientation gives a 480 x 320 dp root with a 235 x 227 dp
     * image.
     */
    @Override
    public void onResume() {
        super.onResume();

        rootContainer.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams iParms;
        FrameLayout.LayoutParams rParms;

        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            // image parameters
            iParms = new LinearLayout.LayoutParams(dpToPx(320), dpToPx(227));
            iParms.gravity = Gravity.CENTER;

            // root container parameters
            rParms = new FrameLayout.LayoutParams(dpToPx(320), dpToPx(480));
        } else {
            // image parameters
            iParms = new LinearLayout.LayoutParams(dpToPx(235), dpToPx(227));
            iParms.gravity = Gravity.CENTER;

            // root container parameters
            rParms = new FrameLayout.LayoutParams(dpToPx(480), dpToPx(320));
        }

        rParms.gravity = Gravity.CENTER;

        // imageView gets LinearLayout parameters whether its parent is the root or imageContainer,
        // since both are LinearLayouts.
        if (imageView != null) {
            imageView.setLayoutParams(iParms);
        }
        rootContainer.setLayoutParams(rParms);
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 227 dp at density 1.5 gives 340.5 + 0.5 = 341 px, and 320 dp at
     * 2.0 gives 640 px. The fragment must be attached, because this reads getActivity().
     */
    private int dpToPx(int dp) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added, so the title bar is removed
        // here, before onCreateView fills the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    @SuppressWarnings("deprecation")
    @TargetApi(16)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background leaves only rootContainer's own background and border
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootContainer = new LinearLayout(getActivity());

        // The arguments must carry a push_data JSON string. When the message is already set, a
        // view rebuilt on the same fragment instance reuses it instead of parsing again.
        if (message == null) {
            Bundle args = getArguments();
            String pushString = args.getString("push_data");
            message = (PushMessage) new JsonHandler().fromJson(pushString, PushMessage.class);
        }

        // These defaults apply when the message gives no style or when a color fails to parse. A
        // borderColor of 0 is fully transparent.
        int titleColor = 0xff4e4e4e;
        int bodyColor = 0xff4e4e4e;
        int backgroundColor = 0xffefefef;
        int borderColor = 0;
        boolean bordered = false;

        // All the colors are parsed in one try, so the first failed parse stops the rest. Colors
        // parsed before it keep their new values and later ones keep the defaults. For example, a
        // bad background borderColor leaves bordered already set from enabled while borderColor
        // stays 0.
        try {

            if (message.content.titleStyle != null) {
                titleColor = Color.parseColor(message.content.titleStyle.color);
            }

            if (message.content.messageStyle != null) {
                bodyColor = Color.parseColor(message.content.messageStyle.color);
            }

            if (message.content.background != null) {
                backgroundColor = Color.parseColor(message.content.background.fillColor);
                bordered = message.content.background.enabled;
                borderColor = Color.parseColor(message.content.background.borderColor);
            }
        } catch (Exception ex) {
            Logger.warn(TAG, "Unable to parse color specification: " + ex.getMessage());
        }

        ShapeDrawable rootBackground = new ShapeDrawable();
        rootBackground.setShape(new RectShape());
        rootBackground.getPaint().setColor(backgroundColor);

        // Layer 0 is a 4 px border stroke inset 2 px, with the fill in layer 1 inset 3 px on top
        // of it. The 3 px padding keeps the child views inside the border.
        if (bordered) {
            ShapeDrawable rootBorder = new ShapeDrawable();
            rootBorder.setShape(new RectShape());
            rootBorder.getPaint().setColor(borderColor);
            rootBorder.getPaint().setStrokeWidth(4f);
            rootBorder.getPaint().setStyle(Paint.Style.STROKE);

            LayerDrawable compositeDrawable =
                    new LayerDrawable(new Drawable[]{rootBorder, rootBackground});
            compositeDrawable.setLayerInset(0, 2, 2, 2, 2);
            compositeDrawable.setLayerInset(1, 3, 3, 3, 3);
            rootContainer.setPadding(3, 3, 3, 3);
            rootContainer.setBackground(compositeDrawable);
        } else {
            rootContainer.setBackground(rootBackground);
        }

        imageView = new ImageView(getActivity());

        // Reset to null each time the view is built. It only gets a value when the message asks
        // for an image border, and the root later adds either imageView or imageContainer to
        // match.
        imageContainer = null;

        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        // uses the cropToPadding attribute to determine whether a border should be drawn
        // around the image
        if (message.content.imageBorder != null && message.content.imageBorder.enabled) {
            imageView.setCropToPadding(true);

            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.setShape(new RectShape());
            shapeDrawable.getPaint().setColor(Color.parseColor(message.content.imageBorder.borderColor));
            shapeDrawable.getPaint().setStrokeWidth(4f);
            shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);

            shapeDrawable.setPadding(3, 3, 3, 3);

            imageContainer = new LinearLayout(getActivity());
            imageContainer.addView(imageView);
            imageContainer.setBackground(shapeDrawable);
        }

        // load the dialog image
        Bundle args = getArguments();
        String bitmapKey = args.getString("bmp_parcel");

        // Uses the same 320 and 227 values as the portrait image size in onResume. A null bitmap
        // leaves the ImageView empty, but it still stays in the layout.
        Bitmap originalBitmap = BitmapLoader.loadBitmap(getActivity(), bitmapKey, 320, 227);
        if (originalBitmap != null) {
            imageView.setImageBitmap(originalBitmap);
        }

        // title style
        titleView = new TextView(getActivity());

        // A null title shows as an empty string, on at most two lines.
        titleView.setMaxLines(2);

        String titleText = (message.content.title == null) ? "" : message.content.title;
        titleView.setText(titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        // A style's size, when given, replaces the 16 sp default; unknown font styles keep the
        // current typeface.
        if (message.content.titleStyle != null) {
            if (message.content.titleStyle.size > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, message.content.titleStyle.size);
            }

            // Putting the literal first in the comparison means a null fontStyle matches nothing
            // instead of throwing.
            if ("normal".equals(message.content.titleStyle.fontStyle)) {
                titleView.setTypeface(titleView.getTypeface(), Typeface.NORMAL);
            } else if ("bold".equals(message.content.titleStyle.fontStyle)) {
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            } else if ("italic".equals(message.content.titleStyle.fontStyle)) {
                titleView.setTypeface(titleView.getTypeface(), Typeface.ITALIC);
            }
        }

        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleView.setLetterSpacing(0.1f);
        }

        titleView.setTextColor(titleColor);

        // These paddings are raw pixels and are not converted through dpToPx.
        titleView.setPadding(27, 12, 27, 12);
        LinearLayout.LayoutParams ltParms =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleView.setLayoutParams(ltParms);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        // body text style
        bodyView = new TextView(getActivity());

        // The body allows fewer lines as buttons are added, but never fewer than two. No actions
        // gives 5 lines and one action gives 4. Three actions give 2, and five give max(2, 0) = 2.
        int bodyMaxLines = 5;
        if (message.actions != null) {
            bodyMaxLines = Math.max(2, 5 - message.actions.length);
        }

        bodyView.setMaxLines(bodyMaxLines);

        String bodyText = (message.content.message == null) ? "" : message.content.message;
        bodyView.setText(bodyText);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

        // Same rules as the title: a positive size replaces the 12 sp default, and an unknown or
        // null fontStyle keeps the current typeface.
        if (message.content.messageStyle != null) {
            if (message.content.messageStyle.size > 0) {
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, message.content.messageStyle.size);
            }

            if ("normal".equals(message.content.messageStyle.fontStyle)) {
                bodyView.setTypeface(bodyView.getTypeface(), Typeface.NORMAL);
            } else if ("bold".equals(message.content.messageStyle.fontStyle)) {
                bodyView.setTypeface(bodyView.getTypeface(), Typeface.BOLD);
            } else if ("italic".equals(message.content.messageStyle.fontStyle)) {
                bodyView.setTypeface(bodyView.getTypeface(), Typeface.ITALIC);
            }
        }

        bodyView.setTextColor(bodyColor);
        bodyView.setGravity(Gravity.CENTER_HORIZONTAL);

        bodyView.setPadding(27, 12, 27, 12);

        LinearLayout.LayoutParams bodyParms =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bodyView.setLayoutParams(bodyParms);

        // The title, the body and later the button column stack vertically here, on the dialog's
        // background color.
        textContainer = new LinearLayout(getActivity());
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setBackgroundColor(backgroundColor);
        textContainer.addView(titleView);
        textContainer.addView(bodyView);

        // create the button container
        LinearLayout.LayoutParams bcParms;

        buttonContainer = new LinearLayout(getActivity());
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        bcParms =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonContainer.setLayoutParams(bcParms);

        buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        // A null actions array is treated as empty, so the dialog then has no buttons.
        for (final PushMessage.Action action : message.actions == null ? new PushMessage.Action[0] : message.actions) {
            final Button button = new Button(getActivity());
            LinearLayout.LayoutParams parms;

            // The message's enabled flag gives full-width buttons, and otherwise each button wraps
            // its label. Height is 38 dp, and the 12 px top and bottom margins are raw pixels.
            if (message.enabled) {
                parms =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(38));
            } else {
                parms =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(38));
            }

            parms.setMargins(0, 12, 0, 12);

            button.setLayoutParams(parms);
            button.setPadding(dpToPx(5), 0, dpToPx(5), 0);

            String buttonText = (action.label == null) ? "" : action.label;
            // Labels are cut to their first 18 characters, so a 25-character label loses its last
            // 7.
            if (buttonText.length() > 18) {
                buttonText = buttonText.substring(0, 18);
            }

            button.setText(buttonText);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            button.setTypeface(Typeface.DEFAULT);

            if (action.style != null) {
                if (action.style.size > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, action.style.size);
                }

                if ("normal".equals(action.style.fontStyle)) {
                    button.setTypeface(button.getTypeface(), Typeface.NORMAL);
                } else if ("bold".equals(action.style.fontStyle)) {
                    button.setTypeface(button.getTypeface(), Typeface.BOLD);
                } else if ("italic".equals(action.style.fontStyle)) {
                    button.setTypeface(button.getTypeface(), Typeface.ITALIC);
                }
            }

            // Each button starts out bordered, and only a decoration can turn that off. Reusing
            // bordered here doesn't affect the dialog border, which was already drawn. The fill
            // falls back to the dialog background color.
            int buttonBackgroundColor = backgroundColor;
            bordered = true;

            if (action.decoration != null) {
                bordered = action.decoration.enabled;
                if (action.decoration.fillColor != null) {
                    buttonBackgroundColor = Color.parseColor(action.decoration.fillColor);
                }
            }

            button.setMinWidth(90);

            // Button text uses the title color unless the action's style names its own color.
            button.setTextColor(titleColor);
            if (action.style != null && action.style.color != null) {
                button.setTextColor(Color.parseColor(action.style.color));
            }

            // This flat color stays as the background unless the layered drawable below replaces
            // it.
            button.setBackgroundColor(buttonBackgroundColor);

            button.setGravity(Gravity.CENTER);
            button.setAllCaps(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the state list animator, which exists from API 21, removes the default
                // press animation.
                button.setStateListAnimator(null);
            }

            // flags is read as a corner radius in dp, and zero or a negative value gives square
            // corners. RoundRectShape takes eight values, an x and a y radius for each corner, so
            // all four corners match. For example, flags 4 at density 2.0 gives 8 px.
            int cornerRadius = (action.flags > 0) ? dpToPx(action.flags) : 0;
            float rd = cornerRadius;

            float[] buttonRadii = new float[]{rd, rd, rd, rd, rd, rd, rd, rd};

            ShapeDrawable shapeDrawable;
            Drawable lowerDrawable = null;

            Drawable upperDrawable = null;

            // The border layer is a 4 px stroke, black unless the decoration gives a borderColor,
            // and rounded when flags is positive.
            if (bordered) {
                shapeDrawable = new ShapeDrawable();
                shapeDrawable.setShape(new RectShape());

                if (action.flags > 0) {
                    shapeDrawable.setShape(new RoundRectShape(buttonRadii, null, null));
                }

                shapeDrawable.getPaint().setColor(Color.BLACK);

                if (action.decoration != null) {
                    if (action.decoration.borderColor != null) {
                        shapeDrawable.getPaint().setColor(Color.parseColor(action.decoration.borderColor));
                    }
                }

                shapeDrawable.getPaint().setStrokeWidth(4f);
                shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
                lowerDrawable = shapeDrawable;
            }

            // A fill layer exists only when a decoration gives a fillColor.
            if (action.decoration != null && action.decoration.fillColor != null) {

                shapeDrawable = new ShapeDrawable();
                shapeDrawable.setShape(new RectShape());
                if (action.flags > 0) {
                    shapeDrawable.setShape(new RoundRectShape(buttonRadii, null, null));
                }

                shapeDrawable.getPaint().setColor(Color.parseColor(action.decoration.fillColor));

                upperDrawable = shapeDrawable;
            }

            // The layered background is built only on API 16 and up, where View.setBackground
            // exists, and only when both a border and a fill exist. With just one of them, the
            // button keeps the flat color set earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (lowerDrawable != null && upperDrawable != null) {
                    List<Drawable> stack = new ArrayList<Drawable>();
                    // With both layers present, layer ends at 1. That puts the border at index 0
                    // with a 2 px inset and the fill at index 1 with a 3 px inset.
                    int layer = 0;

                    if (lowerDrawable != null) {
                        stack.add(lowerDrawable);
                        ++layer;
                    }

                    stack.add(upperDrawable);

                    Drawable[] layers = stack.toArray(new Drawable[0]);
                    LayerDrawable compositeDrawable = new LayerDrawable(layers);

                    if (upperDrawable != null) {
                        compositeDrawable.setLayerInset(layer, 3, 3, 3, 3);
                    }

                    if (lowerDrawable != null) {
                        compositeDrawable.setLayerInset(layer - 1, 2, 2, 2, 2);
                    }

                    button.setBackground(compositeDrawable);
                }
            }

            // Each button gets its own listener, which holds that button's action.
            button.setOnClickListener(new ButtonClickListener(action));

            buttonContainer.addView(button);
        }

        // The button column goes under the body text, inside the text container.
        textContainer.addView(buttonContainer);

        LinearLayout.LayoutParams pParms;

        // In portrait the text column is 320 dp wide with weight 1, so it fills the height left
        // under the image. Otherwise it is 245 dp wide and wraps its height.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            pParms =
                    new LinearLayout.LayoutParams(dpToPx(320), LinearLayout.LayoutParams.MATCH_PARENT);
            pParms.weight = 1;
        } else {
            pParms =
                    new LinearLayout.LayoutParams(dpToPx(245), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        textContainer.setLayoutParams(pParms);

        // Only landscape places the image and text side by side, and every other orientation
        // stacks them.
        rootContainer.setOrientation((orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                LinearLayout.HORIZONTAL :
                LinearLayout.VERTICAL);

        if (imageContainer == null) {
            rootContainer.addView(imageView);
        } else {
            rootContainer.addView(imageContainer);
        }

        rootContainer.addView(textContainer);

        // record an impression if this is the first time showing
        if (savedInstanceState == null) {
            // savedInstanceState is non-null when the fragment is recreated, for example after
            // rotation, so the impression isn't counted twice.
            Map<String, String> params = buildEventParams();
            SasCollector.getInstance().trackEvent("spot_viewable", params);
        }

        return rootContainer;
    }

    /**
     * Runs when the dialog is cancelled, not when dismiss() is called. The newer delegate takes
     * precedence, so at most one delegate gets onClosed. The close event is recorded with the
     * message's closeEventId either way.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (SasCollector.getInstance().getMessageDelegate() != null) {
            SasCollector.getInstance().getMessageDelegate().onClosed();
        } else if (SasCollector.getInstance().getLegacyMessageDelegate() != null) {
            Logger.warn(TAG, "SASMobileMessagingDelegate is deprecated. Migrate your " +
                    "implementations to use SASMobileMessagingDelegate2.");
            SasCollector.getInstance().getLegacyMessageDelegate().onClosed();
        }

        Map<String, String> params = buildEventParams();

        // record the dismiss event
        SasCollector.getInstance().trackEvent(message.closeEventId, params);
    }

    private class ButtonClickListener implements View.OnClickListener {

        private PushMessage.Action action;

        public ButtonClickListener(PushMessage.Action action) {
            super();
            this.action = action;
        }

        /**
         * Records the action event with the link added as uri, then dismisses the dialog.
         * dismiss() doesn't go through onCancel, so no close event follows. The delegate is told
         * after the dismiss, with the same precedence as in onCancel.
         */
        @Override
        public void onClick(View view) {
            Logger.debug(TAG, "IAM Action: %s %s %s", action.label, action.link, action.eventId);

            Map<String, String> params = buildEventParams();
            params.put("uri", action.link);
            SasCollector.getInstance().trackEvent(action.eventId, params);

            dismiss();

            if (SasCollector.getInstance().getMessageDelegate() != null) {
                SasCollector.getInstance().getMessageDelegate().onAction(action.link, MessageDelegate.MessageType.IN_APP_MESSAGE);
            } else if (SasCollector.getInstance().getLegacyMessageDelegate() != null) {
                Logger.warn(TAG, "SASMobileMessagingDelegate is deprecated. Migrate your " +
                        "implementations to use SASMobileMessagingDelegate2.");
                SasCollector.getInstance().getLegacyMessageDelegate().onAction(action.link);
            }
        }
    }

    /**
     * Builds a new map on each call, so a caller can add entries such as uri without affecting
     * other events. spot_id joins the collector's prefix and the message type with an underscore,
     * so prefix "x" and type "y" give "x_y".
     */
    private Map<String, String> buildEventParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("creative_id", message.creativeId);
        params.put("task_id", message.taskId);
        params.put("spot_id", String.format("%s_%s", SasCollector.getInstance().getSpotIdPrefix(),
                message.type));
        params.put("event_id", message.eventId);
        return params;
    }
}
