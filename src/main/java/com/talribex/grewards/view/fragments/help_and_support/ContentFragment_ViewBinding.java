/*
 * Looks up the content screen's back icon, title and content texts, email button and loading
 * overlay in the inflated layout, and writes them into ContentFragment's fields. Clicks on the
 * back icon and on the email button both go to the fragment's one onClick method. The constructor
 * does all the binding in one pass, and unbind clears the same fields and listeners; unbind may be
 * called only once.
 */
package com.talribex.grewards.view.fragments.help_and_support;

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
 * Binds the views of ContentFragment and routes their clicks to it.
 */
public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;
  /**
   * Kept so that unbind can still reach this view and detach its click listener after the
   * fragment's field has been nulled.
   */
  private View viewImageViewBack;
  private View viewButtonSendEmail;

  public ContentFragment_ViewBinding(final ContentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if this id is not in the layout, so a
    // layout without this view stops binding here.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textViewContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_email, "field 'buttonSendEmail' and method 'onClick'");
    target.buttonSendEmail = Utils.castView(view, R.id.button_send_email, "field 'buttonSendEmail'", Button.class);
    viewButtonSendEmail = view;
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
    ContentFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.textViewContent = null;
    target.buttonSendEmail = null;
    target.layoutLoading = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, from the views.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewButtonSendEmail.setOnClickListener(null);
    viewButtonSendEmail = null;
  }
}
