package com.ixnoria.vivaone.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The country check of the block flow: the service is offered in the Philippines only.
 */
public class LocalBlockUtils {

    private static final List<String> SERVED_COUNTRIES = Arrays.asList("PH");

    /**
     * True when the ISO country code is one where the service is offered (the caller then checks
     * for a VPN); false, also for a missing code, means the user is outside it.
     */
    public static boolean getBlockState(String isoCode) {
        return isoCode != null && SERVED_COUNTRIES.contains(isoCode.trim().toUpperCase(Locale.ROOT));
    }
}
