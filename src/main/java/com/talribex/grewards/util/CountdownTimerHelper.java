/*
 * Counts down whole seconds with logging, then notifies the listener passed to the constructor.
 */
package com.talribex.grewards.util;

import android.os.CountDownTimer;
import android.util.Log;

public class CountdownTimerHelper {
    OnFinishListener listener;

    public CountdownTimerHelper(OnFinishListener listener){
        this.listener = listener;
    }

    /**
     * start2(3) runs for 3000 ms in 1000 ms ticks, then calls onFinish2. Each call starts a
     * separate timer that nothing here keeps or cancels.
     */
    public void start2(long second){
        new CountDownTimer(second * 1000, 1000){
            public void onTick(long millisUntilFinished) {
                Log.d("TIME", "Second remaining :" + millisUntilFinished / 1000);
            }
            public void onFinish() {
                Log.d("TIME", "Finished");
                listener.onFinish2();
            }
        }.start();
    }

    public interface OnFinishListener{
        void onFinish2();
    }
}
