// Stand-in for the DU Ad Platform native ad (DuNativeAd, vendor SDK, not served), under the obfuscated name the SDK uses: only the called members; every load ends in "no fill".
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Native ad of one placement. c() (load) reports an a_2 "no fill" error to the c_2 listener on the
 * main thread, so no ad content is ever available.
 * a(c_2) sets the listener, a(View) registers the clickable view, b() unregisters it, d() destroys;
 * e() title, f() short description, g() icon URL, h() image URL, i() rating, j() call to action.
 */
public class e_2 {

    private c_2 listener;
    private View registeredView;
    private boolean destroyed = false;

    public e_2(Context context, int placeId, int cacheSize) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a(View view) {
        registeredView = view;
    }

    public void b() {
        registeredView = null;
    }

    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onError(e_2.this, new a_2(1001, "no fill"));
                }
            }
        });
    }

    public void d() {
        destroyed = true;
        registeredView = null;
    }

    public String e() {
        return "";
    }

    public String f() {
        return "";
    }

    public String g() {
        return "";
    }

    public String h() {
        return "";
    }

    public float i() {
        return 0f;
    }

    public String j() {
        return "";
    }
}
