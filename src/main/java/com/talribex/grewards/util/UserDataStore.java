/*
 * Maintains a JSON list of Mobiles account entries in UserPreferences, keyed by mobile number.
 * Both methods parse the stored list and replace the entry whose mobile matches the given
 * UserData, or append a new entry, passing true as the third Mobiles argument. They then write the
 * list back. The accounts-photo preference acts as a temporary slot: its value goes into the
 * entry, is copied to the main profile photo, and is then reset to an empty string.
 */
package com.talribex.grewards.util;

import android.content.Context;

import com.talribex.grewards.model.otp.Mobiles;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.prefs.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserDataStore {
    private Context context;
    public UserDataStore(Context context){
        this.context = context;
    }
    /**
     * The entry's photo is whatever the accounts-photo preference holds at call time, so it must
     * be set beforehand to attach a photo.
     */
    public void saveUserData(UserData user){
        ArrayList<Mobiles> store;
        Type storeType;
        ArrayList<Mobiles> storeValue;
        String json;
            // The TypeToken captures List<Mobiles> for Gson, which cannot recover generic element
            // types from a class literal.
            storeType = new TypeToken<List<Mobiles>>(){}.getType();
            storeValue = new Gson().fromJson(UserPreferences.getAccounts(context),storeType);

        // An absent or empty accounts string starts a fresh list holding this one account.
        if (StringUtils.isNotEmpty(UserPreferences.getAccounts(context)) && storeValue.size() >= 1) {
            int count = 0;
            for (int i = 0; i < storeValue.size(); i++) {
                count++;
                if (storeValue.get(i).getMobile().equals(user.getMobile())) {
                    storeValue.set(i, new Mobiles(user.getMobile(), user.getBalance(), true, user.getFirstName(), user.getLastName(),
                    UserPreferences.getAccountsProfilePhoto(context),user.getUuid(),user.getToken()));
                    break;
                }else{
                    // reached the last entry without a match: append the account
                    if(count == storeValue.size()){
                        storeValue.add(new Mobiles(user.getMobile(), user.getBalance(), true, user.getFirstName(), user.getLastName(),
                                UserPreferences.getAccountsProfilePhoto(context),user.getUuid(),user.getToken()));
                        break;
                    }
                }
            }
            store = storeValue;
        }else{
            store = new ArrayList<>();
            store.add(new Mobiles(user.getMobile(), user.getBalance(), true, user.getFirstName(), user.getLastName(),
            UserPreferences.getAccountsProfilePhoto(context),user.getUuid(),user.getToken()));


        }
        json = new Gson().toJson(store,storeType);
        UserPreferences.saveAccounts(context,json);
        // The order matters here: the temporary photo is copied to the profile photo before the
        // slot is cleared.
        UserPreferences.saveProfilePhoto(context,UserPreferences.getAccountsProfilePhoto(context));
        UserPreferences.saveAccountsProfilePhoto(context,"");
    }
    /**
     * Works like saveUserData, except that a matching account first has its stored photo loaded
     * into the temporary slot, so an update keeps that account's photo. For a new mobile, the
     * slot's current value is used instead.
     */
    public void updateUserData(UserData user){
        ArrayList<Mobiles> store;
        Type storeType;
        ArrayList<Mobiles> storeValue;
        String json;
        storeType = new TypeToken<List<Mobiles>>(){}.getType();
        storeValue = new Gson().fromJson(UserPreferences.getAccounts(context),storeType);

        if (StringUtils.isNotEmpty(UserPreferences.getAccounts(context)) && storeValue.size() >= 1) {
            int count = 0;
            for (int i = 0; i < storeValue.size(); i++) {
                count++;
                if (storeValue.get(i).getMobile().equals(user.getMobile())) {
                    // The constructor call below reads this value back from the slot as the
                    // entry's photo.
                    UserPreferences.saveAccountsProfilePhoto(context,storeValue.get(i).getPhoto());

                    storeValue.set(i, new Mobiles(user.getMobile(), user.getBalance(), true, user.getFirstName(), user.getLastName(),
                            UserPreferences.getAccountsProfilePhoto(context),user.getUuid(),user.getToken()));
                    break;
                }else{
                    // reached the last entry without a match: append the account
                    if(count == storeValue.size()){
                        storeValue.add(new Mobiles(user.getMobile(), user.getBalance(), true, user.getFirstName(), user.getLastName(),
                                UserPreferences.getAccountsProfilePhoto(context),user.getUuid(),user.getToken()));
                        break;
                    }
                }
            }
            store = storeValue;
        }else{
            store = new ArrayList<>();
            store.add(new Mobiles(user.getMobile(), user.getBalance(), true, user.getFirstName(), user.getLastName(),
                    UserPreferences.getAccountsProfilePhoto(context),user.getUuid(),user.getToken()));


        }
        json = new Gson().toJson(store,storeType);
        UserPreferences.saveAccounts(context,json);
        // Leaves the updated account's photo as the current profile photo and empties the slot for
        // the next call.
        UserPreferences.saveProfilePhoto(context,UserPreferences.getAccountsProfilePhoto(context));
        UserPreferences.saveAccountsProfilePhoto(context,"");
    }
}
