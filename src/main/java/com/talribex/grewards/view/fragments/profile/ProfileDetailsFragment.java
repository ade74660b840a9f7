/*
 * Shows the user's profile summary from stored preferences, with a menu of profile actions, and
 * hands the chosen action to the hosting ProfileActivity. onCreateView binds the views, then
 * setUpMenu builds the menu and the logout handler. bindProfile then fills in the name, mobile
 * number, balance, points and either the photo or the initials. That order matters, because
 * bindProfile first consults the handler that setUpMenu creates. Menu taps come back as label
 * strings through onStringResult, which maps each label to a ProfileNavigator call.
 */
package com.talribex.grewards.view.fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.ProfileDetailsAdapter;
import com.talribex.grewards.enums.LayoutMode;
import com.talribex.grewards.listeners.StringListener;
import com.talribex.grewards.listeners.ProfileNavigator;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.ProfileActivity;

import java.util.ArrayList;

public class ProfileDetailsFragment extends Fragment implements StringListener {

    @BindView(R.id.textView_first)
    TextView textViewFirst;
    @BindView(R.id.textView_last)
    TextView textViewLast;
    @BindView(R.id.imageView_profile_picture)
    ImageView imageViewProfilePicture;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_mobile)
    TextView textViewMobile;
    @BindView(R.id.textView_points)
    TextView textViewPoints;
    @BindView(R.id.layout_photo_container)
    FrameLayout layoutPhoto;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_updated_points)
    TextView textViewUpdatePoints;

    /**
     * Set in onAttach only when the host is a ProfileActivity; otherwise it stays null.
     */
    private ProfileNavigator navigator;
    private LogoutDialogHandler session;
    private ProfileDetailsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_details, container, false);
        ButterKnife.bind(this, view);
        setUpMenu();
        bindProfile();
        return view;
    }

    private void setUpMenu(){
        // Created here, before bindProfile runs, because bindProfile checks it first to decide
        // whether to fill the profile at all.
        session = new LogoutDialogHandler(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The order is fixed: edit profile and redemption history always appear, and the others
        // appear only when their setting is on. For example, with share points and wishlist
        // enabled, the rows are edit profile, share points, redemption history, wishlist.
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.edit_profile_details));
        if (SettingsPreferences.isSharePoints(getActivity()))
            items.add(getString(R.string.share_points));
        if (SettingsPreferences.isRequestPoints(getActivity()))
            items.add(getString(R.string.request_points));
        items.add(getString(R.string.redemption_history));
        if (SettingsPreferences.isWishlist(getActivity()))
            items.add(getString(R.string.wishlist));
        if (SettingsPreferences.isViewCart(getActivity()))
            items.add(getString(R.string.view_cart));
        // The adapter holds this fragment as its StringListener and reports a tapped row by its
        // label text.
        adapter = new ProfileDetailsAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }

    private void bindProfile() {
        // When checkCacheCleared reports true, every profile view keeps its layout defaults and
        // the photo container is not resized.
        if (session.checkCacheCleared()) return;

        // Sizes the photo container using the factor 0.28 with LayoutMode.LINEAR.
        CommonUtils.setViewSize(getActivity(), layoutPhoto, LayoutMode.LINEAR, .28f);
        String firstname = UserPreferences.getFirstName(getActivity());
        String lastname = UserPreferences.getLastName(getActivity());

        textViewPoints.setText(UserPreferences.getBalance(getContext()));
        textViewName.setText(firstname + " " + lastname);

        if (StringUtils.isNotEmpty(UserPreferences.getMobile(getActivity()))) {
            // substring(1) drops the first character, whatever it is, and +63 is put in front, so
            // a stored 0917 becomes +63917; with no stored number the view keeps its layout text.
            String mobile = "+63" + UserPreferences.getMobile(getActivity()).substring(1);
            textViewMobile.setText(mobile);
        }

        // When the stored photo yields no bitmap, the initials are shown instead; for example,
        // first name ann and last name lee give A and L.
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(UserPreferences.getProfilePhoto(getActivity()));
        if (bitmap == null) {
            // An empty name leaves its initial blank.
            textViewFirst.setText(StringUtils.isNotEmpty(firstname) ? Character.toString(firstname.charAt(0)).toUpperCase() : "");
            textViewLast.setText(StringUtils.isNotEmpty(lastname) ? Character.toString(lastname.charAt(0)).toUpperCase() : "");
        } else {
            imageViewProfilePicture.setImageBitmap(bitmap);
        }

        textViewUpdatePoints.setText(UserPreferences.getUpdatedPoints(getActivity()));
    }

    @Override
    public void onStringResult(String item) {
        // Labels are compared with the same string resources setUpMenu used. The first matching
        // branch wins, so two resources with the same text both go to the earlier action, and an
        // unmatched label does nothing.
        if(item.equals(getString(R.string.edit_profile_details))){
            navigator.openProfile();
        } else if(item.equals(getString(R.string.share_points))){
            navigator.openSharePoints();
        } else if (item.equals(getString(R.string.request_points))){
            navigator.openRequestPoints();
        } else if (item.equals(getString(R.string.redemption_history))){
            navigator.openRedemptionHistory();
        } else if (item.equals(getString(R.string.wishlist))){
            navigator.openWishlist();
        } else if (item.equals(getString(R.string.view_cart))){
            navigator.openCart();
        }
    }

    @OnClick(R.id.imageView_back)
    public void onClick(View view) {
        // Only the back image is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.imageView_back:
                navigator.goBack();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ProfileActivity is stored directly as the ProfileNavigator that every menu action and
        // the back button call.
        if(context instanceof ProfileActivity)
            navigator = (ProfileActivity) context;
    }

}
