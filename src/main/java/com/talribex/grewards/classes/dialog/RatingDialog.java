/*
 * Shows a cancelable dialog with no title, holding a caller-supplied RecyclerView adapter and a
 * styled submit button. Tapping submit dismisses the dialog and then notifies the SubmitListener
 * given at construction. show must run before any click can arrive, since it creates the dialog
 * and binds the views.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.util.ButtonStyler;

public class RatingDialog {

  private Dialog dialog;

  private SubmitListener listener;

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.button_submit) Button buttonSubmit;

  public interface SubmitListener {

    public void onSubmit();
  }

  private Activity activity;

  public RatingDialog(Activity activity, SubmitListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void show(RecyclerView.Adapter adapter) {
    try {
      dialog = new Dialog(activity, R.style.CustomDialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_rating);
      dialog.setCancelable(true);
      // Binding has to come after setContentView, since the views are looked up in the dialog's
      // content. Until then the annotated fields are null.
      ButterKnife.bind(this, dialog);

      mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
      mRecyclerView.setAdapter(adapter);
      ButtonStyler.applyPrimaryButtonStyle(activity, buttonSubmit, 5.0F);

      // If the activity is finishing, the dialog is built but never shown. Any exception during
      // setup is only logged.
      if (!activity.isFinishing()) dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick({R.id.button_submit})
  public void onClick(View v) {

    if (dialog != null) dialog.dismiss();

    switch (v.getId()) {
      case R.id.button_submit:
        listener.onSubmit();
        break;
    }
  }
}
