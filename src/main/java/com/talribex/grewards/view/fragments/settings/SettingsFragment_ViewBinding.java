/*
 * Connects SettingsFragment to its inflated layout: the three switches, loading layout and name
 * text are found by id and stored on the fragment, and the change-PIN row, back arrow and fb
 * sign-in row forward clicks to target.onClick, which branches on the view id. Switch listeners
 * are not set here; onCreateView attaches them after restoring the states.
 * DebouncingOnClickListener suppresses a rapid second click on the rows.
 */
package com.talribex.grewards.view.fragments.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    private View layoutChangePinView;
    private View imageViewBackView;
    private View layoutFbSignInView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredViewAsType throws if an id is missing or the view is not a SwitchButton,
        // naming the field from the description string.
        target.switchPushNotif = Utils.findRequiredViewAsType(source, R.id.switch_push_notif, "field 'switchPushNotif'", SwitchButton.class);
        target.switchSetPin = Utils.findRequiredViewAsType(source, R.id.switch_set_pin, "field 'switchSetPin'", SwitchButton.class);
        target.switchSecureRedemption = Utils.findRequiredViewAsType(source, R.id.switch_secure_redemption, "field 'switchSecureRedemption'", SwitchButton.class);

        // The change-PIN row is both a field, whose visibility the fragment toggles, and a click
        // target, so it is found once and cast.
        view = Utils.findRequiredView(source, R.id.layout_change_pin, "field 'layoutChangePin' and method 'onClick'");
        target.layoutChangePin = Utils.castView(view, R.id.layout_change_pin, "field 'layoutChangePin'", RelativeLayout.class);
        layoutChangePinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);

        target.textView_name = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textView_name'", TextView.class);

        // The fb sign-in row is needed only for its listener, so no fragment field is set.
        view = Utils.findRequiredView(source, R.id.layout_fb_sign_in, "method 'onClick'");
        layoutFbSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
