/*
 * Builds a context whose resources resolve strings and layouts with a given locale: it copies the
 * current configuration, sets the locale on the copy and wraps the resulting context.
 */
package com.evdanex.sdk.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Wraps a context so that its resources use the SDK's locale.
 */
public class ContextLocaleWrapper extends ContextWrapper {

    public ContextLocaleWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // From API 17 a separate configuration context is created, so the passed context keeps its
        // own resources; older versions instead update the passed context's shared resources in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return new ContextLocaleWrapper(context);
    }
}
