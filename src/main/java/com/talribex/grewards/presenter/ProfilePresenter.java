/*
 * Drives a profile screen. It validates and submits registration or profile updates, handles the
 * ProfileResponse that comes back, and builds pick-lists for gender, picture source, province and
 * city. Submissions call showProgress and validate through RegisterValidator. Only when validation
 * passes and the network is up do they subscribe this presenter to an observable from the view;
 * onNext then goes to handleProfile, and onCompleted calls showEmpty and hideProgress. The menu
 * builders need no network, and loadCities reads municipality data as JSON from an app asset.
 */
package com.talribex.grewards.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talribex.grewards.R;
import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.model.profile.MenuItem.Type;
import com.talribex.grewards.model.profile.Provinces;
import com.talribex.grewards.model.profile.RegisterCheck;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.AssetUtils;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.util.RegisterValidator;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.ProfileEditView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class ProfilePresenter extends BasePresenter implements Observer<ProfileResponse> {
    private ProfileEditView view;

    public ProfilePresenter(ProfileEditView view) {
        this.view = view;
    }

    /**
     * On a successful request this runs after handleProfile. hideProgress therefore runs twice,
     * and showEmpty comes after showProfile.
     */
    public void onCompleted() {
        if(this.view != null) {
            this.view.showEmpty();
            view.hideProgress();
        }
    }

    public void onError(Throwable e) {
        if(this.view != null) {
            view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
            view.hideProgress();
        }

    }

    public void onNext(ProfileResponse profileResponse) {
        this.handleProfile(profileResponse);
    }

    /**
     * Checks run in order: a null response, then a false status with the server's message, then
     * missing user data. Only a response that passes all three reaches showProfile, and
     * hideProgress runs whichever branch is taken.
     */
    public void handleProfile(ProfileResponse profileDetails) {
        if(this.view != null) {
            if(profileDetails == null) {
                this.view.showMessage2("Error in fetching data. Please try again.");
            } else if(!profileDetails.getStatus()) {
                this.view.showMessage2(profileDetails.getMessage());
            } else if(profileDetails.getUserData() == null) {
                this.view.showMessage2("Error in fetching data. Please try again.");
            } else {
                this.view.showProfile(profileDetails);
            }

            this.view.hideProgress();
        }
    }

    public void submitRegistration(Context context, String userId, String accountId, String fname, String mname, String lname, String bdate, String gender, String email, String provice, String municipality, String customFields, boolean tos) {
        if(this.view != null) {
            view.showProgress();
            // RegisterValidator returns one RegisterCheck per failed field. fname is not among the
            // arguments validated here, unlike submitUserData, which validates the first name
            // taken from userData.
            ArrayList checks = RegisterValidator.validateRegistration(mname, lname, bdate, gender, email, provice, municipality);
            if(checks.size() != 0) {
                // hideProgress sits in the loop's update clause, so it runs once after each
                // reported check. Three failed fields give three showMessage calls and three
                // hideProgress calls.
                for(Iterator iterator = checks.iterator(); iterator.hasNext(); this.view.hideProgress()) {
                    RegisterCheck check = (RegisterCheck)iterator.next();
                    this.view.showMessage(check.getField(), check.getMessage());
                }

            } else if(!tos) {
                this.view.showMessage2("Please agree to the Terms and Conditions to proceed.");
                this.view.hideProgress();
            } else {
                if(NetworkUtils.isConnected(context)) {
                    this.unsubscribeAll();
                    // Progress stays visible here until handleProfile, onCompleted or onError
                    // closes it.
                    this.subscribe(this.view.registerProfile(userId, accountId, fname, mname, lname, gender, bdate, email, provice, municipality, customFields, tos), this);
                } else {
                    this.view.showMessage2("No internet connection found. Check your connection or try again.");
                    this.view.hideProgress();
                }
            }
        }
    }

    public void submitUserData(Context context, String userId, String accountId, String fname, String mname, String lname, UserData userData) {
        if(this.view != null) {
            this.view.showProgress();
            // Every validated value is read from userData. The fname, mname and lname arguments go
            // to updateProfile without being checked, and this path has no terms check.
            ArrayList checks = RegisterValidator.validateRegistrationWithInterest(userData.getFirstName(), userData.getLastName(), userData.getEmail(), userData.getGender(), userData.getBirthDate(), userData.getProvince(), userData.getMunicipality(), userData.getCustom_fields());
            if(checks.size() != 0) {
                RegisterCheck check;
                // As in submitRegistration, the update clause calls hideProgress after each failed
                // check. Each failure is also logged as the field name followed directly by the
                // message.
                for(Iterator iterator = checks.iterator(); iterator.hasNext(); this.view.hideProgress()) {
                    check = (RegisterCheck)iterator.next();
                    Log.e("TAG", check.getField() + check.getMessage());
                    this.view.showMessage(check.getField(), check.getMessage());
                }

            } else {
                if(NetworkUtils.isConnected(context)) {
                    this.unsubscribeAll();
                    this.subscribe(this.view.updateProfile(userId, accountId, fname, mname, lname, userData), this);
                } else {
                    this.view.showMessage2("No internet connection found. Check your connection or try again.");
                    this.view.hideProgress();
                }
            }
        }
    }

    /**
     * Builds a two-item GENDER menu, Male then Female. The list is built before the null check and
     * discarded when no view is attached.
     */
    public void getSubscriptions() {
        ArrayList menus = new ArrayList();
        menus.add(new MenuItem(Type.GENDER, R.drawable.male, "Male"));
        menus.add(new MenuItem(Type.GENDER, R.drawable.female, "Female"));
        if(this.view != null) {
            this.view.showMenu(menus);
        }
    }

    public void loadPictureMenu() {
        ArrayList menus = new ArrayList();
        menus.add(new MenuItem(Type.PICTURE, R.drawable.camera, "Camera"));
        menus.add(new MenuItem(Type.PICTURE, R.drawable.gallery, "Gallery"));
        if(this.view != null) {
            this.view.showMenu(menus);
        }

    }

    /**
     * Adds one PROVINCE item with icon id 0 for each entry of Provinces.getProvinces, in that
     * order.
     */
    public void loadProvinceMenu() {
        ArrayList menus = new ArrayList();
        for (String province : Provinces.getProvinces()) {
            menus.add(new MenuItem(Type.PROVINCE, 0, province));
        }

        if(this.view != null) {
            this.view.showMenu(menus);
        }

    }

    /**
     * An empty or null key puts a Required marker on the province field instead of loading
     * anything. Otherwise the key selects a province object in the municipality JSON, and its
     * cities and municipalities arrays are merged into one CITY list.
     */
    public void loadCities(Activity activity, String key) {
        ArrayList menus = new ArrayList();
        if(this.view != null) {
            if(StringUtils.isNotEmpty(key)) {
                try {
                    // A missing key or array throws JSONException, which is only printed. In that
                    // case neither a menu nor a message reaches the view.
                    JSONObject provinceObject = (new JSONObject(AssetUtils.readMunicipalityJson(activity))).getJSONObject(key);
                    JSONArray cities = provinceObject.getJSONArray("cities");
                    JSONArray municipalities = provinceObject.getJSONArray("municipalities");
                    int i;
                    if(cities.length() != 0) {
                        for(i = 0; i < cities.length(); ++i) {
                            menus.add(new MenuItem(Type.CITY, 0, cities.getString(i)));
                        }
                    }

                    if(municipalities.length() != 0) {
                        for(i = 0; i < municipalities.length(); ++i) {
                            menus.add(new MenuItem(Type.CITY, 0, municipalities.getString(i)));
                        }
                    }

                    // The case-insensitive title sort interleaves cities and municipalities.
                    // Because Collections.sort is stable, titles that differ only in case keep
                    // their insertion order.
                    Collections.sort(menus, new Comparator() {
                        public int compare(Object lhs, Object rhs) {
                            return this.compareItems((MenuItem)lhs, (MenuItem)rhs);
                        }

                        private int compareItems(MenuItem m1, MenuItem m2) {
                            return m1.getTitle().compareToIgnoreCase(m2.getTitle());
                        }
                    });
                    this.view.showMenu(menus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                this.view.showMessage("province", "*Required");
            }

        }
    }

    /**
     * Splits a year-month-day string on hyphens into a Bundle with year, month and day keys. For
     * 1990-05-17 the bundle holds 1990, 05 and 17.
     */
    public void showBirthDate(String birthDate) {
        Bundle bundle = null;
        if(StringUtils.isNotEmpty(birthDate)) {
            try {
                // With fewer than three parts, indexing throws and the exception is caught below.
                // The bundle already exists at that point, so "1990-05" gives restoreState a
                // bundle with only year and month set. An empty or null date gives restoreState
                // null.
                String[] date = birthDate.split("-");
                bundle = new Bundle();
                bundle.putString("year", date[0]);
                bundle.putString("month", date[1]);
                bundle.putString("day", date[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(this.view != null) {
            this.view.restoreState(bundle);
        }

    }
}
