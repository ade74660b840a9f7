/*
 * The survey arrives as a sticky SurveyHolder event. showSurvey rebuilds the question area, adding
 * one answer view per question to answers in question order and recording each checkbox in
 * checkboxAnswer. Submit hands the survey, the view list and the checkbox map to
 * SurveyListPresenter, and a SurveyAnswer given back through showSurveyAnswer is sent by
 * SurveyAnswerPresenter. Close instead asks SurveyRequestPresenter to cancel the survey, and that
 * answer arrives at showResult. One dialog shows success and error messages, and the finished flag
 * decides whether its button closes the screen.
 */
package com.talribex.grewards.view.activities;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.MenuAdapter2;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.SurveyHolder;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.model.survey.Question;
import com.talribex.grewards.model.survey.Survey;
import com.talribex.grewards.model.survey.SurveyAnswer;
import com.talribex.grewards.presenter3.SurveyAnswerPresenter;
import com.talribex.grewards.presenter3.SurveyListPresenter;
import com.talribex.grewards.presenter3.SurveyRequestPresenter;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.view.contract.SurveyAnswerView;
import com.talribex.grewards.view.contract.SurveyListView;
import com.talribex.grewards.view.contract.SurveyResultView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The survey the dashboard received: one answer field per question (text, a dropdown menu,
 * checkboxes or radio buttons). Submit sends the answers; close cancels the survey.
 */
public class SurveyActivity extends GlobeBaseActivity implements SurveyListView, SurveyAnswerView, SurveyResultView,
        MenuAdapter2.OnItemClickListener, CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_close)
    ImageView imageViewClose;
    @BindView(R.id.layout_questions)
    LinearLayout layoutQuestions;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Read by fetchSurvey, submitSurveyAnswer and submitFeedback to build the network calls.
     */
    ApiService apiService;
    EventBus eventBus = EventBus.getDefault();

    private SurveyListPresenter surveyListPresenter;
    private SurveyAnswerPresenter surveyAnswerPresenter;
    private SurveyRequestPresenter surveyRequestPresenter;
    private LogoutDialogHandler logoutDialogHandler;
    private CustomDialog dialog;
    private BottomSheetDialog bottomSheetDialog;
    private Survey survey;
    /**
     * Entry i is the answer view of question i: an EditText, a LinearLayout of checkboxes or a
     * RadioGroup.
     */
    private List<View> answers = new ArrayList<>();
    /**
     * Keyed by question uuid, a space and the option text. Insertion order is kept, so iteration
     * meets the boxes question by question. Two equal options under one question share a key, and
     * the later box replaces the earlier one.
     */
    private LinkedHashMap<String, CheckBox> checkboxAnswer = new LinkedHashMap<>();
    /**
     * The dropdown field whose menu is open; onItemClick writes the chosen title into it. The last
     * dropdown tapped wins.
     */
    private EditText selectedDropdown;
    /**
     * True only after a successful submit and reset to false by any error, so the dialog's button
     * closes the screen only after success.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectSurveyActivity(this);
        ButtonStyler.applyPrimaryButtonStyle(this, buttonSubmit, 5.0f);
        surveyListPresenter = new SurveyListPresenter(this);
        surveyAnswerPresenter = new SurveyAnswerPresenter(this);
        surveyRequestPresenter = new SurveyRequestPresenter(this);
        logoutDialogHandler = new LogoutDialogHandler(this);
        dialog = new CustomDialog(this, this);
        // A sticky subscriber gets a pending SurveyHolder straight away during this call, on the
        // main thread, so the views must already be bound and the presenters built.
        eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSurveyEvent(SurveyHolder event) {
        showSurvey(event.getSurvey());
        // Removing the sticky event keeps a later SurveyActivity from showing the same survey
        // again.
        eventBus.removeStickyEvent(event);
    }

    @Override
    public void showSurvey(Survey survey) {
        this.survey = survey;
        // All three collections are cleared together, so answers and checkboxAnswer stay in step
        // with the questions if a second survey is shown.
        layoutQuestions.removeAllViews();
        answers.clear();
        checkboxAnswer.clear();
        for (final Question question : survey.getSurvey().getQuestions()) {
            TextView textViewQuestion = new TextView(this);
            textViewQuestion.setText(question.getQuestion());
            layoutQuestions.addView(textViewQuestion);
            View answer;
            // The answer type must not be null. Any value other than "dropdown", "checkbox" or
            // "radio" falls to the plain text field below.
            if (question.getAnswer_type().equals("dropdown")) {
                final EditText dropdown = new EditText(this);
                // Not focusable, so a tap opens no keyboard and goes to the click listener, which
                // opens the option menu.
                dropdown.setFocusable(false);
                dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedDropdown = dropdown;
                        surveyListPresenter.showMenu(question.getOptions());
                    }
                });
                answer = dropdown;
            } else if (question.getAnswer_type().equals("checkbox")) {
                LinearLayout boxes = new LinearLayout(this);
                boxes.setOrientation(LinearLayout.VERTICAL);
                for (String option : question.getOptions()) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(option);
                    // The tag keeps the option text on the view itself, apart from its label.
                    checkBox.setTag(option);
                    boxes.addView(checkBox);
                    // The key starts with the question's id, which is what the answer is sent under.
                    checkboxAnswer.put(question.getUuid() + " " + option, checkBox);
                }
                answer = boxes;
            } else if (question.getAnswer_type().equals("radio")) {
                RadioGroup radioGroup = new RadioGroup(this);
                for (String option : question.getOptions()) {
                    RadioButton radioButton = new RadioButton(this);
                    // A RadioGroup tracks its checked child by view id, so each button needs its
                    // own unique id for the one-choice rule to work.
                    radioButton.setId(View.generateViewId());
                    radioButton.setText(option);
                    radioButton.setTag(option);
                    radioGroup.addView(radioButton);
                }
                answer = radioGroup;
            } else {
                EditText text = new EditText(this);
                text.setInputType(InputType.TYPE_CLASS_TEXT);
                answer = text;
            }
            // Each answer view is added right below its question text, and answers gets the same
            // view in the same order.
            layoutQuestions.addView(answer);
            answers.add(answer);
        }
    }

    @OnClick({R.id.imageView_close, R.id.button_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_close:
                // The server is asked to cancel only when a survey is loaded and checkCacheCleared
                // returns false; otherwise the screen just closes without a request.
                if (survey != null && !logoutDialogHandler.checkCacheCleared()) {
                    surveyRequestPresenter.requestSurvey(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                            "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), survey.getSurvey().getUuid());
                } else {
                    finish();
                }
                break;
            case R.id.button_submit:
                surveyListPresenter.submitAnswers(this, survey, answers, checkboxAnswer);
                break;
        }
    }

    @Override
    public void showMenu(ArrayList<MenuItem> menu) {
        // Inflated with no parent, because the bottom sheet becomes its parent through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.layout_sheet, null);
        view.findViewById(R.id.fakeShadow).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MenuAdapter2(menu, this));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    @Override
    public void onItemClick(MenuItem menuItem) {
        // The sheet from the most recent showMenu is dismissed first; if no dropdown is pending,
        // the choice is dropped.
        bottomSheetDialog.dismiss();
        if (selectedDropdown != null) {
            selectedDropdown.setText(menuItem.getTitle());
        }
    }

    @Override
    public void showSurveyAnswer(SurveyAnswer surveyAnswer) {
        // Nothing is sent when checkCacheCleared returns true.
        if (!logoutDialogHandler.checkCacheCleared()) {
            surveyAnswerPresenter.submitAnswer(this, UserPreferences.getMobile(this), DevicePreferences.getDeviceUuid(this),
                    "android", UserPreferences.getUserId(this), UserPreferences.getUserToken(this), surveyAnswer);
        }
    }

    @Override
    public rx.Observable<Survey> fetchSurvey(String mobile, String deviceId, String os, String userId, String token) {
        return apiService.getSurvey(mobile, deviceId, os, userId, token, "YOUR_API_KEY");
    }

    @Override
    public rx.Observable<GenericResponse> submitSurveyAnswer(String mobile, String deviceId, String os, String userId, String token, SurveyAnswer surveyAnswer) {
        return apiService.answerSurvey(mobile, deviceId, os, userId, token, "YOUR_API_KEY", surveyAnswer);
    }

    @Override
    public rx.Observable<GenericResponse> submitFeedback(String mobile, String deviceId, String os, String userId, String token, String surveyUuid) {
        return apiService.cancelSurvey(mobile, deviceId, os, userId, token, "YOUR_API_KEY", surveyUuid);
    }

    /**
     * The answers were taken.
     */
    @Override
    public void showResult2(GenericResponse result) {
        // Marks success before the dialog shows, so its OK button then finishes the screen with
        // RESULT_OK.
        finished = true;
        dialog.setTitle(false, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(result.getMessage());
    }

    /**
     * The survey was cancelled.
     */
    @Override
    public void showResult(GenericResponse result) {
        // Reports RESULT_OK to the activity that started this one for a result, then closes
        // without a dialog.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showProgress() {
        // Submit stays disabled while a request runs, so a second tap cannot send the answers
        // twice.
        buttonSubmit.setEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        buttonSubmit.setEnabled(true);
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // Both error callbacks lead to the same dialog.
        showError4(errorMessage);
    }

    @Override
    public void showError4(String errorMessage) {
        // Cleared so that an error after an earlier success does not make the dialog's button
        // close the screen.
        finished = false;
        dialog.setTitle(true, "Whoops!");
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.showMessage(errorMessage);
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction buttonAction) {
        // The button action is ignored; after an error the dialog only closes and the survey stays
        // open.
        if (finished) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the bus holds no reference to a destroyed
        // activity.
        eventBus.unregister(this);
        super.onDestroy();
    }
}
