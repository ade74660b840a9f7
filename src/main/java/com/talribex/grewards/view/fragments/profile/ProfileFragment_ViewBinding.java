/*
 * Attaches a ProfileFragment to its inflated layout. The constructor finds each view by id, casts
 * it to its field's type and stores it in the fragment. Eleven of them also get a click listener
 * that calls the fragment's single onClick: the profile picture, the back button, seven form
 * fields, the terms text and the submit button. onClick therefore has to tell these views apart by
 * id. unbind clears every field and then every listener, and throws if called twice.
 */
package com.talribex.grewards.view.fragments.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Each view field here holds a view that has a click listener, so unbind can later remove it;
   * views bound without a listener are not kept.
   */
  private View viewProfilePicture;

  private View viewBack;

  private View viewFirstName;

  private View viewLastName;

  private View viewGender;

  private View viewEmail;

  private View viewBirthDate;

  private View viewProvince;

  private View viewCity;

  private View viewTermsAndConditions;

  private View viewSubmit;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the description names both, so a missing
    // id reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.imageView_profile_picture, "field 'imageViewProfile' and method 'onClick'");
    target.imageViewProfile = Utils.castView(view, R.id.imageView_profile_picture, "field 'imageViewProfile'", ImageView.class);
    viewProfilePicture = view;
    // Every listener forwards the clicked view to target.onClick, and the debouncing base class
    // drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The holder image is bound as a field only, so taps on it are not routed to onClick.
    target.imageViewProfileHolder = Utils.findRequiredViewAsType(source, R.id.imageView_profile_picture_holder, "field 'imageViewProfileHolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The form fields get click listeners too, so taps on them reach onClick with the tapped field
    // as the view.
    view = Utils.findRequiredView(source, R.id.editText_first_name, "field 'editTextFirstName' and method 'onClick'");
    target.editTextFirstName = Utils.castView(view, R.id.editText_first_name, "field 'editTextFirstName'", EditText.class);
    viewFirstName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_last_name, "field 'editTextLastName' and method 'onClick'");
    target.editTextLastName = Utils.castView(view, R.id.editText_last_name, "field 'editTextLastName'", EditText.class);
    viewLastName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_gender, "field 'editTextGender' and method 'onClick'");
    target.editTextGender = Utils.castView(view, R.id.editText_gender, "field 'editTextGender'", EditText.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_email, "field 'editTextEmail' and method 'onClick'");
    target.editTextEmail = Utils.castView(view, R.id.editText_email, "field 'editTextEmail'", EditText.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_birth_date, "field 'editTextBirthDate' and method 'onClick'");
    target.editTextBirthDate = Utils.castView(view, R.id.editText_birth_date, "field 'editTextBirthDate'", EditText.class);
    viewBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_province, "field 'editTextProvince' and method 'onClick'");
    target.editTextProvince = Utils.castView(view, R.id.editText_province, "field 'editTextProvince'", EditText.class);
    viewProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_city, "field 'editTextCity' and method 'onClick'");
    target.editTextCity = Utils.castView(view, R.id.editText_city, "field 'editTextCity'", EditText.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The terms text is clickable and routes to onClick, while checkBoxTerms below is bound as a
    // field only.
    view = Utils.findRequiredView(source, R.id.textView_terms_and_conditions, "field 'textViewTermsAndConditions' and method 'onClick'");
    target.textViewTermsAndConditions = Utils.castView(view, R.id.textView_terms_and_conditions, "field 'textViewTermsAndConditions'", TextView.class);
    viewTermsAndConditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit shares the same onClick as every other clickable view; only its id,
    // R.id.button_submit, distinguishes it there.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are bound as fields only, with no click handling, including the labels
    // and the error text views.
    target.layoutPhotoContainer = Utils.findRequiredViewAsType(source, R.id.layout_photo_container, "field 'layoutPhotoContainer'", FrameLayout.class);
    target.textViewFirstName = Utils.findRequiredViewAsType(source, R.id.textView_first_name, "field 'textViewFirstName'", TextView.class);
    target.textViewLastName = Utils.findRequiredViewAsType(source, R.id.textView_last_name, "field 'textViewLastName'", TextView.class);
    target.textViewErrorFirstName = Utils.findRequiredViewAsType(source, R.id.textView_error_first_name, "field 'textViewErrorFirstName'", TextView.class);
    target.textViewErrorLastName = Utils.findRequiredViewAsType(source, R.id.textView_error_last_name, "field 'textViewErrorLastName'", TextView.class);
    target.textViewErrorEmail = Utils.findRequiredViewAsType(source, R.id.textView_error_email, "field 'textViewErrorEmail'", TextView.class);
    target.textViewErrorBirthday = Utils.findRequiredViewAsType(source, R.id.textView_error_birthday, "field 'textViewErrorBirthday'", TextView.class);
    target.textViewErrorGender = Utils.findRequiredViewAsType(source, R.id.textView_error_gender, "field 'textViewErrorGender'", TextView.class);
    target.textViewErrorProvince = Utils.findRequiredViewAsType(source, R.id.textView_error_province, "field 'textViewErrorProvince'", TextView.class);
    target.textViewErrorCity = Utils.findRequiredViewAsType(source, R.id.textView_error_city, "field 'textViewErrorCity'", TextView.class);
    // No cast is done, so viewBottomSheet accepts a view of any type.
    target.viewBottomSheet = Utils.findRequiredView(source, R.id.bottomSheet, "field 'viewBottomSheet'");
    target.checkBoxTerms = Utils.findRequiredViewAsType(source, R.id.checkBox_terms, "field 'checkBoxTerms'", CheckBox.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.layoutTerms = Utils.findRequiredViewAsType(source, R.id.layout_terms, "field 'layoutTerms'", LinearLayout.class);
    // This list is looked up by R.id.recycler_view, not the R.id.recyclerView used by the product
    // and profile details fragments.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Because target is cleared before any other work, a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, so the fragment holds no views after unbind.
    target.imageViewProfile = null;
    target.imageViewProfileHolder = null;
    target.imageViewBack = null;
    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextGender = null;
    target.editTextEmail = null;
    target.editTextBirthDate = null;
    target.editTextProvince = null;
    target.editTextCity = null;
    target.textViewTermsAndConditions = null;
    target.buttonSubmit = null;
    target.layoutPhotoContainer = null;
    target.textViewFirstName = null;
    target.textViewLastName = null;
    target.textViewErrorFirstName = null;
    target.textViewErrorLastName = null;
    target.textViewErrorEmail = null;
    target.textViewErrorBirthday = null;
    target.textViewErrorGender = null;
    target.textViewErrorProvince = null;
    target.textViewErrorCity = null;
    target.viewBottomSheet = null;
    target.checkBoxTerms = null;
    target.layoutLoading = null;
    target.layoutTerms = null;
    target.mRecyclerView = null;

    // Listeners are removed through the references kept in this class, since the fragment's fields
    // are already null at this point; each removal also releases the anonymous listener that
    // refers to the fragment.
    viewProfilePicture.setOnClickListener(null);
    viewProfilePicture = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFirstName.setOnClickListener(null);
    viewFirstName = null;
    viewLastName.setOnClickListener(null);
    viewLastName = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewBirthDate.setOnClickListener(null);
    viewBirthDate = null;
    viewProvince.setOnClickListener(null);
    viewProvince = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewTermsAndConditions.setOnClickListener(null);
    viewTermsAndConditions = null;
    // Submit is the last of the eleven; each view that got a listener in the constructor has it
    // removed in this block.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
