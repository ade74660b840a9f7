package com.lordatra.smi.net;

import android.content.Context;

import com.lordatra.smi.http.HttpClient;

public final class SendThread extends Thread
{

    SendThread(Context context, String tag, String key, boolean connected)
    {
        super();
        this.context = context;
        this.tag = tag;
        this.key = key;
        verbose = false;
    }

    // Builds a string from the encoded byte table.
    private static String decodeString(int kI, int kII, int kIII)
    {
    	int length = kII + 14, start = kIII + 4, addX = kI * 2 + 67, index;
		byte[] range = DATA;
		int pos = 0;
		byte[] dest = new byte[length];
		
    	if (range == null) {
    		index = start;
    		index++;
    		addX += start + 1;
    	} else {
    		index = start;
    	}
    	
	    while (true) {
	    	dest[pos] = (byte) addX;
	    	if (++pos == length) {
	    		return new String(dest, 0);
	    	}
	    	
	    	addX += range[index++] + 1;
	    }
    }

    @Override
    public final void run()
    {
        String s;
        try
        {
        	decodeString(DATA[6], -DATA[66], 37);
            StringBuilder sb = new StringBuilder();
            sb.append(decodeString(DATA[50], DATA[50], DATA[50] | 0x38));
        	sb.append(this.tag);
        	s = HttpClient.send(context, tag, key, verbose, false);
        	decodeString(DATA[6], -DATA[66], 37);
        	new StringBuilder().append(decodeString(DATA[50], DATA[10], DATA[29])).append(s);
        }
        catch (Exception exception)
        {
        	decodeString(DATA[6], -DATA[66], 37);
        	new StringBuilder().append(decodeString(DATA[6], COUNTER & 0x18, DATA[50])).append(exception.getMessage());
        }
    }

    private final Context context;
    private final boolean verbose;
    private final String tag;
    private final String key;
    private static final byte[] DATA = {};
    private static int COUNTER = 126;
}
