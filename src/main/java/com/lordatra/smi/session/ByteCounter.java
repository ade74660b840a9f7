package com.lordatra.smi.session;

import android.util.Log;

import com.lordatra.smi.internal.Analytics2;
import com.lordatra.smi.nio.ConnectionAcceptor;
import com.lordatra.smi.nio.SelectorThread;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One sponsored session of a web view: a local relay port that the web view uses as its proxy,
 * relaying to the session's sponsored proxy and counting the bytes.
 */
public final class ByteCounter {

    private static final String TAG = "SmiSession";

    private Analytics2 result;

    private ServerSocketChannel serverChannel;

    private SelectorThread selectorThread;

    private long startCount;

    public ByteCounter(Analytics2 result) {
        this.result = result;
    }

    /**
     * Opens the local relay socket.
     *
     * @return its port, or 0 when it cannot be opened
     */
    public int b() {
        try {
            serverChannel = ServerSocketChannel.open();
            // Port 0 lets the system choose a free port. Binding to loopback means only this
            // device can connect.
            serverChannel.socket().bind(new InetSocketAddress("127.0.0.1", 0));
            return serverChannel.socket().getLocalPort();
        } catch (IOException e) {
            Log.w(TAG, "relay socket not opened", e);
            // A bound socket never has port 0, so 0 signals failure.
            return 0;
        }
    }

    /** Starts relaying. */
    public void c() {
        // The usage counter covers the whole process. The difference at close gives this session's
        // bytes; e.g. 1000 at start and 51000 at close logs 50000.
        startCount = com.lordatra.smi.usage.ByteCounter.getCount();
        startRelay();
    }

    /** Stops relaying and closes the relay socket. */
    public void d() {
        stopRelay();
        try {
            serverChannel.close();
        } catch (IOException ignored) {
        }
        Log.i(TAG, "session closed, " + (com.lordatra.smi.usage.ByteCounter.getCount() - startCount) + " bytes sponsored");
    }

    /** Continues the session with a newer answer (and its proxy). */
    public void a(Analytics2 result) {
        this.result = result;
        // The old selector thread is stopped before a new one is started on the same server socket
        // with the newer answer.
        stopRelay();
        startRelay();
    }

    private void startRelay() {
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        // The acceptor and the selector thread share this queue.
        queue.add(new ConnectionAcceptor(queue, result, serverChannel));
        selectorThread = new SelectorThread(queue);
        selectorThread.start();
    }

    private void stopRelay() {
        if (selectorThread != null) {
            selectorThread.interrupt();
            selectorThread = null;
        }
    }
}
