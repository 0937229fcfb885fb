package com.elvitro.works.infcae;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Limits a number field to at most a given count of integer digits and of decimals. An edit that
 * would break the limit is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    /**
     * For example (5, 2) accepts "12345.67" but not "123456" or "1.234".
     */
    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        pattern = Pattern.compile("^\\d{0," + digitsBeforeZero + "}(\\.\\d{0," + digitsAfterZero + "})?$");
    }

    /**
     * Wraps the filter in the array that EditText.setFilters takes.
     */
    public static InputFilter[] getFilters(DecimalDigitsInputFilter filter) {
        return new InputFilter[]{filter};
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks the text as it would read after the edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
