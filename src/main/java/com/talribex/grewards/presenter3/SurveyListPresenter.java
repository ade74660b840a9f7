/*
 * Loads a survey, builds a menu from its titles and gathers the user's answers from the form.
 * requestSurvey subscribes this presenter to view.fetchSurvey, and onNext passes the reply to
 * handleSurvey. submitAnswers walks the survey's questions alongside their input views and adds
 * checked checkboxes. It hands the resulting SurveyAnswer to the view rather than sending it. No
 * progress calls are made anywhere in this presenter.
 */
package com.talribex.grewards.presenter3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.model.survey.Answer;
import com.talribex.grewards.model.survey.Question;
import com.talribex.grewards.model.survey.Survey;
import com.talribex.grewards.model.survey.SurveyAnswer;
import com.talribex.grewards.view.contract.SurveyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class SurveyListPresenter extends BasePresenter implements Observer {
    SurveyListView view;

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits a Survey; another type throws ClassCastException.
        handleSurvey((Survey) o);
    }

    public SurveyListPresenter(SurveyListView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view == null) {
            return;
        }
    }

    /**
     * onError and onCompleted only check the view and do nothing else, so a failed fetch shows the
     * user no message.
     */
    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
    }

    public void handleSurvey(Survey data) {

        if (view == null) {
            return;
        }
        // A status of false shows the server message through showError4 instead of the survey.
        if (!data.isStatus()) {
            view.showError4(data.getMessage());
            return;
        }

        view.showSurvey(data);
    }

    public void requestSurvey(Context context, String msisdn, String transaction_id, String app_name, String os, String uuid) {

        if (view == null) {
            return;
        }

        if (NetworkUtils.isNetworkConnected(context)) {
            unsubscribeAll();
            subscribe(view.fetchSurvey(msisdn, transaction_id, app_name, os, uuid), this);
        } else {
            view.showError4("No internet connection found. Check your connection or try again.");
        }
    }

    /**
     * Each title becomes a SURVEY MenuItem with 0 as its second argument, in list order. An empty
     * list gives an empty menu, and a null view skips the call.
     */
    public void showMenu(ArrayList<String> stringList) {
        ArrayList<MenuItem> items = new ArrayList<>();
        for (String title : stringList)
            items.add(new MenuItem(MenuItem.Type.SURVEY, 0, title));
        if (view != null)
            view.showMenu(items);
    }

    /**
     * answers must line up by index with the survey's questions. answers.get(i) is cast to
     * EditText for text and dropdown, to RadioGroup for radio, and is not read for checkbox.
     */
    public void submitAnswers(Activity activity, Survey survey, List<View> answers, LinkedHashMap<String, CheckBox> checkboxAnswer) {

        ArrayList<Answer> surveyAnsweres = new ArrayList<>();

        for (int i = 0; i < survey.getSurvey().getQuestions().size(); i++) {

            Question question = survey.getSurvey().getQuestions().get(i);

            // Text and dropdown are read the same way. Only an exactly empty string is skipped, so
            // a field holding " " is still submitted.
            if (question.getAnswer_type().equals("text")) {
                EditText answer = (EditText) answers.get(i);
                if (!answer.getText().toString().equalsIgnoreCase("")) {
                    surveyAnsweres.add(new Answer(question.getUuid(), answer.getText().toString()));
                }
            } else if (question.getAnswer_type().equals("dropdown")) {
                EditText answer = (EditText) answers.get(i);
                if (!answer.getText().toString().equalsIgnoreCase("")) {
                    surveyAnsweres.add(new Answer(question.getUuid(), answer.getText().toString()));
                }
            } else if (question.getAnswer_type().equals("checkbox")) {
                // checkbox answers are collected from checkboxAnswer below
            } else if (question.getAnswer_type().equals("radio")) {
                // findViewById looks the checked button up in the whole activity, and the answer
                // value is taken from that button's tag.
                RadioGroup radioGroup = (RadioGroup) answers.get(i);
                // With no radio option chosen, the checked id is -1 and the question is left out.
                RadioButton radioButton = (RadioButton) activity.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radioButton != null) {
                    surveyAnsweres.add(new Answer(question.getUuid(), radioButton.getTag().toString()));
                }
            }
        }

        // Each key's first whitespace-separated token is the question uuid; for example, "q7 opt2"
        // gives "q7". Each checked box adds its own Answer, so one question can have several. They
        // follow the map's insertion order.
        for (Map.Entry<String, CheckBox> entry : checkboxAnswer.entrySet()) {
            String uuid = entry.getKey();
            CheckBox checkBox = entry.getValue();

            if (checkBox.isChecked()) {
                String[] name = uuid.split("\\s+");
                surveyAnsweres.add(new Answer(name[0], checkBox.getTag().toString()));
            }
        }

        // Checkbox answers come after all others in the list, because they are added only after
        // the question loop finishes.
        SurveyAnswer surveyAnswer = new SurveyAnswer(survey.getSurvey().getUuid(), surveyAnsweres);

        view.showSurveyAnswer(surveyAnswer);
    }
}
