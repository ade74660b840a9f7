/*
 * Picks and builds the form row for a localized detail item. BOOLEAN, STRING and LIST_SELECTOR get
 * rows driven by the detail itself, and other types fall through to fixed profile fields with
 * built-in captions and icons. Each call creates a new UserSettingsPrefs from the activity. A type
 * matched by neither switch yields null, so callers must check the result.
 */
package com.evdanex.sdk.core.widget.form;

import android.app.Activity;
import android.view.ViewGroup;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.enums.ProfileFieldType;
import com.evdanex.sdk.core.model.LocalizedDetails;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;

public class FormViewFactory {

    /**
     * GENDER becomes a yes/no row with the male string as the preselected yes option. PHONE and
     * MOBILE build the same text row, prefilled with the stored mobile number. EMAIL and BIRTH
     * start empty.
     */
    private static FormView createForFieldType(ProfileFieldType fieldType, Activity activity, ViewGroup root) {
        FormView formView = null;

        UserSettingsPrefs userSettings = new UserSettingsPrefs(activity);

        switch (fieldType){
            case GENDER:
                formView = new BooleanFormView(activity, root, fieldType,
                        activity.getString(R.string.incentive_gender_male),
                        activity.getString(R.string.incentive_gender_female),
                        true,
                        activity.getString(R.string.incentive_caption_gender),
                        R.drawable.incentive_gender_icon);
                break;
            case EMAIL:
                formView = new TextFormView(activity, root, fieldType, "",
                        activity.getString(R.string.incentive_caption_email), R.drawable.incentive_email_icon);
                break;
            case BIRTH:
                formView = new DateFormView(activity, root, fieldType,  "",
                        activity.getString(R.string.incentive_caption_birth), R.drawable.incentive_birth_icon);
                break;
            case PHONE:
                formView = new FormTextView(activity, root, fieldType, userSettings.getMobile(),
                        activity.getString(R.string.incentive_caption_mobile), R.drawable.incentive_mobile_icon);
                break;
            case MOBILE:
                formView = new FormTextView(activity, root, fieldType, userSettings.getMobile(),
                        activity.getString(R.string.incentive_caption_mobile), R.drawable.incentive_mobile_icon);
                break;
            default:
                formView = null;
        }

        return formView;
    }

    /**
     * The detail-driven rows reuse the gender and email icons; a BOOLEAN row starts with yes
     * selected and a STRING row starts empty.
     */
    public static FormView create(LocalizedDetails.DetailItem detail, Activity activity, ViewGroup root) {
        FormView formView;

        UserSettingsPrefs userSettings = new UserSettingsPrefs(activity);

        ProfileFieldType type = detail.getType();

        switch (type){
            case BOOLEAN:
                formView = new BooleanFormView(activity, root, detail, true, R.drawable.incentive_gender_icon);
                break;
            case STRING:
                formView = new TextFormView(activity, root, detail, "", R.drawable.incentive_email_icon);
                break;
            case LIST_SELECTOR:
                formView = new FormListView(activity, root, detail, 0, R.drawable.incentive_email_icon);
                break;
            default:
                // Any other type is looked up as a fixed profile field, which may return null.
                formView = FormViewFactory.createForFieldType(type, activity, root);
        }

        return formView;
    }
}
