package com.lordatra.webview;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordatra.smi.DownloadService;
import com.lordatra.smi.internal.Analytics2;
import com.lordatra.smi.internal.DelayCalculator;

import java.util.Timer;

final class UrlLoadTask extends AsyncTask<String, Integer, Analytics2> {

	private static final byte[] encoded = {};
	private static int seed = 118;
	final LordaTraWebView owner;
	final String userAgent;
	final String url;
	UrlLoadTask(LordaTraWebView owner, String userAgent, String url) {
		super();
		this.owner = owner;
		this.userAgent = userAgent;
		this.url = url;
	}

	private Analytics2 fetchResult(String... params) {
    	Analytics2 analytics = null;
		try {
    		String str1 = params[0];
    		analytics = Analytics2.a(owner.context, str1, userAgent, owner.cookies, true);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return analytics;
    }

	// Rebuilds a string from the encoded table.
	private static String decodeString(int start, int offset, int length) {
		byte[] table = encoded;
		int value = 118 - start;
		int size = length + 1;
		int idx = 117 - offset;
		byte[] buffer = new byte[size];
		int pos = 0;
		if (table == null) {
			idx++;
			value = value + size + 3;
		}
		while (true) {
			int next = pos + 1;
			buffer[pos] = (byte) value;
			if (next == size) {
				return new String(buffer, 0);
			}
			byte delta = table[idx];
			idx++;
			value = value + delta + 3;
			pos = next;
		}
	}

	private void handleResult(Analytics2 result) {
		if (result != null && result.c() == 2) {
			if (owner.timer != null) {
				owner.timer.cancel();
				owner.timer = null;
			}
			owner.timer = new Timer();
			RefreshTask task = new RefreshTask(owner, owner.context, owner.targetUrl);
			long delay = DelayCalculator.a(Analytics2.f());
			owner.timer.schedule(task, delay);
			LordaTraWebView.sessionActive = true;
			owner.startSession(owner.context, result);

		} else {
			try {
				owner.release(owner.context);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// URLs with one of these endings are handed to the download service instead of being loaded
		if (this.url.endsWith(decodeString(72, 58, encoded[23]))) {
			LordaTraWebView.serviceIntent = new Intent(this.owner.context, DownloadService.class);
			int startIndx = this.url.lastIndexOf(decodeString(71, 88, encoded[8]));
			int endIndex = this.url.indexOf(decodeString(72, 58, encoded[23]));
			String fileName =  this.url.substring(startIndx + 1, endIndex);
			String extraValue = decodeString(21, 104, encoded[39]);
			LordaTraWebView.serviceIntent.putExtra(decodeString(51, seed & 0x1df, encoded[97]), extraValue);
			LordaTraWebView.serviceIntent.putExtra(decodeString(53, 44, encoded[30]), fileName);
			LordaTraWebView.serviceIntent.putExtra(decodeString(seed & 0xab, encoded[26] - 1, encoded[23]), decodeString(21, -encoded[3], -encoded[3]));
			LordaTraWebView.serviceIntent.putExtra(decodeString(33, 55, encoded[39]), this.url);
		} else if (this.url.endsWith(decodeString(72, 110, encoded[23]))) {
			LordaTraWebView.serviceIntent = new Intent(this.owner.context, DownloadService.class);
			int startIndx = this.url.lastIndexOf(decodeString(71, 88, encoded[8]));
			int endIndex = this.url.indexOf(decodeString(72, 110, encoded[23]));
			String fileName =  this.url.substring(startIndx + 1, endIndex);
			String extraValue = decodeString(encoded[31],  65, encoded[39]);
			LordaTraWebView.serviceIntent.putExtra(decodeString(51, seed & 0x1df, encoded[97]), extraValue);
			LordaTraWebView.serviceIntent.putExtra(decodeString(53, 44, encoded[30]), fileName);
			LordaTraWebView.serviceIntent.putExtra(decodeString(33, 55, encoded[39]), this.url);
			LordaTraWebView.serviceIntent.putExtra(decodeString(seed & 0xab, encoded[26] - 1, encoded[23]), decodeString(21, 1 + encoded[1], encoded[30]));
		} else if (this.url.endsWith(decodeString(72, 107, encoded[23]))) {
			LordaTraWebView.serviceIntent = new Intent(this.owner.context, DownloadService.class);
			int startIndx = this.url.lastIndexOf(decodeString(71, 88, encoded[8]));
			int endIndex = this.url.indexOf(decodeString(72, 107, encoded[23]));
			String fileName =  this.url.substring(startIndx + 1, endIndex);
			String extraValue = decodeString(encoded[31], -encoded[46], encoded[39]);
			LordaTraWebView.serviceIntent.putExtra(decodeString(51, seed & 0x1df, encoded[97]), extraValue);
			LordaTraWebView.serviceIntent.putExtra(decodeString(53, 44, encoded[30]), fileName);
			LordaTraWebView.serviceIntent.putExtra(decodeString(33, 55, encoded[39]), this.url);
			LordaTraWebView.serviceIntent.putExtra(decodeString(seed & 0xab,encoded[26] - 1, encoded[23]), decodeString(encoded[8], encoded[8] | 0x35, encoded[30]));
		}else if (this.url.endsWith(decodeString(72, encoded[8], encoded[23]))) {
			LordaTraWebView.serviceIntent = new Intent(this.owner.context, DownloadService.class);
			int startIndx = this.url.lastIndexOf(decodeString(71, 88, encoded[8]));
			int endIndex = this.url.indexOf(decodeString(72,  encoded[8], encoded[23]));
			String fileName =  this.url.substring(startIndx + 1, endIndex);
			String extraValue = decodeString(21,  1 + encoded[90], encoded[39]);
			LordaTraWebView.serviceIntent.putExtra(decodeString(51, seed & 0x1df, encoded[97]), extraValue);
			LordaTraWebView.serviceIntent.putExtra(decodeString(53, 44, encoded[30]), fileName);
			LordaTraWebView.serviceIntent.putExtra(decodeString(33, 55, encoded[39]), this.url);
			LordaTraWebView.serviceIntent.putExtra(decodeString(seed & 0xab, encoded[26] - 1, encoded[23]), decodeString(encoded[8], encoded[8] | 0x35, encoded[30]));
		} else if (this.url.endsWith(decodeString(72, encoded[59] - 1, encoded[23]))) {
			LordaTraWebView.serviceIntent = new Intent(this.owner.context, DownloadService.class);
			int startIndx = this.url.lastIndexOf(decodeString(71, 88, encoded[8]));
			int endIndex = this.url.indexOf(decodeString(72,  encoded[59] - 1, encoded[23]));
			String fileName =  this.url.substring(startIndx + 1, endIndex);
			String extraValue = decodeString(-encoded[46], 88, encoded[39]);
			LordaTraWebView.serviceIntent.putExtra(decodeString(51, seed & 0x1df, encoded[97]), extraValue);
			LordaTraWebView.serviceIntent.putExtra(decodeString(53, 44, encoded[30]), fileName);
			LordaTraWebView.serviceIntent.putExtra(decodeString(33, 55, encoded[39]), this.url);
			LordaTraWebView.serviceIntent.putExtra(decodeString(seed & 0xab, encoded[26] - 1, encoded[23]), decodeString(encoded[8], encoded[8] | 0x35, encoded[30]));
		} else if (this.url.endsWith(decodeString(72, seed - 5, encoded[23]))) {
			LordaTraWebView.serviceIntent = new Intent(this.owner.context, DownloadService.class);
			int startIndx = this.url.lastIndexOf(decodeString(71, 88, encoded[8]));
			int endIndex = this.url.indexOf(decodeString(72,  seed - 5, encoded[23]));
			String fileName =  this.url.substring(startIndx + 1, endIndex);
			String extraValue = decodeString(encoded[30], encoded[4], encoded[39]);
			LordaTraWebView.serviceIntent.putExtra(decodeString(51, seed & 0x1df, encoded[97]), extraValue);
			LordaTraWebView.serviceIntent.putExtra(decodeString(53, 44, encoded[30]), fileName);
			LordaTraWebView.serviceIntent.putExtra(decodeString(33, 55, encoded[39]), this.url);
			LordaTraWebView.serviceIntent.putExtra(decodeString(seed & 0xab, encoded[26] - 1, encoded[23]), decodeString(21, seed & 0x1ef, encoded[111]));
		} else {
			if (!this.owner.paused) {
				owner.loadUrl(this.url);
			}
			return;
		}
		owner.context.startService(LordaTraWebView.serviceIntent);
		this.owner.context.registerReceiver(this.owner.serviceConnection, this.owner.actionFilter);
	}

	protected final Analytics2 doInBackground(String aurg[]) {
		return fetchResult(aurg);
	}

	protected final void onPostExecute(Analytics2 result) {
		handleResult(result);
	}

}
