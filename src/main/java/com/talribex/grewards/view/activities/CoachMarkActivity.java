/*
 * onCreate injects apiService, binds the views and asks the startup WalkThroughPresenter for the
 * coach marks. The activity supplies that request through fetchWalkThrough and receives the
 * response in showWalkThrough2. The response's setting is passed to the second
 * WalkThroughPresenter, whose pages come back through showFragments to fill the pager.
 * showMessage2 shows a dialog, and any button on it closes the screen.
 */
package com.talribex.grewards.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.enums.SyncState;
import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.model.walkthrough.WalkThroughResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.presenter.WalkThroughPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.view.contract.FragmentListView;
import com.talribex.grewards.view.contract.SplashView;

import java.util.List;

import rx.Observable;

/**
 * Pages through the coach marks from settings/coachmark once, after the welcome screen; "Got it"
 * marks them seen.
 */
public class CoachMarkActivity extends GlobeBaseActivity implements SplashView, FragmentListView, CustomDialog.DialogActionListener {

  /**
   * Injected at the start of onCreate, before the coach-mark request that reads it.
   */
  ApiService apiService;

  @BindView(R.id.viewPager_coach_mark) ViewPager viewPagerCoachMark;
  @BindView(R.id.button_done) Button buttonDone;
  @BindView(R.id.layout_loading) RelativeLayout layoutLoading;

  /**
   * Two presenters share a simple name. This one, from the startup package, requests the coach
   * marks. The imported one receives the setting and answers through showFragments.
   */
  private com.talribex.grewards.presenter.startup.WalkThroughPresenter coachMarkPresenter;
  private WalkThroughPresenter pagePresenter;
  private CustomDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GlobeRewardsApplication) getApplication()).getAppComponent().injectCoachMarkActivity(this);
    setContentView(R.layout.activity_coach_mark);
    CommonUtils.lockOrientation(this);

    ButterKnife.bind(this);

    ButtonStyler.applyPrimaryButtonStyle(this, buttonDone, 5.0f);

    coachMarkPresenter = new com.talribex.grewards.presenter.startup.WalkThroughPresenter(this);
    pagePresenter = new WalkThroughPresenter(this);
    dialog = new CustomDialog(this, this);

    coachMarkPresenter.requestWalkThrough(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this), "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), true);
  }

  @OnClick
  public void onDoneClick() {
    // The flag is saved before finish, so it is written even as the screen closes.
    SettingsPreferences.saveViewCoachmark(this, false);
    finish();
  }

  @Override
  public Observable<WalkThroughResponse> fetchWalkThrough(String mobile, String deviceUuid, String type, String userId, String token) {
    return apiService.getCoachMark(mobile, deviceUuid, type, userId, token, "YOUR_API_KEY");
  }

  @Override
  public void showWalkThrough2(WalkThroughResponse result) {
    pagePresenter.loadWalkThroughs(result.getSetting());
  }

  @Override
  public void showFragments(List<Fragment> fragmentList) {
    viewPagerCoachMark.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList));
    // Every page is kept alive off-screen, so 4 pages give a limit of 4 and swiping back never
    // rebuilds a page.
    viewPagerCoachMark.setOffscreenPageLimit(fragmentList.size());
  }

  @Override
  public void showProgress() {
    layoutLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    layoutLoading.setVisibility(View.GONE);
  }

  /**
   * Coach marks are only a guide, so a failed request just closes the screen.
   */
  @Override
  public void showMessage2(String message) {
    dialog.setTitle(true, "Whoops!");
    dialog.showMessage(message);
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction action) {
    // Any dialog button closes the screen, whatever action it reports.
    finish();
  }

  /**
   * Left empty, because this screen does not use a splash result.
   */
  @Override
  public void showSplash(SplashResponse result) {}

  @Override
  public Observable<SplashResponse> fetchSplash(String mobile, String deviceUuid, String type, String userId, String token) {
    // Supplies the app-details request through SplashView, using the same parameters as the
    // coach-mark request.
    return apiService.getAppDetails(mobile, deviceUuid, type, userId, token, "YOUR_API_KEY");
  }

  /**
   * The version-check callbacks from SplashView do nothing here.
   */
  @Override
  public void onVersionChecked(SyncState syncState) {}

  @Override
  public void onVersionCheckSkipped() {}
}
