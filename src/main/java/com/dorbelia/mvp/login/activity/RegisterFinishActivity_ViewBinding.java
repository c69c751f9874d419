/*
 * ButterKnife binding for RegisterFinishActivity: the constructor assigns the avatar image, the
 * two text fields and the finish button by id, and wires the avatar and finish views to
 * uploadAvatar and finishRegister through debouncing listeners. unbind reverses this once,
 * clearing the fields and detaching both listeners.
 */
package com.dorbelia.mvp.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class RegisterFinishActivity_ViewBinding implements Unbinder {

    private RegisterFinishActivity target;

    private View avatarView;
    private View finishView;

    @UiThread
    public RegisterFinishActivity_ViewBinding(final RegisterFinishActivity target, View source) {
        this.target = target;
        // The avatar view is both a field and a click target, so one lookup serves both and the
        // view is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_upload_avatar, "field 'mUploadView' and method 'uploadAvatar'");
        target.mUploadView = Utils.castView(view, R.id.iv_upload_avatar, "field 'mUploadView'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.uploadAvatar();
            }
        });

        target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.et_register_nickname, "field 'mNicknameView'", EditText.class);
        target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.et_register_company, "field 'mCompanyView'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_register_finish, "field 'mFinishBtn' and method 'finishRegister'");
        target.mFinishBtn = Utils.castView(view, R.id.btn_register_finish, "field 'mFinishBtn'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finishRegister();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFinishActivity activity = this.target;
        if (activity == null) {
            // target is nulled on the first call, so a repeated unbind throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.mUploadView = null;
        activity.mNicknameView = null;
        activity.mCompanyView = null;
        activity.mFinishBtn = null;

        // Removing the listeners after the fields are cleared ensures a click can no longer call
        // into the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
