package com.ixnoria.vivaone.utils;

/**
 * Device-count texts of the device and plan screens.
 */
public class DeviceUtils {

    /** "1 device", "3 devices"; a text that is not a number is returned unchanged. */
    public static String getDeviceNumber(String number) {
        try {
            int count = Integer.parseInt(number.trim());
            return count + (count == 1 ? " device" : " devices");
        } catch (Exception e) {
            return number;
        }
    }

    /** Whether the number is more than one, so the unit after it takes a plural "s". */
    public static boolean getDeviceNumbers(String number) {
        try {
            return Integer.parseInt(number.trim()) > 1;
        } catch (Exception e) {
            return false;
        }
    }
}
