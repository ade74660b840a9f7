/*
 * Contract for profile editing. Registration and update each return an rx.Observable of
 * ProfileResponse, which showProfile takes. Custom fields come as an rx.Observable of
 * CustomFields, which showCustomFields takes. The view also receives menus, messages, progress
 * calls and a saved Bundle.
 */
package com.talribex.grewards.view.contract;

import android.os.Bundle;

import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.model.profile.CustomFields;
import com.talribex.grewards.model.profile.MenuItem;

import java.util.ArrayList;

public interface ProfileEditView {

    void showEmpty();

    /**
     * Sends each profile field as its own String, unlike updateProfile, which takes one UserData
     * object.
     */
    rx.Observable<ProfileResponse> registerProfile(String token, String userId, String deviceId, String language, String languageAlt, String mobileNumber, String firstName, String lastName, String birthday, String gender, String email, boolean isNotificationAllowed);

    void showProgress();

    rx.Observable<ProfileResponse> updateProfile(String accessToken, String userId, String deviceId, String language, String languageAlt, UserData userData);

    rx.Observable<CustomFields> fetchCustomFields(String accessToken, String userId, String deviceId);

    void showProfile(ProfileResponse result);

    void showCustomFields(CustomFields result);

    void showMenu(ArrayList<MenuItem> menu);

    void showMessage(String key, String message);

    void showMessage2(String message);

    void hideProgress();

    void restoreState(Bundle savedInstanceState);
}
