/*
 * ButterKnife view binding for RegisterActivity: the constructor looks up each view by id in the
 * source hierarchy, assigns the annotated fields, and installs debouncing click listeners that
 * call the activity's @OnClick methods. Each clickable view is kept in a field, so unbind can
 * detach its listener and drop every reference to the activity.
 */
package com.dorbelia.mvp.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    private View numberCodeView;
    private View voiceCodeView;
    private View registerView;
    private View privacyView;
    private View backView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted string is used only in that error message.
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'mAccount'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mPassword'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mCode'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mNumberCode' and method 'getNumberCode'");
        target.mNumberCode = Utils.castView(view, R.id.tv_send_code, "field 'mNumberCode'", TextView.class);
        // The view is held because unbind must remove its listener; the local variable view is
        // then reused for each clickable view.
        numberCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getNumberCode();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_send_vcode, "field 'mVoiceCode' and method 'getVoiceCode'");
        target.mVoiceCode = Utils.castView(view, R.id.tv_send_vcode, "field 'mVoiceCode'", TextView.class);
        voiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getVoiceCode();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'register'");
        target.mRegisterBtn = Utils.castView(view, R.id.btn_register, "field 'mRegisterBtn'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.register();
            }
        });

        // Privacy and back have no activity field, only a click method, so only the view itself is
        // stored.
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'viewAgreement'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewAgreement();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity activity = this.target;
        // target is cleared by the first call, so a second unbind fails here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.mAccount = null;
        activity.mPassword = null;
        activity.mCode = null;
        activity.mNumberCode = null;
        activity.mVoiceCode = null;
        activity.mRegisterBtn = null;
        // Removing the listeners stops a late click from reaching the activity after its fields
        // have been nulled.
        numberCodeView.setOnClickListener(null);
        numberCodeView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
