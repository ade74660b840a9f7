/*
 * Runs the launch sequence as a chain of callbacks. onCreate stores the device id and starts the
 * version check, and the answer arrives at onVersionChecked or onVersionCheckSkipped, both of
 * which can request the splash settings. showSplash then either stops on a maintenance dialog or
 * calls openNextScreen, which goes to the dashboard or asks for the walkthrough, whose answer
 * opens WalkThroughActivity. The presenters get their network observables from fetchSplash and
 * fetchWalkThrough. One CustomDialog serves every case, and dialogAction, set just before each
 * dialog is shown, tells onButtonClick what the single button does.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.SyncState;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.WalkThroughListHolder;
import com.talribex.grewards.model.MaintenanceData;
import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.model.walkthrough.WalkThroughResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.startup.SplashPresenter;
import com.talribex.grewards.presenter.startup.VersionChecker;
import com.talribex.grewards.presenter.startup.WalkThroughPresenter;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.util.UuidStore;
import com.talribex.grewards.view.contract.SplashView;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.Observable;

/**
 * Launcher: checks the app version, reads the splash settings (maintenance notice) and then sends
 * a signed-in user to the dashboard and anyone else to the walkthrough.
 */
public class SplashActivity extends GlobeBaseActivity implements SplashView, CustomDialog.DialogActionListener {

  /**
   * Set by the injection call in onCreate; fetchSplash and fetchWalkThrough both read it, so
   * neither works before onCreate has run.
   */
  @Inject ApiService apiService;

  @BindView(R.id.layout_loading) RelativeLayout layoutLoading;

  private VersionChecker versionChecker;
  private SplashPresenter splashPresenter;
  private WalkThroughPresenter walkThroughPresenter;
  /**
   * One dialog is reused for the update, maintenance and error messages, each of which sets its
   * own button text and title first.
   */
  private CustomDialog dialog;
  /**
   * What the dialog's button does: retry the start-up, open the store, or close the app.
   */
  private enum DialogAction { RETRY, UPDATE, CLOSE }

  /**
   * Null until the first dialog is shown; onButtonClick sends null down the same else branch as
   * RETRY.
   */
  private DialogAction dialogAction;
  /**
   * Sticky posts stay on the bus after this activity finishes, so the screen started next can
   * still receive them when it subscribes.
   */
  EventBus eventBus = EventBus.getDefault();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GlobeRewardsApplication) getApplication()).getAppComponent().injectSplashActivity(this);
    setContentView(R.layout.activity_splash);
    CommonUtils.lockOrientation(this);

    // Binds layoutLoading; showProgress and hideProgress need it, so binding must happen before
    // the first request.
    ButterKnife.bind(this);

    // Every request header carries the device id, so it is made before the first call.
    UuidStore.ensureStoredId(this);

    versionChecker = new VersionChecker(this);
    splashPresenter = new SplashPresenter(this);
    walkThroughPresenter = new WalkThroughPresenter(this);
    dialog = new CustomDialog(this, this);

    // Starts the chain; nothing else runs until the checker calls back.
    versionChecker.checkVersion(this);
  }

  private void requestSplash() {
    // Sends the stored identity with the "android" platform tag; a successful answer arrives at
    // showSplash.
    splashPresenter.requestSplash(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), true);
  }

  private void openNextScreen() {
    // A stored log status means a signed-in user, who goes straight to the dashboard.
    if (StringUtils.isNotEmpty(UserPreferences.getLogStatus(this))) {
      // The first flag is false here, while VerifyOtpActivity posts true right after a fresh
      // sign-in. The event is sticky, so the dashboard receives it even though it subscribes after
      // this post.
      eventBus.postSticky(new DashboardNavigationEvent(false, false));
      startActivity(new Intent(this, DashboardActivity.class));
      // Finishing removes the splash from the back stack, so Back on the next screen does not
      // return here.
      finish();
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      // The walkthrough answer arrives at showWalkThrough2.
      walkThroughPresenter.requestWalkThrough(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), true);
    }
  }

  @Override
  public void showSplash(SplashResponse result) {
    MaintenanceData maintenance = result.getSetting().getMaintenance();

    // With maintenance on, the dialog is set to CLOSE and the method returns, so openNextScreen is
    // never reached and the button just exits.
    if (maintenance.getStatus()) {
      dialogAction = DialogAction.CLOSE;
      dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
      dialog.setPositiveText("OK");
      dialog.setTitle(true, maintenance.getHeader());
      dialog.showMessage(maintenance.getMessage());
      return;
    }

    openNextScreen();
  }

  @Override
  public Observable<SplashResponse> fetchSplash(String mobile, String deviceUuid, String type, String userId, String token) {
    return apiService.getAppDetails(mobile, deviceUuid, type, userId, token, "YOUR_API_KEY");
  }

  /**
   * Answer of the version check: an outdated app must be updated first; any other answer goes on
   * with the splash settings.
   */
  @Override
  public void onVersionChecked(SyncState syncState) {
    // The overlay is hidden on both branches, so the update dialog is not drawn under the loading
    // view.
    hideProgress();

    // Only OUTDATED stops the launch; every other SyncState goes on to the splash request.
    if (syncState == SyncState.OUTDATED) {
      dialogAction = DialogAction.UPDATE;
      dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
      dialog.setPositiveText("UPDATE");
      dialog.setTitle(true, "Update available");
      dialog.showMessage("A new version of the app is available. Please update to continue.");
    } else {
      requestSplash();
    }
  }

  @Override
  public void hideProgress() {
    layoutLoading.setVisibility(View.GONE);
  }

  @Override
  public void showMessage2(String message) {
    // RETRY makes the button rerun the whole chain from the version check (see onButtonClick), not
    // just the request that failed.
    dialogAction = DialogAction.RETRY;
    dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
    dialog.setPositiveText("RETRY");
    dialog.setTitle(true, "Whoops!");
    dialog.showMessage(message);
  }

  @Override
  public void showProgress() {
    layoutLoading.setVisibility(View.VISIBLE);
  }

  /**
   * Offline, the version check is skipped; the splash request then reports the lost connection.
   */
  @Override
  public void onVersionCheckSkipped() {
    requestSplash();
  }

  @Override
  public void showWalkThrough2(WalkThroughResponse result) {
    // The settings are posted sticky before the start, so WalkThroughActivity finds them whenever
    // it registers.
    eventBus.postSticky(new WalkThroughListHolder(result.getSetting()));
    startActivity(new Intent(this, WalkThroughActivity.class));
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  public Observable<WalkThroughResponse> fetchWalkThrough(String mobile, String deviceUuid, String type, String userId, String token) {
    return apiService.getWalkThroughDetails(mobile, deviceUuid, type, userId, token, "YOUR_API_KEY");
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction action) {
    // The ButtonAction argument is ignored; only dialogAction decides. For example, after a
    // maintenance dialog it is CLOSE and the app exits.
    if (dialogAction == DialogAction.UPDATE) {
      try {
        // Opens the store listing for this package through the market: scheme; if no app handles
        // that scheme, startActivity throws, the exception is only printed, and the screen still
        // finishes below.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
      } catch (Exception e) {
        e.printStackTrace();
      }
      finish();
    } else if (dialogAction == DialogAction.CLOSE) {
      finish();
    } else {
      // Covers RETRY and a null dialogAction: the version check runs again, and its answer
      // restarts the sequence.
      versionChecker.checkVersion(this);
    }
  }
}
