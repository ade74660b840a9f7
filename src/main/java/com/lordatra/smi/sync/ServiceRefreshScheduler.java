package com.lordatra.smi.sync;

import android.content.Context;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.lordatra.smi.internal.Analytics2;

public final class ServiceRefreshScheduler
{

    private ServiceRefreshScheduler(String param, Context context)
    {
        refreshFuture = null;
        this.context = null;
        token = null;
        fetcher = null;
        decodeString(DATA[1], DATA[1] | 0xb, DATA[14]);
        token = param;
        this.context = context;
    }

    private void scheduleRefresh(int i)
    {
        refreshTask = new RefreshTask(this);
        ScheduledExecutorService executor = Analytics2.executor;
        TimerTask task = refreshTask;
        refreshFuture = executor.scheduleWithFixedDelay(task, i, i, TimeUnit.MINUTES);
    }

    private void createTask()
    {
        refreshTask = new RefreshTask(this);
    }

    private void cancelRefresh()
    {
        int j = -DATA[23];
        int i = j + 1;
        decodeString(j, i, i);
        if (refreshFuture != null)
        {
            refreshFuture.cancel(false);
        }
        refreshFuture = null;
        refreshTask = null;
    }

    // Builds a string from the encoded byte table.
    private static String decodeString(int kI, int kII, int kIII)
    {
        int curr = 115 - kIII * 6;
        byte[] range = DATA;
        int length = kII + 6;
        int index = kI + 4;
        byte[] dest = new byte[length];
        int last = length - 1;
        int pos;
        if (range == null) {
            curr = curr + last - 9;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            dest[pos] = (byte) curr;
            index++;
            if (pos == last) {
                return new String(dest, 0);
            }
            pos++;
            curr = curr + range[index] - 9;
        }
    }

    private static String getServiceName()
    {
        return serviceName;
    }

    private static final byte[] DATA = {};

    private static int COUNTER = 241;

    private static String serviceName = decodeString(24, DATA[14] - 1, DATA[11]);

    private ScheduledFuture refreshFuture;

    private TimerTask refreshTask;

    Context context;

    String token;

    TokenFetcher fetcher;

}
