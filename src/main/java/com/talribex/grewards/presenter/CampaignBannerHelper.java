package com.talribex.grewards.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.talribex.grewards.R;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows a campaign banner in a dialog; a tap on the banner opens the campaign's action link in the
 * web view.
 */
public class CampaignBannerHelper {

    /**
     * action is the link opened on a tap. With an empty action, a tap only closes the dialog.
     */
    public void showBanner(final Context context, String imageUrl, final String action, String campaignType, String campaignId, String poster) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView banner = new ImageView(context);
        // Lets the image view take the banner's aspect ratio instead of a fixed box.
        banner.setAdjustViewBounds(true);
        dialog.setContentView(banner);
        // The poster stands in when the campaign has no banner image.
        String image = StringUtils.isNotEmpty(imageUrl) ? imageUrl : poster;
        // With neither an image nor a poster, the dialog still opens with an empty view.
        if (StringUtils.isNotEmpty(image)) {
            Picasso.with(context).load(image).into(banner);
        }
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the web view starts, so the banner does not remain over the
                // screen afterwards.
                dialog.dismiss();
                if (StringUtils.isNotEmpty(action)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // WebViewActivity must read the link under this same key.
                    intent.putExtra("URL", action);
                    context.startActivity(intent);
                }
            }
        });
        dialog.show();
    }
}
