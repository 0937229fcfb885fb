package com.elvitro.adlibrary.http;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Static number and list helpers.
 */
public class DataUtils {

    /**
     * At most two decimals, half up, no trailing zeros or grouping, always with a "." point, so
     * Float.parseFloat reads it back: 1234.5 gives "1234.5", 8.0 gives "8", 0.125 gives "0.13".
     */
    public static String formatDouble(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * True for null or an empty list.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
