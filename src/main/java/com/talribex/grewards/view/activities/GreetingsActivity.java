/*
 * Shows a greeting picture and message taken from the launching intent, and closes on the close
 * icon or the back key. The isForeground extra, read once in onCreate, decides whether closing
 * also starts SplashActivity.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;

/**
 * A greeting sent as a notification: its picture and message.
 */
public class GreetingsActivity extends GlobeBaseActivity {

    @BindView(R.id.imageView_greetings)
    ImageView imageViewGreetings;
    @BindView(R.id.textView_message)
    TextView textViewMessage;
    @BindView(R.id.imageView_close)
    ImageView imageViewClose;

    ApiService apiService;

    /**
     * False unless the intent says the app was in the foreground, so a missing extra sends a close
     * through the splash screen.
     */
    private boolean isForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectGreetingsActivity(this);
        isForeground = getIntent().getBooleanExtra("isForeground", false);
        String image = getIntent().getStringExtra("greetings_img");
        // Picasso is asked to load only a non-empty image string; otherwise nothing is loaded into
        // the image view.
        if (StringUtils.isNotEmpty(image)) {
            Picasso.with(this).load(image).into(imageViewGreetings);
        }
        textViewMessage.setText(getIntent().getStringExtra("greetings_msg"));
    }

    @OnClick({R.id.imageView_close})
    public void onClick(View view) {
        // Routing the close icon through onBackPressed gives it the same splash-screen handling as
        // the system back key.
        onBackPressed();
    }

    /**
     * Opened while the app was in the background, closing the greeting starts the app from the
     * splash screen.
     */
    @Override
    public void onBackPressed() {
        if (!isForeground) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
        // Applied after finish so the closing screen fades out instead of using the default
        // transition.
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }
}
