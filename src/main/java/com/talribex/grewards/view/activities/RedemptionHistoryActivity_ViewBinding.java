/*
 * Connects RedemptionHistoryActivity's layout to its fields and sends clicks from the back arrow,
 * both date fields and the email button to the activity's single onClick. The swipe layout, list,
 * empty text and overlay are bound as fields only, and the activity sets their listeners itself.
 * unbind clears the fields and those four click listeners, and it may run only once.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of RedemptionHistoryActivity and routes their clicks to it.
 */
public class RedemptionHistoryActivity_ViewBinding implements Unbinder {
  private RedemptionHistoryActivity target;
  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View viewImageViewBack;
  private View viewEditTextFrom;
  private View viewEditTextTo;
  private View viewButtonEmail;

  public RedemptionHistoryActivity_ViewBinding(final RedemptionHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with the field and the method named in the message.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap on a date field opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date fields get click listeners too; that is how a tap on one opens the picker.
    view = Utils.findRequiredView(source, R.id.editText_from, "field 'editTextFrom' and method 'onClick'");
    target.editTextFrom = Utils.castView(view, R.id.editText_from, "field 'editTextFrom'", EditText.class);
    viewEditTextFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_to, "field 'editTextTo' and method 'onClick'");
    target.editTextTo = Utils.castView(view, R.id.editText_to, "field 'editTextTo'", EditText.class);
    viewEditTextTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_email, "field 'buttonEmail' and method 'onClick'");
    target.buttonEmail = Utils.castView(view, R.id.button_email, "field 'buttonEmail'", Button.class);
    viewButtonEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without listeners; the activity sets the refresh listener in its onCreate.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.textView_empty, "field 'textViewEmpty'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RedemptionHistoryActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.editTextFrom = null;
    target.editTextTo = null;
    target.buttonEmail = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.textViewEmpty = null;
    target.layoutLoading = null;

    // Only the views given click listeners need them removed.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewEditTextFrom.setOnClickListener(null);
    viewEditTextFrom = null;
    viewEditTextTo.setOnClickListener(null);
    viewEditTextTo = null;
    viewButtonEmail.setOnClickListener(null);
    viewButtonEmail = null;
  }
}
