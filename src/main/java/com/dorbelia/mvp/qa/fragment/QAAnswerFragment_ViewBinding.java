/*
 * Connects QAAnswerFragment's two view fields to the title text and the answer editor in the
 * inflated layout, and sets them back to null on unbind. The constructor throws through
 * ButterKnife's Utils if either view is missing or has the wrong type. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QAAnswerFragment_ViewBinding implements Unbinder {
    private QAAnswerFragment target;

    @UiThread
    public QAAnswerFragment_ViewBinding(QAAnswerFragment target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'mTitleView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'mContentView'", AppCompatEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QAAnswerFragment target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind fails at once
        // instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mContentView = null;
    }
}
