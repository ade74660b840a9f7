package com.talribex.grewards.classes.dialog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.talribex.grewards.R;

/**
 * Shows a list with a submit button; submitting dismisses the dialog and notifies the listener.
 */
public class RatingDialog {

  private Dialog dialog;

  private SubmitListener listener;

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.button_submit) Button buttonSubmit;

  public interface SubmitListener {

    public void onSubmit();
  }

  @OnClick({R.id.button_submit})
  public void onClick(View v) {

    // Dismiss runs before the listener, so the listener sees the dialog already closed.
    if (dialog != null) dialog.dismiss();

    switch (v.getId()) {
      case R.id.button_submit:
        // The listener is never set in this class, so it must be assigned before a submit click or
        // this throws.
        listener.onSubmit();
        break;
    }
  }
}
