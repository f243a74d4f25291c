package com.ixnoria.vivaone.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ixnoria.vivaone.common.Constants;

import java.util.Locale;

/**
 * Applies the app language chosen by the user (SP "language", a language tag such as "en") to a
 * context's resources. With no choice stored the system language stays.
 */
public class ChangeLanguageHelper {

    public static void attach(Context context) {
        if (context == null) {
            return;
        }
        String language = (String) SPUtils.get(context, Constants.LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = Locale.forLanguageTag(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
