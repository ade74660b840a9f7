/*
 * Connects a VoucherFragment to its inflated layout. The constructor looks up each required view
 * by id, stores the typed views in the fragment's fields, and sends clicks on the copy-code
 * button, the voucher link and the back image to the fragment's single onClick. The binding keeps
 * its own references to those three clickable views, so unbind can detach their listeners after it
 * nulls the fragment's fields.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class VoucherFragment_ViewBinding implements Unbinder {
  private VoucherFragment target;
  private View btnCopyCodeView;
  private View tvVoucherLinkView;
  private View imageViewBackView;

  public VoucherFragment_ViewBinding(final VoucherFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names what was
    // being bound in that message. The same view is then cast, so it serves as both the
    // btnViewCode field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_copy_code, "field 'btnViewCode' and method 'onClick'");
    target.btnViewCode = Utils.castView(view, R.id.btn_copy_code, "field 'btnViewCode'", Button.class);
    btnCopyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnVoucherCode = Utils.findRequiredViewAsType(source, R.id.et_voucher_code, "field 'btnVoucherCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_voucher_link, "field 'tvVoucherLink' and method 'onClick'");
    target.tvVoucherLink = Utils.castView(view, R.id.tv_voucher_link, "field 'tvVoucherLink'", TextView.class);
    tvVoucherLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVoucherImage = Utils.findRequiredViewAsType(source, R.id.iv_vouch_image, "field 'ivVoucherImage'", ImageView.class);
    target.tvVoucherName = Utils.findRequiredViewAsType(source, R.id.tv_voucher_name, "field 'tvVoucherName'", TextView.class);
    // The back image is bound only for clicks, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onClick'");
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoucherFragment target = this.target;
    // A second unbind call fails fast here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnViewCode = null;
    target.btnVoucherCode = null;
    target.tvVoucherLink = null;
    target.ivVoucherImage = null;
    target.tvVoucherName = null;

    btnCopyCodeView.setOnClickListener(null);
    btnCopyCodeView = null;
    tvVoucherLinkView.setOnClickListener(null);
    tvVoucherLinkView = null;
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
