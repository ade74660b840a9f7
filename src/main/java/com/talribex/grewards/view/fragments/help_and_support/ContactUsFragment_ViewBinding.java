/*
 * Butter Knife binding for ContactUsFragment. The constructor looks up each view by id in the
 * inflated layout and assigns it to the matching fragment field. Five views get click listeners
 * that all forward to the fragment's single onClick. unbind reverses this: it nulls the fields and
 * detaches the listeners, and it may be called only once.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private ContactUsFragment target;

  /**
   * Views with listeners are kept here so unbind can detach them; chat and hot line have no
   * fragment field, so these are their only references.
   */
  private View viewBack;

  private View viewFb;

  private View viewTwitter;

  private View viewChat;

  private View viewHotLine;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    // Fails with an error if the found view is not an ImageView.
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores further taps that arrive before it re-enables after one is
    // handled, so rapid double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'textViewSubtitle'", TextView.class);
    target.textViewFb = Utils.findRequiredViewAsType(source, R.id.textView_fb_text, "field 'textViewFb'", TextView.class);
    target.textViewTwitter = Utils.findRequiredViewAsType(source, R.id.textView_twitter_text, "field 'textViewTwitter'", TextView.class);
    target.textViewChat = Utils.findRequiredViewAsType(source, R.id.textView_chat_text, "field 'textViewChat'", TextView.class);
    target.textViewHotLine = Utils.findRequiredViewAsType(source, R.id.textView_hot_line_text, "field 'textViewHotLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_fb, "field 'layoutFb' and method 'onClick'");
    target.layoutFb = Utils.castView(view, R.id.layout_fb, "field 'layoutFb'", LinearLayout.class);
    viewFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_twitter, "field 'layoutTwitter' and method 'onClick'");
    target.layoutTwitter = Utils.castView(view, R.id.layout_twitter, "field 'layoutTwitter'", LinearLayout.class);
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain View with no cast, since the fragment only needs it for BottomSheetBehavior.from.
    target.viewBottomSheet = Utils.findRequiredView(source, R.id.bottomSheet, "field 'viewBottomSheet'");
    target.imageView_fb = Utils.findRequiredViewAsType(source, R.id.imageView_fb, "field 'imageView_fb'", ImageView.class);
    target.imageView_twitter = Utils.findRequiredViewAsType(source, R.id.imageView_twitter, "field 'imageView_twitter'", ImageView.class);
    target.imageView_chat = Utils.findRequiredViewAsType(source, R.id.imageView_chat, "field 'imageView_chat'", ImageView.class);
    target.imageView_hotline = Utils.findRequiredViewAsType(source, R.id.imageView_hotline, "field 'imageView_hotline'", ImageView.class);
    // Bound only for its click, so there is no cast and no fragment field.
    view = Utils.findRequiredView(source, R.id.layout_chat, "method 'onClick'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hot_line, "method 'onClick'");
    viewHotLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second unbind fails here instead of hitting the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any repeat call.
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.textViewFb = null;
    target.textViewTwitter = null;
    target.textViewChat = null;
    target.textViewHotLine = null;
    target.layoutFb = null;
    target.layoutTwitter = null;
    target.viewBottomSheet = null;
    target.imageView_fb = null;
    target.imageView_twitter = null;
    target.imageView_chat = null;
    target.imageView_hotline = null;

    // Removing the listeners drops their references to the fragment held by the anonymous classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFb.setOnClickListener(null);
    viewFb = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewHotLine.setOnClickListener(null);
    viewHotLine = null;
  }
}
