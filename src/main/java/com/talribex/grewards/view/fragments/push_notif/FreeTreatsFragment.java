/*
 * Shows a free-treat product: onCreateView inflates the layout, binds its views, reads the Data
 * stored under the "product" argument and passes it to bindProduct, which fills in the name,
 * description and an optional validity line.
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
import com.talribex.grewards.enums.DatePattern;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;

public class FreeTreatsFragment extends Fragment {

    @BindView(R.id.textView_product_name)
    TextView textViewName;

    @BindView(R.id.textView_product_description)
    TextView textViewDescription;

    @BindView(R.id.textView_product_validity)
    TextView textViewValidity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_free_treats, container, false);
        ButterKnife.bind(this, view);
        // The fragment must be created with an arguments Bundle holding a serializable Data under
        // "product"; a value of any other type makes this cast fail.
        Data product = (Data) getArguments().getSerializable("product");
        bindProduct(product);
        return view;
    }

    private void bindProduct(Data product) {
        textViewName.setText(product.getName());
        textViewDescription.setText(product.getDescription());
        String expirationDate = product.getExpiration();
        // With an empty or missing expiration, the validity view keeps whatever text the layout
        // gives it.
        if (StringUtils.isNotEmpty(expirationDate)) {
            // Converts the date from the DatePattern.YYYYMMDD layout to DatePattern.MMMMM_DD_YYYY
            // and puts "Valid until " in front of it.
            expirationDate = "Valid until " + CommonUtils.formatDate(expirationDate, DatePattern.YYYYMMDD, DatePattern.MMMMM_DD_YYYY);
            textViewValidity.setText(expirationDate);
        }
    }

}
