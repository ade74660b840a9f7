/*
 * Looks up WelcomeActivity's profile image, three name text views, photo container and dragger
 * view in the inflated layout, and assigns them to the activity's fields. No listeners are
 * involved, so unbind only nulls these six fields after its one-time check.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ppamorim.dragger.DraggerView;
import com.talribex.grewards.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * WelcomeActivity runs setupProfile and sets the dragger callback straight after
   * ButterKnife.bind, so each of these lookups must succeed first.
   */
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageView_profile_picture, "field 'imageViewProfile'", ImageView.class);
    target.textViewFirstName = Utils.findRequiredViewAsType(source, R.id.textView_first_name, "field 'textViewFirstName'", TextView.class);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textView_first, "field 'textViewFirst'", TextView.class);
    target.textViewLast = Utils.findRequiredViewAsType(source, R.id.textView_last, "field 'textViewLast'", TextView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo_container, "field 'layoutPhoto'", FrameLayout.class);
    // Like every lookup above, this throws if the id is absent or the view has another class, and
    // the message names the field.
    target.draggerView = Utils.findRequiredViewAsType(source, R.id.dragger_view, "field 'draggerView'", DraggerView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProfile = null;
    target.textViewFirstName = null;
    target.textViewFirst = null;
    target.textViewLast = null;
    target.layoutPhoto = null;
    target.draggerView = null;
  }
}
