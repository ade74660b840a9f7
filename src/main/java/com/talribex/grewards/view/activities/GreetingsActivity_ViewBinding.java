/*
 * Binds GreetingsActivity's image, message and close views from source, and forwards close clicks
 * to target.onClick through a debounced listener. unbind clears the three fields and the close
 * listener once, and throws if called again.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of GreetingsActivity and routes their clicks to it.
 */
public class GreetingsActivity_ViewBinding implements Unbinder {
  private GreetingsActivity target;
  /**
   * Kept so unbind can detach the listener after the activity's imageViewClose has been nulled.
   */
  private View viewImageViewClose;

  public GreetingsActivity_ViewBinding(final GreetingsActivity target, View source) {
    this.target = target;

    View view;
    target.imageViewGreetings = Utils.findRequiredViewAsType(source, R.id.imageView_greetings, "field 'imageViewGreetings'", ImageView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textView_message, "field 'textViewMessage'", TextView.class);
    // findRequiredView throws when the layout lacks this id; castView throws when the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
    target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
    viewImageViewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GreetingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewGreetings = null;
    target.textViewMessage = null;
    target.imageViewClose = null;

    // Cleared through the stored reference because the activity field was set to null above.
    viewImageViewClose.setOnClickListener(null);
    viewImageViewClose = null;
  }
}
