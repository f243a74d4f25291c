package com.ixnoria.vivaone.utils;

import android.text.TextUtils;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's times and shows them in the device's time zone. The server sends UTC ISO
 * strings ("2024-05-01T00:00:00.000Z"; also read: without milliseconds, with an offset,
 * "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" in UTC) and, in a few fields, epoch milliseconds as
 * digits. A formatter given a missing or unreadable time returns "".
 *
 * The compare methods answer -1 when the time is still ahead (of now, or of the other time), 1
 * when it is past and 0 when equal; a missing or unreadable time compares as 0.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /** How long a completed download may be kept for offline play. */
    private static final long OFFLINE_DAYS = 30;
    /** Time allowed to complete a card payment after the subscription is created. */
    private static final long PAYMENT_WINDOW = DAY;

    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private static final String DATE = "MMM dd, yyyy";
    private static final String DATE_TIME = "MMM dd, yyyy hh:mm a";
    private static final String ANALYTICS_DATE = "yyyy-MM-dd";

    /** The time as a Date, or null when it is missing or unreadable. */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String formatUtc(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static int compare(Date a, Date b) {
        if (a == null || b == null) {
            return 0;
        }
        return Long.signum(a.getTime() - b.getTime());
    }

    /** -1 while the time is still ahead of now, 1 once it is past. */
    public static int compareCurrentTime(String time) {
        Date date = parse(time);
        return date == null ? 0 : compare(new Date(), date);
    }

    /** As compareCurrentTime, with the server's clock (systemTime) as now. */
    public static int compareCurrentTimeForInternet(String systemTime, String time) {
        return compare(parse(systemTime), parse(time));
    }

    /** Whether time1 is later than time2. */
    public static boolean compareDate(String time1, String time2) {
        return compare(parse(time1), parse(time2)) == 1;
    }

    /** Whether the content's availableTo comes before the rental's expiry (epoch ms). */
    public static boolean compareDate2(String availableTo, long expiryTimeMillis) {
        Date date = parse(availableTo);
        return date != null && date.getTime() < expiryTimeMillis;
    }

    /** Whether the programme starts before the given moment (epoch ms). */
    public static boolean compareDate3(String startTime, long millis) {
        Date date = parse(startTime);
        return date != null && date.getTime() < millis;
    }

    /** Whether a download completed at this moment (epoch ms) is past its offline period. */
    public static boolean compareTime(long updateTimeMs) {
        return System.currentTimeMillis() - updateTimeMs > OFFLINE_DAYS * DAY;
    }

    /** Epoch ms of the time; 0 when it is missing or unreadable. */
    public static long parseUTCToTimeMill(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /** Sorts the list in place, most recently updated first. */
    public static void ListSort(List<ContentBean> list) {
        Collections.sort(list, new Comparator<ContentBean>() {
            @Override
            public int compare(ContentBean o1, ContentBean o2) {
                return Long.compare(parseUTCToTimeMill(o2.getUpdatedAt()), parseUTCToTimeMill(o1.getUpdatedAt()));
            }
        });
    }

    /** Whole minutes of a number of seconds. */
    public static int convertSecondToMinute(double seconds) {
        return (int) (seconds / 60);
    }

    /** Whole minutes of a duration "HH:mm:ss" (or "H:mm"); a bare number is taken as minutes. */
    public static int convertTimeToMinute(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            String[] parts = duration.trim().split(":");
            if (parts.length == 1) {
                return (int) Double.parseDouble(parts[0]);
            }
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Local midnight of today, epoch ms: the start of today's programme guide. */
    public static long getTodayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The label of the day that many days after today, e.g. "Tue, May 07". */
    public static String getTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar.getTime(), "EEE, MMM dd");
    }

    /** A programme's time slot, e.g. "08:00 PM - 09:00 PM". */
    public static String getTime(LiveProgramBean.ResultsBean bean) {
        return format(parse(bean.getStartTime()), "hh:mm a") + " - " + format(parse(bean.getEndTime()), "hh:mm a");
    }

    /** e.g. "May 01, 2024". */
    public static String parseDate(String time) {
        return format(parse(time), DATE);
    }

    /** The short coming-soon date, e.g. "May 01". */
    public static String parseDate2(String time) {
        return format(parse(time), "MMM dd");
    }

    /** The long date of "coming on", e.g. "May 01, 2024". */
    public static String parseDate3(String time) {
        return format(parse(time), "MMMM dd, yyyy");
    }

    /** Date and time, e.g. "May 01, 2024 08:00 PM". */
    public static String parseDate8(String time) {
        return format(parse(time), DATE_TIME);
    }

    public static String millisecondToDate3(long millis) {
        return format(new Date(millis), DATE_TIME);
    }

    /** Analytics date of an epoch-ms time: "yyyy-MM-dd" (UTC). */
    public static String millisecondToDate4(long millis) {
        return formatUtc(new Date(millis), ANALYTICS_DATE);
    }

    /** Analytics date of an epoch-ms time given as text. */
    public static String parseDate10(String millis) {
        return formatUtc(parse(millis), ANALYTICS_DATE);
    }

    /** Analytics date of a server time. */
    public static String parseDate11(String time) {
        return formatUtc(parse(time), ANALYTICS_DATE);
    }

    /** The pay-before moment of a pending payment (epoch ms). */
    public static String parseDate12(long millis) {
        return format(new Date(millis), DATE_TIME);
    }

    /** The birthday typed as "dd/MM/yyyy", as the server keeps it ("yyyy-MM-dd"); "" if invalid. */
    public static String parseDate13(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        input.setTimeZone(TimeZone.getTimeZone("UTC"));
        input.setLenient(false);
        try {
            return formatUtc(input.parse(text.trim()), "yyyy-MM-dd");
        } catch (ParseException e) {
            return "";
        }
    }

    /** The server's birthday shown as "dd/MM/yyyy", the form of the date field. */
    public static String parseDate14(String birthday) {
        return formatUtc(parse(birthday), "dd/MM/yyyy");
    }

    /** Expiry of an over-the-counter (EcPay) payment reference. */
    public static String parseEcPayDate(String time) {
        return format(parse(time), DATE_TIME);
    }

    /** Expiry of a PayMaya payment link. */
    public static String parsePaymamyDate(String time) {
        return format(parse(time), DATE_TIME);
    }

    /** The next billing date of a card (PayMongo) subscription. */
    public static String parsePaymomgoDate(String time) {
        return format(parse(time), DATE);
    }

    /** The deadline to pay a new card subscription: a day after it was created, on two lines. */
    public static String parsePaymomgoDateCompletePaymentBefore(String createdAt) {
        Date date = parse(createdAt);
        return date == null ? "" : format(new Date(date.getTime() + PAYMENT_WINDOW), "MMM dd, yyyy'\n'hh:mm a");
    }

    /** As parsePaymomgoDateCompletePaymentBefore, on one line (tablets). */
    public static String parsePaymomgoDateCompletePaymentBeforeTable(String createdAt) {
        Date date = parse(createdAt);
        return date == null ? "" : format(new Date(date.getTime() + PAYMENT_WINDOW), DATE_TIME);
    }
}
