/*
 * Shows a paid reward: onCreateView inflates the layout, binds the points, name and description
 * views, and fills them from the Data passed under the "product" argument.
 */
package com.talribex.grewards.view.fragments.push_notif;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.product.Data;

public class PaidRewardFragment extends Fragment {

    @BindView(R.id.textView_points)
    TextView textViewPoints;

    @BindView(R.id.textView_regular_product_name)
    TextView textViewName;

    @BindView(R.id.textView_regular_product_description)
    TextView textViewDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paid_reward, container, false);
        ButterKnife.bind(this, view);
        // Needs an arguments Bundle holding a serializable Data under "product"; without it this
        // line fails before any view is filled.
        Data product = (Data) getArguments().getSerializable("product");
        bindProduct(product);
        return view;
    }

    private void bindProduct(Data product) {
        textViewName.setText(product.getName());
        textViewDescription.setText(product.getDescription());
        // String.valueOf turns the points into text, because a raw int passed to setText would be
        // read as a string resource id.
        textViewPoints.setText(String.valueOf(product.getPoints()));
    }

}
