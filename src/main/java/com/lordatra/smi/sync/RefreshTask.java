package com.lordatra.smi.sync;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{

    RefreshTask(ServiceRefreshScheduler refresh)
    {
        super();
        owner = refresh;
    }

    // Builds a string from the encoded byte table.
    private static String decodeString(int kI, int kII, int kIII)
    {
        int index = 16 - kII * 12;
        int curr = kIII * 16 + 69;
        int length = 26 - kI * 13;
        byte[] range = DATA;
        byte[] dest = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (range == null) {
            curr = index + last + 1;
            index++;
        }
        while (true) {
            pos++;
            dest[pos] = (byte) curr;
            if (pos == last) {
                return new String(dest, 0);
            }
            curr = curr + range[index] + 1;
            index++;
        }
    }

    @Override
    public final void run()
    {
        int i = DATA[6] - 1;
        decodeString(i, i, DATA[6]);
        owner.fetcher = new TokenFetcher(owner.token, owner.context);
        try
        {
            owner.fetcher.join();
            owner.fetcher.start();
        }
        catch (InterruptedException e)
        {
            byte b = DATA[6];
            new StringBuilder().append(decodeString(b, b, b - 1)).append(e);
        }
    }

    final ServiceRefreshScheduler owner;
    private static final byte DATA[] = {
    		};
    private static int COUNTER = 201;
}
