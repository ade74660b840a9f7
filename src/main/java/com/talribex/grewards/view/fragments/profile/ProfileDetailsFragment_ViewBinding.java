/*
 * Attaches a ProfileDetailsFragment to its inflated layout. The constructor finds nine views by id
 * and stores them in the fragment's fields, and it wires the back image so its clicks call the
 * fragment's onClick. unbind reverses this by clearing the fields and the click listener, and it
 * may be called only once.
 */
package com.talribex.grewards.view.fragments.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ProfileDetailsFragment_ViewBinding implements Unbinder {
  private ProfileDetailsFragment target;

  /**
   * Keeps the back view so unbind can remove its listener after the fragment's fields are cleared.
   */
  private View viewBack;

  public ProfileDetailsFragment_ViewBinding(final ProfileDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these views fails here rather than at first use.
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textView_first, "field 'textViewFirst'", TextView.class);
    target.textViewLast = Utils.findRequiredViewAsType(source, R.id.textView_last, "field 'textViewLast'", TextView.class);
    target.imageViewProfilePicture = Utils.findRequiredViewAsType(source, R.id.imageView_profile_picture, "field 'imageViewProfilePicture'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo_container, "field 'layoutPhoto'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewUpdatePoints = Utils.findRequiredViewAsType(source, R.id.textView_updated_points, "field 'textViewUpdatePoints'", TextView.class);
    // The back view is needed only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onClick'");
    viewBack = view;
    // The debouncing base class drops a click that arrives before the previous one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileDetailsFragment target = this.target;
    // Because target is cleared next, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewFirst = null;
    target.textViewLast = null;
    target.imageViewProfilePicture = null;
    target.textViewName = null;
    target.textViewMobile = null;
    target.textViewPoints = null;
    target.layoutPhoto = null;
    target.recyclerView = null;
    target.textViewUpdatePoints = null;

    // Removing the listener releases the anonymous class that still refers to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
