/*
 * Builds button and card backgrounds from app color resources. Each apply method looks up its
 * colors, passes them to createRippleDrawable or createRoundedDrawable, then sets the text color.
 * createRippleDrawable chooses by API level: from API 21 it uses a RippleDrawable over a rounded,
 * outlined shape, and before that a flat StateListDrawable. The class holds no state, so the
 * methods can be called in any order.
 */
package com.talribex.grewards.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talribex.grewards.R;

public class ButtonStyler {

    /**
     * Primary look: blue fill with a blue 1 px outline, a pressed_btn ripple when pressed, focused
     * or activated, the hover color when disabled, and white text.
     */
    public static void applyPrimaryButtonStyle(Activity context,
                                               Button button,
                                               float cornerRadius) {

        button.setBackground(
                ButtonStyler.createRippleDrawable(
                        ContextCompat.getColor(context, R.color.blue),
                        ContextCompat.getColor(context, R.color.pressed_btn),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.blue),
                        cornerRadius));
        button.setTextColor(Color.WHITE);
    }

    /**
     * Secondary look: white fill with a white outline, so no border shows, a hover ripple and
     * black text.
     */
    public static void applySecondaryButtonStyle(Activity context,
                                                 Button button,
                                                 float cornerRadius) {

        button.setBackground(
                ButtonStyler.createRippleDrawable(
                        ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.white),
                        cornerRadius));
        button.setTextColor(Color.BLACK);
    }

    /**
     * Has no ripple or state list, so the button shows a hint_color fill and outline in every
     * state, with white text.
     */
    public static void applyDisabledButtonStyle(Activity context,
                                                Button button,
                                                float cornerRadius) {

        button.setBackground(
                ButtonStyler.createRoundedDrawable(
                        ContextCompat.getColor(context, R.color.hint_color),
                        ContextCompat.getColor(context, R.color.hint_color),
                        cornerRadius));
        button.setTextColor(Color.WHITE);
    }

    /**
     * Same background as applyOutlineButtonStyle, but for a LinearLayout, and no text color is
     * touched.
     */
    public static void applyCardStyle(Activity context,
                                      LinearLayout button,
                                      float cornerRadius) {

        button.setBackground(
                ButtonStyler.createRippleDrawable(
                        ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.blue),
                        cornerRadius));
    }

    /**
     * White fill, blue outline and blue text; below API 21 the fallback uses flat colors, so the
     * outline and rounded corners do not appear.
     */
    public static void applyOutlineButtonStyle(Activity context,
                                               Button button,
                                               float cornerRadius) {

        button.setBackground(
                ButtonStyler.createRippleDrawable(
                        ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.hover),
                        ContextCompat.getColor(context, R.color.blue),
                        cornerRadius));
        button.setTextColor(ContextCompat.getColor(context, R.color.blue));
    }

    public static ColorStateList createTextColorStateList(int normal,
                                                          int pressed,
                                                          int disabled) {

        // The first row whose states all match wins, and the empty row matches everything, so it
        // must stay last. A negative attribute such as -state_enabled matches only when that state
        // is absent. Example: a pressed, disabled view gets the pressed color because pressed is
        // checked first.
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_activated},
                new int[]{}
        }, new int[]{
                pressed,
                pressed,
                disabled,
                pressed,
                normal,
        });

    }

    public static GradientDrawable createRoundedDrawable(int color,
                                                         int strokeColor,
                                                         float radius) {
        // A gradient between two equal colors gives a solid fill, so the orientation has no
        // visible effect.
        GradientDrawable buttonBackgroundShape = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {color, color}
        );

        buttonBackgroundShape.setCornerRadius(radius);
        // The outline width is 1 pixel and is not scaled for screen density.
        buttonBackgroundShape.setStroke(1, strokeColor);

        return buttonBackgroundShape;
    }

    public static Drawable createRippleDrawable(int normal,
                                                int pressed,
                                                int disabled,
                                                int tint,
                                                float radius) {

        // From API 21 the ripple color comes from the state list: pressed, focused and activated
        // use pressed, and not-enabled uses disabled. The ripple is drawn over a shape filled with
        // normal and outlined in tint, and the null mask lets that shape bound the ripple. Below
        // 21, tint and radius are ignored.
        return Build.VERSION.SDK_INT >= 21 ?
                new RippleDrawable(
                        ButtonStyler.createTextColorStateList(
                                normal, pressed, disabled
                        ),
                        ButtonStyler.createRoundedDrawable(normal, tint, radius),
                        null
                ) :
                ButtonStyler.createStateListDrawable(normal, pressed, disabled);
    }

    public static StateListDrawable createStateListDrawable(int normal,
                                                            int pressed,
                                                            int disabled) {
        StateListDrawable drawable = new StateListDrawable();

        // Rows are matched in insertion order, so pressed, focused and activated are checked
        // before disabled. A disabled but activated view therefore gets the pressed color here,
        // while the ColorStateList above gives it the disabled color.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressed));
        drawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(pressed));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(disabled));
        // The empty state set is the catch-all and must be added last, or it would shadow every
        // row added after it.
        drawable.addState(new int[]{}, new ColorDrawable(normal));

        return drawable;
    }


}
