/*
 * Holds a timestamp and leaves setting and formatting it to subclasses; format2 takes one of the
 * patterns below.
 */
package com.evdanex.sdk.core.remoteservices.intf;

import com.evdanex.sdk.core.PostrSDKCore;

public abstract class DateTimeValue {

    public enum DateFormatStyle
    {
        FORMAT_DATE_SQL("yyyy-MM-dd"),
        /**
         * Read once, when the enum is first initialised: the SDK's format if an instance exists
         * then, else dd/MM/yyyy.
         */
        FORMAT_DATE_USER(PostrSDKCore.getSdkInstance() != null ? PostrSDKCore.getSdkInstance().getDateFormat() : "dd/MM/yyyy");

        private String pattern;

        private DateFormatStyle(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    protected long timestamp;

    public abstract void setTimestamp(long timestamp);
    public abstract String format2(DateFormatStyle style);

}
