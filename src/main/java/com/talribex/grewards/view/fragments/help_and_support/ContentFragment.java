/*
 * Help-and-support page that shows a title and body taken from a sticky SubPageEvent. Depending on
 * the sticky HelpDataHolder, it may also offer to email the page. Both events are delivered on the
 * main thread, and only while the fragment is registered on the EventBus between onStart and
 * onStop. Tapping send opens a confirmation dialog, and its change-email action opens a second
 * dialog. A submitted address goes to GenericPresenter; the fragment supplies the email request
 * through submitHelpRequest and shows the outcome in showResult or showError.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.ChangeEmailDialog;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.classes.dialog.EmailDialog;
import com.talribex.grewards.event.HelpDataHolder;
import com.talribex.grewards.event.SubPageEvent;
import com.talribex.grewards.listeners.HelpAndSupportListener;
import com.talribex.grewards.listeners.SimpleActionListener;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.help_and_support.HelpAndSupportData;
import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;
import com.talribex.grewards.presenter4.GenericPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;
import com.talribex.grewards.view.contract.HelpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One help page as text (an entry's or a sub-page's). A page that may be emailed offers to send
 * it to the stored address, or to another one.
 */
public class ContentFragment extends Fragment implements HelpView, SimpleActionListener, CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_content)
    TextView textViewContent;
    @BindView(R.id.button_send_email)
    Button buttonSendEmail;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Set by injectContentFragment in onCreateView, and submitHelpRequest relies on it.
     */
    ApiService apiService;
    /**
     * The process-wide default EventBus. This fragment registers with it in onStart and
     * unregisters in onStop.
     */
    EventBus eventBus = EventBus.getDefault();

    private Activity activity;
    private HelpAndSupportListener listener;
    /**
     * Set only by onContentEvent. onTextSubmitted reads its slug, so an email can go out only
     * after a HelpDataHolder has been delivered.
     */
    private HelpAndSupportData helpData;
    private GenericPresenter emailPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((GlobeRewardsApplication) activity.getApplication()).getAppComponent().injectContentFragment(this);
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, view);
        // Built with this fragment as its HelpView.
        emailPresenter = new GenericPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(activity);
        dialog = new CustomDialog(activity, this);
        return view;
    }

    /**
     * The help entry the page belongs to: it names the page to email and says whether it may be
     * emailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContentEvent(HelpDataHolder helpDataHolder) {
        helpData = helpDataHolder.getHelpData();
        // Delivery starts only after the onStart registration, which comes after onCreateView, so
        // the bound button exists here. Example: an entry whose content has sendEmail false hides
        // the button, and the send path cannot start for that page.
        buttonSendEmail.setVisibility(helpData.getContent().getSendEmail() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSubPageEvent(SubPageEvent event) {
        // The page text comes from this event rather than from helpData. So the displayed title
        // and body can belong to a sub-page while the email slug still comes from the entry.
        textViewTitle.setText(event.getTitle());
        textViewContent.setText(event.getContent());
    }

    @OnClick({R.id.imageView_back, R.id.button_send_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                listener.onBackClicked();
                break;
            case R.id.button_send_email:
                // The current title is passed to name the page in the confirmation. This fragment
                // listens for both the dialog's submit action and its change action.
                new ChangeEmailDialog(activity, this).showChangeEmailConfirmation(textViewTitle.getText().toString());
                break;
        }
    }

    /**
     * The address to send the page to, from either email dialog.
     */
    @Override
    public void onTextSubmitted(String email) {
        // When the cache is reported cleared, nothing is sent and no message is shown.
        if (!logoutDialogHandler.checkCacheCleared()) {
            // The server identifies the page by the entry's slug, not by the displayed title.
            emailPresenter.fetchGeneric(activity, UserPreferences.getMobile(activity), DevicePreferences.getDeviceUuid(activity),
                    "android", UserPreferences.getUserId(activity), UserPreferences.getUserToken(activity), helpData.getSlug(), email);
        }
    }

    /**
     * "Change email" on the confirmation asks for another address.
     */
    @Override
    public void onActionTriggered() {
        new EmailDialog(activity, this).showEmailDialog();
    }

    @Override
    public rx.Observable<HelpAndSupportResponse> fetchHelp(String mobile, String deviceId, String os, String userId, String token, String apiKey) {
        return null;
    }

    @Override
    public rx.Observable<GenericResponse> submitHelpRequest(String mobile, String deviceId, String os, String userId, String token, String slug, String email) {
        // The slug names the page and email is the destination address.
        return apiService.sendEmail(mobile, deviceId, os, userId, token, "YOUR_API_KEY", slug, email);
    }

    @Override
    public void showResult(GenericResponse result) {
        // The title flag is the inverse of the status: a failed send shows the error-style title
        // and a successful one does not. The server's message is shown in both cases.
        dialog.setTitle(!result.getStatus(), "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(result.getMessage());
    }

    @Override
    public void showHelp(HelpAndSupportResponse result) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showProgress() {
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Hides the loading layer here so an error dialog never sits behind it.
        layoutLoading.setVisibility(View.GONE);
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(error);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back action needs a HelpAndSupportActivity host, and the listener is taken only from
        // one.
        if (context instanceof HelpAndSupportActivity) {
            listener = (HelpAndSupportActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any sticky HelpDataHolder and SubPageEvent already posted,
        // which fills the page.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so no event reaches a stopped fragment. A restart
        // registers again and receives the sticky events once more, which redraws the page.
        eventBus.unregister(this);
        super.onStop();
    }
}
