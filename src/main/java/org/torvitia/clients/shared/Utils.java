package org.torvitia.clients.shared;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Formatting and conversion helpers shared by the screens.
 */
public class Utils {

    /**
     * Minutes as hours and minutes: 90 gives "1 ч 30 мин", 120 "2 ч", 45 "45 мин". A null duration
     * gives an empty string.
     */
    public static String formatDuration(Context context, Integer duration) {
        if (duration == null) {
            return "";
        }
        int hours = duration / 60;
        int minutes = duration % 60;
        if (hours == 0) {
            return minutes + " мин";
        }
        if (minutes == 0) {
            return hours + " ч";
        }
        return hours + " ч " + minutes + " мин";
    }

    /**
     * The amount with spaces between thousands and at most two decimals, followed by the currency
     * text as stored (it carries its own leading space, e.g. " руб."): 1500 gives "1 500 руб.".
     */
    public static String formatMoney(double amount, String currency) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.##", symbols).format(amount) + currency;
    }

    /**
     * A schedule date in the form dd.MM.yyyy as a Calendar on that day. With startOfDay the time
     * is midnight, otherwise the current time of day is kept. An unreadable date gives today.
     */
    public static Calendar getCalendarDay(String date, boolean startOfDay) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            try {
                Calendar day = Calendar.getInstance();
                day.setTime(new SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(date));
                calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                // today stays
            }
        }
        if (startOfDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A new unique id for an API request; the answer carries it back.
     */
    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }
}
