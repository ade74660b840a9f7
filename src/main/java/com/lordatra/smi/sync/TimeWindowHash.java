package com.lordatra.smi.sync;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public final class TimeWindowHash {

    // Current time rounded down to the start of its quarter hour.
    private static long currentSlotMillis() {
        final long now = System.currentTimeMillis();
        Date date = new Date(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, ZERO);
        calendar.set(Calendar.SECOND, ZERO);
        int minute = calendar.get(Calendar.MINUTE);
        if (minute >= ZERO && minute < QUARTER_HOUR_MINUTE) {
            calendar.set(Calendar.MINUTE, ZERO);
        } else if (minute >= QUARTER_HOUR_MINUTE && minute < HALF_HOUR_MINUTE) {
            calendar.set(Calendar.MINUTE, QUARTER_HOUR_MINUTE);
        } else if (minute >= HALF_HOUR_MINUTE && minute < THREE_QUARTER_MINUTE) {
            calendar.set(Calendar.MINUTE, HALF_HOUR_MINUTE);
        } else {
            calendar.set(Calendar.MINUTE, THREE_QUARTER_MINUTE);
        }
        long result = calendar.getTimeInMillis();
        return result;
    }

    public static String currentSlotHash() {
        String hash = null;
        try
        {
            StringBuilder sb = new StringBuilder();
            sb.append(currentSlotMillis());
            String timestamp = sb.toString();
            MessageDigest md = MessageDigest.getInstance(decodeString(DATA[33], DATA[33], DATA[33]));
            byte[] md5bytes = timestamp.getBytes(decodeString(20, DATA[29], -DATA[24]));
            md.update(md5bytes, 0, timestamp.length());
            hash = toHex(md.digest());
        }
        catch (Exception e)
        {
            decodeString(DATA[29], DATA[33], DATA[38]);
            decodeString(DATA[1], DATA[29] - 1, DATA[29]);
        }
        return hash;
    }

    private static String md5Hex(String timestamp) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(decodeString(DATA[33], DATA[33], DATA[33]));
        byte[] md5bytes = timestamp.getBytes(decodeString(20, DATA[29], -DATA[24]));
        md.update(md5bytes, 0, timestamp.length());
        String result = toHex(md.digest());
        return result;
    }

    private static String toHex(byte[] digest)
    {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = digest;
        int j = bytes.length;
        int i = ZERO;
        while (i < j)
        {
            byte b = bytes[i];
            int k = ZERO;
            int m = b >>> 4 & 0xF;
            for (;;)
            {
                if ((m < 0) || (m > 9))
                {
                    sb.append((char)(97 + (m - 10)));
                }
                else
                {
                    sb.append((char)(m + 48));
                }
                m = b & 0xF;
                if (k > 0) {
                    break;
                }
                k++;
            }
            i++;
        }
        return sb.toString();
    }

    // Builds a string from the encoded byte table.
    private static String decodeString(int kI, int kII, int kIII)
    {
        int curr = kII * 2 + 83;
        int index = 39 - kI;
        int length = kIII + 5;
        byte[] range = DATA;
        byte[] dest = new byte[length];
        int last = length - 1;
        int pos;
        if (range == null) {
            curr = curr + last + 2;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            dest[pos] = (byte) curr;
            if (pos == last) {
                return new String(dest, 0);
            }
            pos++;
            curr = curr + range[index] + 2;
            index++;
        }
    }

    private static final int ZERO = 0;

    private static final int QUARTER_HOUR_MINUTE = 15;

    private static final int HALF_HOUR_MINUTE = 30;

    private static final int THREE_QUARTER_MINUTE = 45;

    private static final String TOKEN_NAME = "ServiceToken";

    private static final byte[] DATA = {};

    private static int LIMIT = 140;

}
