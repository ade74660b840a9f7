package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds every product-card field from the given view and routes card clicks to target.onClick.
 */
public class FreeTreatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FreeTreatListAdapter$ViewHolder_ViewBinding(final FreeTreatListAdapter$ViewHolder target, View source) {
    View view;
    // The card view is looked up once and used both for the field and for the click listener.
    view = Utils.b(source, R.id.layout_product_item, "field 'layoutItem' and method 'onClick'");
    target.layoutItem = Utils.a(view, R.id.layout_product_item, "field 'layoutItem'", CardView.class);
    // Goes through DebouncingOnClickListener, so a quick second tap may not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View p0) {
        target.onClick();
      }
    });
    // The remaining fields are plain lookups with no listeners attached.
    target.imageViewProduct = Utils.c(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    target.layoutInfo = Utils.c(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.textViewProductName = Utils.c(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewPointsNeeded = Utils.c(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
    target.textViewPointsLabel = Utils.c(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
    target.content_holder = Utils.c(source, R.id.content_holder, "field 'content_holder'", RelativeLayout.class);
    target.ic_holder = Utils.c(source, R.id.ic_holder, "field 'ic_holder'", ImageView.class);
  }
}
