/*
 * Attaches a TermsAndConditionsFragment to its layout in a fixed order: back image, title,
 * content, agree button, then loading overlay. The first missing id ends binding with an
 * exception. Only the back image and agree button get listeners, and those two views are kept here
 * for unbind to strip.
 */
package com.talribex.grewards.view.fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of TermsAndConditionsFragment and routes their clicks to it.
 */
public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private TermsAndConditionsFragment target;
  private View viewImageViewBack;
  private View viewButtonAgree;

  public TermsAndConditionsFragment_ViewBinding(final TermsAndConditionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    // The listener captures target, holding the fragment until unbind clears it; taps are
    // debounced before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only looked up and cast here; showHelp in the fragment fills them later.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textViewContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_agree, "field 'buttonAgree' and method 'onClick'");
    target.buttonAgree = Utils.castView(view, R.id.button_agree, "field 'buttonAgree'", Button.class);
    viewButtonAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.textViewContent = null;
    target.buttonAgree = null;
    target.layoutLoading = null;

    // Listeners are detached after the fields are nulled, so afterwards neither the views nor this
    // object point back at the fragment.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewButtonAgree.setOnClickListener(null);
    viewButtonAgree = null;
  }
}
