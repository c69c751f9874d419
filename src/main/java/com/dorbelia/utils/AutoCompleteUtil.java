/*
 * Opens an AutoCompleteTextView's dropdown and then runs its private doBeforeTextChanged and
 * doAfterTextChanged methods by reflection. This replays a text-change cycle, so suggestions
 * filter on the current text without any typing. The Method lookups are cached in static fields
 * after the first success.
 */
package com.dorbelia.utils;

import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

/**
 * 显示下拉列表，并通过反射调用 doBeforeTextChanged() 和 doAfterTextChanged() 刷新suggestion。
 */

public class AutoCompleteUtil {
    private static Method beforeTextChangedMethod;
    private static Method afterTextChangedMethod;

    public static void showDropDownWithCallbacks(AutoCompleteTextView actv) {
        try {
            // Only afterTextChangedMethod is checked, because it is assigned last. A lookup that
            // fails partway leaves it null and is retried on the next call.
            if (afterTextChangedMethod == null) {
                Class<?> clazz = Class.forName("android.widget.AutoCompleteTextView");
                beforeTextChangedMethod = clazz.getDeclaredMethod("doBeforeTextChanged");
                beforeTextChangedMethod.setAccessible(true);
                afterTextChangedMethod = clazz.getDeclaredMethod("doAfterTextChanged");
                afterTextChangedMethod.setAccessible(true);
            }
            actv.showDropDown();
            // Before-then-after order matches a real edit. Any reflection error is swallowed
            // silently.
            beforeTextChangedMethod.invoke(actv);
            afterTextChangedMethod.invoke(actv);
        } catch (Exception e) {
        }
    }
}
