package com.lordatra.smi.usage;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Bytes relayed through the local sponsored-data proxy since the process started.
 */
public final class ByteCounter {

    private static final AtomicLong count = new AtomicLong();

    private ByteCounter() {
    }

    public static void add(int bytes) {
        // Atomic, since the relay threads of several sessions add to it at once.
        count.addAndGet(bytes);
    }

    public static long getCount() {
        return count.get();
    }
}
