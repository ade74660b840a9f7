/*
 * Builds the three pages once in onCreate and then registers with the event bus, whose sticky
 * BooleanHolder picks the first page. Later page changes arrive through the PageActionListener
 * methods: openChangePin pushes the PIN form and onActionCompleted pops it. While pinLock is true
 * back does nothing, so onPinVerified, which finishes with RESULT_OK, is the only way out.
 * Facebook sign-in results come back through onActivityResult into callbackManager.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.event.BooleanHolder;
import com.talribex.grewards.listeners.PageActionListener;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.view.fragments.settings.ChangePinFragment;
import com.talribex.grewards.view.fragments.settings.PinFragment;
import com.talribex.grewards.view.fragments.settings.SettingsFragment;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the settings, the PIN entry of the session lock and the set/change PIN form. The sticky
 * BooleanHolder picks the first page: true for the PIN lock, false for the settings.
 */
public class SettingsActivity extends GlobeBaseActivity implements PageActionListener {

    ApiService apiService;

    private SettingsFragment settingsFragment;
    private PinFragment pinFragment;
    private ChangePinFragment changePinFragment;
    /**
     * Created in onCreate and fed by onActivityResult; without that forwarding the sign-in
     * callback never runs.
     */
    private CallbackManager callbackManager;
    /**
     * Set from the BooleanHolder and read by onBackPressed to block leaving the PIN lock.
     */
    private boolean pinLock;
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CommonUtils.lockOrientation(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectSettingsActivity(this);
        ActivityHolder.getInstance().setSettingsActivity(this);
        settingsFragment = new SettingsFragment();
        pinFragment = new PinFragment();
        changePinFragment = new ChangePinFragment();
        callbackManager = CallbackManager.Factory.create();
        // Registered here and unregistered in onDestroy, unlike the other screens' onStart/onStop.
        // The fragments are built first because the sticky event is delivered during this call and
        // shows one of them.
        eventBus.register(this);
    }

    /**
     * Replaces whatever is in layout_container and tags it with the fragment's simple class name.
     * Only pages added to the back stack can be popped back off.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSettingsEvent(BooleanHolder event) {
        pinLock = event.isEnabled();
        // The first page is not put on the back stack, so back from it leaves the activity instead
        // of showing an empty container.
        showFragment(pinLock ? pinFragment : settingsFragment, false);
        // Removing the event means a later SettingsActivity gets its first page only from a newly
        // posted BooleanHolder.
        eventBus.removeStickyEvent(event);
    }

    @Override
    public void onStart2() {
    }

    /**
     * The PIN was verified: the session starts again and the locked screen underneath gets the
     * result of request 9.
     */
    @Override
    public void onPinVerified() {
        ((GlobeRewardsApplication) getApplication()).stopSessionTimer();
        // The result is set before finish so that the screen that started this one receives it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Also the activity's own lifecycle call; it is public because the listener declares it.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Signs in with Facebook so the settings can show the user's Facebook name.
     */
    @Override
    public void signInWithFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile can still be null right after login; then no name is saved and the
                // settings page is not refreshed.
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    UserPreferences.saveFbName(SettingsActivity.this, profile.getName());
                    settingsFragment.setUserName();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // A sign-in error is only printed; the user sees nothing.
                error.printStackTrace();
            }
        });
        // Only public_profile is requested; the result returns through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    @Override
    public void openChangePin() {
        // Put on the back stack, so back or onActionCompleted returns to the settings page.
        showFragment(changePinFragment, true);
    }

    @Override
    public void navigateBack() {
        // Goes through onBackPressed, so the PIN lock's block on back holds here too.
        onBackPressed();
    }

    @Override
    public void onActionCompleted() {
        // Pops the change PIN form; with an empty back stack this does nothing.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // The PIN lock can only be left by entering the PIN.
        if (pinLock) {
            return;
        }
        super.onBackPressed();
        // The fade runs only when back was actually handled; during the PIN lock the method
        // returns first.
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event is delivered to a destroyed
        // activity.
        eventBus.unregister(this);
        super.onDestroy();
    }
}
