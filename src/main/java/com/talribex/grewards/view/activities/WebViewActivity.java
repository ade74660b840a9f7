package com.talribex.grewards.view.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.TriggerEvent;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends GlobeBaseActivity implements CustomDialog.DialogActionListener {

  @BindView(R.id.webView) WebView webView;
  @BindView(R.id.layout_loading) RelativeLayout layoutLoading;

  private CustomDialog dialog;

  private String url;
  EventBus eventBus = EventBus.getDefault();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    CommonUtils.lockOrientation(this);

    ButterKnife.bind(this);

    dialog = new CustomDialog(this, this);

    // Without extras, nothing is loaded and url stays null.
    if (getIntent().getExtras() != null) {

      url = getIntent().getStringExtra("URL");

      loadWebPage();
    }
  }

  private void loadWebPage() {

    // The network check is repeated on each call, so a retry succeeds once a connection returns.
    if (NetworkUtils.isNetworkAvailable(this)) {
      webView.setWebViewClient(
          new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

              // An exact string match; finish() only schedules the close, and the method still
              // returns the superclass result, so the WebView handles the link as usual.
              if (url.equals("grewards://close")) {

                finish();
              }

              return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

              // A redirect can start several loads; the overlay follows the most recent start or
              // finish callback.
              layoutLoading.setVisibility(View.VISIBLE);
              super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

              layoutLoading.setVisibility(View.GONE);
              super.onPageFinished(view, url);
            }
          });

      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadsImagesAutomatically(true);

      webView.getSettings().setLoadWithOverviewMode(false);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setDatabaseEnabled(true);

      // From KitKat on, the platform manages this path itself. Before that, it is built from the
      // package name: for a package named a.b it is /data/data/a.b/databases/.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

        webView
            .getSettings()
            .setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
      }

      webView.loadUrl(url);
    } else {

      dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
      dialog.setPositiveText("RETRY");
      dialog.showMessage("No internet connection found. Check your connection or try again.");
    }
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction button) {
    // Retrying runs the whole setup again, replacing the WebViewClient and reapplying the same
    // settings before loading.
    if (button == CustomDialog.ButtonAction.POSITIVE) {

      loadWebPage();
    } else {

      finish();
    }
  }

  /**
   * onStart and onStop only pass through to the base class, which counts started screens and
   * drives the session timer.
   */
  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onLinkEvent(TriggerEvent event) {}
}
