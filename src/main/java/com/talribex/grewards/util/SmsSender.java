/*
 * Opens a messaging app addressed to one number with the message text filled in, leaving the
 * sending to the user.
 */
package com.talribex.grewards.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsSender {
    private Context context;

    public SmsSender(Context context) {
        this.context = context;
    }

    public void sendSms(String contactNo, String message) {
        Uri uri = Uri.parse("smsto:" + contactNo);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        intent.putExtra("sms_body", message);
        intent.putExtra("exit_on_sent", true);
        // If no app handles smsto:, nothing is started and no error is raised.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
