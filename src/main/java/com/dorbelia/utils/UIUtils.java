// The app's text and input helpers.
package com.dorbelia.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.dorbelia.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UIUtils {

    /**
     * The first occurrence of keyword in text (ignoring case) in the theme colour.
     */
    public static CharSequence highlightKeyword(Context context, String keyword, String text) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) return text;
        int start = text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (start < 0) return text;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_theme)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * "$ 1.50" for USD, "¥ 1.50" for CNY (and anything else).
     */
    public static String formatCurrency(String currencyType, double amount) {
        return ("USD".equals(currencyType) ? "$ " : "¥ ") + formatPrice(amount);
    }

    /** An RMB amount. */
    public static String formatCurrency(double amount) {
        return formatCurrency("CNY", amount);
    }

    /** Two decimals, up to four when the price has them. */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00##").format(price);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(millis);
    }

    /**
     * "5 minutes ago" and the like. createdAt is epoch seconds or "yyyy-MM-dd HH:mm:ss"; anything
     * else is shown as it is.
     */
    public static String formatRelativeTime(Context context, String createdAt) {
        if (TextUtils.isEmpty(createdAt)) return "";
        long millis;
        if (TextUtils.isDigitsOnly(createdAt)) {
            millis = Long.parseLong(createdAt) * 1000L;
        } else {
            try {
                millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createdAt).getTime();
            } catch (ParseException e) {
                return createdAt;
            }
        }
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static boolean containsChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** Digits only, and few enough for Integer.valueOf. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d{1,9}");
    }

    /** Refuses any edit that would leave more than digits decimals. */
    public static void limitDecimalPlaces(EditText editText, final int digits) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                return dot >= 0 && result.length() - dot - 1 > digits ? "" : null;
            }
        }});
    }
}
