/*
 * A two-button dialog with no title bar and a transparent window background. Its OK and cancel
 * buttons report to a WallpaperCallback as the left and right selections. The constructor builds
 * the views and wires both buttons to one listener, and show() fills in the title, and the message
 * when enabled, each time the dialog is shown.
 */
package com.evdanex.sdk.core.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.contentold.WallpaperCallback;

public class OkCancelDialog
	extends Dialog {


	private final String logTag = OkCancelDialog.class.getName();
	
	/**
	 * Fixed by the constructor. When it is false, the message text and its separator are hidden
	 * and show() skips the message.
	 */
	private boolean showText = false;
	private String titleText = "";
	private String messageText = "";
	Typeface boldFont;
	
	
	private WallpaperCallback callback = null;

	
	public OkCancelDialog(Context context, WallpaperCallback callback, boolean showText)
	{

		super(context);
		this.callback = callback;

		// A window feature must be requested before any content is set, so this call has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ok_cancel_info_dialog);

		this.showText = showText;

		if (!this.showText) {
			findViewById(R.id.txt_dialog_text).setVisibility(View.GONE);
			findViewById(R.id.dialog_title_text_separator).setVisibility(View.GONE);
		}

		findViewById(R.id.bt_dialog_ok).setOnClickListener(buttonListener);
		// The bold font is loaded from the asset path given in a string resource. It is used for
		// both buttons and, in show(), for the title.
		boldFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font_bold));
		((Button)findViewById(R.id.bt_dialog_ok)).setTypeface(boldFont);
		findViewById(R.id.bt_dialog_cancel).setOnClickListener(buttonListener);
		((Button)findViewById(R.id.bt_dialog_cancel)).setTypeface(boldFont);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// The back key and touches outside the dialog do not close it. The cancel listener still
		// runs when a button handler calls cancel().
		setCancelable(false);
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				Logger.logDebug(logTag, "cancel");
			}
		});
	}

	@Override
	public void show() {
		super.show();
		
		// Because the title is applied after super.show(), calling setTitleText takes effect at
		// the next show() call.
		if(findViewById(R.id.txt_dialog_title) != null) {
			((TextView)findViewById(R.id.txt_dialog_title)).setText(titleText);
			((TextView)findViewById(R.id.txt_dialog_title)).setTypeface(boldFont);
		}
		if(showText && (findViewById(R.id.txt_dialog_text) != null))
			((TextView)findViewById(R.id.txt_dialog_text)).setText(messageText);;
	}

	public void setTitleText(String text) {
		this.titleText = text;
	}

	private View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// With a null callback neither button does anything, and the dialog stays open.
			if (view.getId() == R.id.bt_dialog_ok) {
				if (callback != null) {
					// cancel() runs first, which also runs the logging cancel listener, so the
					// dialog is closed before the callback reacts.
					cancel();
					callback.onSelectLeft();
				}
			}
			else if (view.getId() == R.id.bt_dialog_cancel && callback != null) {
				cancel();
				callback.onSelectRight();
			}
		}
	};
}
