/*
 * Shows a form built from localized detail items and sends the entered values back to an
 * IncentiveLeadController. onCreate wires the buttons and then asks the controller to load. Each
 * call to addLeadWidget turns one detail item into a FormView through FormViewFactory and appends
 * it to the layout and to an ordered list. OK collects every widget's label and value into a
 * ParameterMap for the controller, and Cancel finishes the activity without sending anything.
 */
package com.evdanex.sdk.core.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.controller.IncentiveLeadController;
import com.evdanex.sdk.core.controller.Loader;
import com.evdanex.sdk.core.model.LocalizedDetails;
import com.evdanex.sdk.core.remoteservices.impl.ParameterMap;
import com.evdanex.sdk.core.widget.form.FormView;
import com.evdanex.sdk.core.widget.form.FormViewFactory;

import java.util.ArrayList;

public class IncentiveLeadActivity extends Activity {

    private Loader loader;

    private Button cancelButton, okButton;

    private LinearLayout parentLayout;

    /**
     * Same order as the widgets appear on screen; submitLead reads from this list, not from the
     * layout.
     */
    private ArrayList<FormView> leadWidgets = new ArrayList<FormView>();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.cancel_button) {
                IncentiveLeadActivity.this.finish();
            } else if (v.getId() == R.id.ok_button) {
                submitLead();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.incentive_lead_activity);

        // The window is resized when the soft keyboard opens, so lower form fields stay reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        loader = new IncentiveLeadController(this);

        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);

        // Runs last so that parentLayout is set before any widget can be added.
        loader.load();

    }

    /**
     * Returns false and adds nothing when the factory cannot build a widget for the item, so
     * unsupported items are skipped rather than failing.
     */
    public boolean addLeadWidget(LocalizedDetails.DetailItem detailItem) {
        FormView widget = FormViewFactory.create(detailItem, this, parentLayout);
        if(widget == null)
            return false;
        leadWidgets.add(widget);
        parentLayout.addView(widget.getRootView());
        return true;
    }

    private void submitLead() {

        ParameterMap parameterMap = new ParameterMap();
        for(int i=0; i<leadWidgets.size(); i++) {
            FormView widget = leadWidgets.get(i);
            // Each label becomes a parameter key holding the widget's current value; three widgets
            // give three putParam calls in screen order.
            parameterMap.putParam(widget.getLabel(), widget.getValue());
        }
        loader.onResponse(parameterMap);

    }


}
