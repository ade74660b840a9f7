package com.lordatra.smi.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    boolean consumed = false;

    public final IBinder takeBinder() throws InterruptedException {
        if (this.consumed)
            throw new IllegalStateException();
        this.consumed = true;
        return this.binderQueue.take();
    }

    public final void onServiceConnected(ComponentName componentname, IBinder binder) {
        try {
            binderQueue.put(binder);
        } catch (InterruptedException ignored) {
        }
    }

    public final void onServiceDisconnected(ComponentName componentname) {
    }
}
