/*
 * Wires a PushNotifAdapter.ViewHolder to the views of one notification row. The constructor looks
 * up each required view by id, casts it to the field's widget type and stores it in the holder. It
 * also makes the parent layout forward taps to the holder's onClick. unbind undoes all of this and
 * may run only once, because it nulls target first and a second call throws IllegalStateException.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class PushNotifAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PushNotifAdapter.ViewHolder target;
    private View layoutParentView;

    public PushNotifAdapter$ViewHolder_ViewBinding(final PushNotifAdapter.ViewHolder target, View source) {
        this.target = target;
        target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textView_message, "field 'textViewMessage'", TextView.class);
        target.textViewTimeAgo = Utils.findRequiredViewAsType(source, R.id.textView_time_ago, "field 'textViewTimeAgo'", TextView.class);
        target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'imageViewIcon'", ImageView.class);
        // The parent layout is fetched as a plain View first because it serves as both a field and
        // a click source, and the description names both uses so a missing id reports each one.
        View view = Utils.findRequiredView(source, R.id.layout_parent, "field 'layoutParent' and method 'onClick'");
        target.layoutParent = Utils.castView(view, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
        // Kept so unbind can still detach the listener after the holder's fields are cleared.
        layoutParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the tap to the holder, which reports the position it was last bound at.
                target.onClick();
            }
        });
        target.textView_subject = Utils.findRequiredViewAsType(source, R.id.textView_subject, "field 'textView_subject'", TextView.class);
    }

    public void unbind() {
        PushNotifAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewMessage = null;
        target.textViewTimeAgo = null;
        target.imageViewIcon = null;
        target.layoutParent = null;
        target.textView_subject = null;

        layoutParentView.setOnClickListener(null);
        layoutParentView = null;
    }
}
