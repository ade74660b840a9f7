/*
 * Shows the walkthrough screen: a paged tutorial with a circle page indicator and a get-started
 * button. onCreate binds the views, styles the button and creates the presenter and retry dialog.
 * onStart then registers with EventBus, and the sticky WalkThroughListHolder arrives at once on
 * the main thread. The list is either handed to the presenter or, with no network, kept for the
 * dialog's RETRY button. showFragments is the FragmentListView callback that fills the pager.
 * Get-started opens the dashboard or the OTP screen, depending on the stored log status.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.WalkThroughListHolder;
import com.talribex.grewards.model.walkthrough.WalkThrough;
import com.talribex.grewards.presenter.WalkThroughPresenter;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.FragmentListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Back presses are ignored, so the only way off this screen is the get-started button.
 */
public class WalkThroughActivity extends GlobeBaseActivity
    implements CustomDialog.DialogActionListener, FragmentListView {

  @BindView(R.id.viewPager_tutorial)
  CustomViewPager viewPagerTutorial;
  @BindView(R.id.page_indicator)
  CirclePageIndicator pageIndicator;
  @BindView(R.id.button_get_started) Button buttonGetStarted;

  private CustomDialog dialog;

  private WalkThroughPresenter presenter;

  /**
   * Holds the last list received by event so a retry can reload the same list without a new event.
   */
  private ArrayList<WalkThrough> walkThroughs;
  EventBus eventBus = EventBus.getDefault();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_walk_through);
    CommonUtils.lockOrientation(this);

    ButterKnife.bind(this);

    ButtonStyler.applySecondaryButtonStyle(this, buttonGetStarted, 3.0f);

    initComponents();
  }

  private void initComponents() {

    // These must exist before onStart registers with EventBus, because the sticky event is
    // delivered during registration and uses both.
    presenter = new WalkThroughPresenter(this);
    dialog = new CustomDialog(this, this);
  }

  @Override
  public void showFragments(List<Fragment> fragmentList) {

    FragmentListAdapter adapter =
        new FragmentListAdapter(getSupportFragmentManager(), fragmentList);

    viewPagerTutorial.setAdapter(adapter);
    // The limit equals the page count, so pages aren't destroyed while swiping; with 4 pages the
    // limit is 4 and every page stays alive.
    viewPagerTutorial.setOffscreenPageLimit(fragmentList.size());
    // The indicator is attached after the adapter is set, so it reads the new page count.
    pageIndicator.setViewPager(viewPagerTutorial);
    pageIndicator.setPageColor(ContextCompat.getColor(this, R.color.dark_gray));
    pageIndicator.setStrokeColor(ContextCompat.getColor(this, R.color.dark_gray));
    pageIndicator.setFillColor(ContextCompat.getColor(this, R.color.black));
  }

  @Override
  public void onBackPressed() {
  }

  /**
   * This carries no id here; the binding class attaches it to the get-started button.
   */
  @OnClick
  public void onGetStartedClick() {
    try {

      Intent intent;

      // A non-empty log status goes to the dashboard, after a sticky navigation event is posted so
      // a subscriber that registers later still gets it. An empty status goes to SendOtpActivity
      // instead.
      if (StringUtils.isNotEmpty(UserPreferences.getLogStatus(this))) {

        eventBus.postSticky(new DashboardNavigationEvent(false, false));
        intent = new Intent(this, DashboardActivity.class);
      } else {

        intent = new Intent(this, SendOtpActivity.class);
      }

      startActivity(intent);
      // Finishing right after the start takes this screen out of the back stack.
      finish();
      // Called after finish so the slide animation applies to this transition.
      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction button) {
    // Only the positive (RETRY) button reloads, using the stored list; other buttons take no
    // action here.
    if (button == CustomDialog.ButtonAction.POSITIVE) {

      presenter.loadWalkThroughs(walkThroughs);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Sticky events stay posted until removed, so each onStart re-delivers the
    // WalkThroughListHolder and loads the list again; unregistering in onStop stops delivery while
    // the screen is hidden.
    eventBus.register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    eventBus.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onWalkThroughEvent(WalkThroughListHolder event) {
    walkThroughs = event.getWalkThroughs();

    // With the network up, the list goes straight to the presenter; otherwise a two-button dialog
    // offers RETRY.
    if (NetworkUtils.isNetworkAvailable(this)) {

      presenter.loadWalkThroughs(walkThroughs);
    } else {
      dialog.setButtonMode(CustomDialog.ButtonMode.DOUBLE);
      dialog.setPositiveText("RETRY");
      dialog.showMessage("No internet connection found. Check your connection or try again.");
    }
  }
}
