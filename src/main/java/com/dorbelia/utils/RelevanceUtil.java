/*
 * Enables a target view only while every watched EditText has text. bind attaches one watcher per
 * field, and each text change re-checks all fields.
 */
package com.dorbelia.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class RelevanceUtil {
    private TextView targetView;
    private EditText[] watchedFields;

    @SuppressWarnings("unused")
    public static RelevanceUtil create(){
        return new RelevanceUtil();
    }

    public void bind(TextView targetView, EditText... watchedFields){
        this.targetView = targetView;
        // Watchers read these instance fields, so a second bind changes what earlier watchers
        // check too.
        this.watchedFields = watchedFields;
        for (EditText field : this.watchedFields){
            // The target's enabled state is not set until the first text change.
            field.addTextChangedListener(new MyTextWatcher());
        }
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, with two fields where one is still empty, the check returns false and
            // the target is disabled.
            if (allFieldsFilled()){
                targetView.setEnabled(true);
            } else {
                targetView.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        private boolean allFieldsFilled(){
            for (EditText field : watchedFields) {
                // Concatenation turns the Editable into a String for the emptiness test.
                String str = "" + field.getText();
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
            }
            return true;
        }
    }
}
