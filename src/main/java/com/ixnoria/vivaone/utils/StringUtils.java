package com.ixnoria.vivaone.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks for form input.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * True for an address of the form name@domain.tld; leading and trailing spaces are not
     * allowed.
     */
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
