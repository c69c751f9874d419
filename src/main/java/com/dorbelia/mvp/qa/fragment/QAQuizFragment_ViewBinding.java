/*
 * Binds QAQuizFragment's five annotated views and wires two click handlers: closeHelper on
 * iv_help_close and payAndPost on btn_pay_post. The two clickable views are kept in fields so
 * unbind can remove their listeners as well as clear the fragment's references.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QAQuizFragment_ViewBinding implements Unbinder {
    private QAQuizFragment target;

    /**
     * Held only so unbind can detach the click listener.
     */
    private View helpCloseView;
    private View payPostView;

    @UiThread
    public QAQuizFragment_ViewBinding(final QAQuizFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted name if the id is missing or the view has another
        // type, so a layout mismatch shows up at bind time.
        target.mQuestionTitleView = Utils.findRequiredViewAsType(source, R.id.et_question_title, "field 'mQuestionTitleView'", AppCompatEditText.class);
        target.mHelperLayout = Utils.findRequiredViewAsType(source, R.id.cl_help_layout, "field 'mHelperLayout'", ConstraintLayout.class);
        target.mQuestionContentView = Utils.findRequiredViewAsType(source, R.id.et_quiz_des, "field 'mQuestionContentView'", AppCompatEditText.class);
        target.mQuestionBountyView = Utils.findRequiredViewAsType(source, R.id.et_quiz_bounty, "field 'mQuestionBountyView'", AppCompatEditText.class);
        target.mWordCountView = Utils.findRequiredViewAsType(source, R.id.tv_des_word_count, "field 'mWordCountView'", TextView.class);
        // The view variable is reused for both clickable views.
        view = Utils.findRequiredView(source, R.id.iv_help_close, "method 'closeHelper'");
        helpCloseView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeHelper();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_post, "method 'payAndPost'");
        payPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payAndPost();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QAQuizFragment target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionTitleView = null;
        target.mHelperLayout = null;
        target.mQuestionContentView = null;
        target.mQuestionBountyView = null;
        target.mWordCountView = null;

        // The listeners are removed so these views no longer call into the fragment after
        // unbinding.
        helpCloseView.setOnClickListener(null);
        helpCloseView = null;
        payPostView.setOnClickListener(null);
        payPostView = null;
    }
}
