/*
 * Shows a newly available app version from a LatestVersion object and lets the user install it,
 * open its link, or put off the reminder. ButterKnife fills the view fields in onCreate, so the
 * click handlers update and cancelUpdate rely on onCreate having run first. A download replaces
 * the release notes with a progress bar, and the update button's enabled flag carries the download
 * state that the callbacks in downloadFile read. Cancelling writes the next reminder time into the
 * "common_preferences" store under "remind_frequency" before closing.
 */
package com.dorbelia.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.bean.LatestVersion;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class UpdateDialog extends Dialog {

    @BindView(R.id.tv_new_version)
    TextView mNewVersion;
    @BindView(R.id.ll_update_content)
    LinearLayout mUpdateContentLayout;
    @BindView(R.id.tv_update_content)
    TextView mUpdateContent;
    @BindView(R.id.ll_progressbar_layout)
    LinearLayout mProgressLayout;
    @BindView(R.id.pb_download_app)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_download_progress)
    TextView mProgress;
    @BindView(R.id.tv_cancel_update)
    TextView mCancelButton;
    @BindView(R.id.tv_update)
    TextView mUpdateButton;

    /**
     * Supplies the version label, notes, policy, action, URL and reminder frequency, and is read
     * again on every click; a null action or frequency string would make the string switches throw
     * NullPointerException.
     */
    private LatestVersion latestVersion;

    public UpdateDialog(@NonNull Context context, LatestVersion latestVersion) {
        super(context, R.style.dialogTheme);
        this.latestVersion = latestVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        // Back presses and outside taps cannot close the dialog, so only the buttons or the end of
        // a download dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must come before the setText calls, because the fields stay null until bound from the
        // content view.
        ButterKnife.bind(this);
        // A version "2.3.1" is shown as "V2.3.1".
        mNewVersion.setText("V" + latestVersion.getVersion());
        mUpdateContent.setText(latestVersion.getContent());
        // Any policy other than "force", null included, shows the cancel button, because equals is
        // called on the literal.
        if (!"force".equals(latestVersion.getUpdatePolicy()))
            mCancelButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_update)
    public void update() {
        // Actions other than "download" and "visit" do nothing and leave the dialog open.
        switch (latestVersion.getUpdateAction()) {
            case "download":
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    setCancelable(false);
                    mUpdateContentLayout.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mUpdateButton.setText(getContext().getString(R.string.downloading));
                    // The disabled button blocks a second download and marks the in-progress state
                    // that onFinish checks.
                    mUpdateButton.setEnabled(false);
                    mUpdateButton.setTextColor(Color.parseColor("#1467FF"));
                    mUpdateButton.setBackgroundResource(R.drawable.bg_update_btn_grey);
                    downloadFile(latestVersion.getUrl());
                } else {
                    // The permission result goes to the owner activity under request code 0, and
                    // no download starts on this path.
                    EasyPermissions.requestPermissions(getOwnerActivity(), getContext().getString(R.string.request_permission_storage), 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case "visit":
                // The URL goes to whichever app handles ACTION_VIEW, and the dialog closes without
                // waiting for a return.
                Uri uri = Uri.parse(latestVersion.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                dismiss();
                break;
        }
    }

    @OnClick(R.id.tv_cancel_update)
    public void cancelUpdate() {
        // Each case stores the earliest time the reminder may return, for example now plus
        // 86,400,000 ms for "daily". The L suffix keeps the product a long, since 30*24*60*60*1000
        // = 2,592,000,000 exceeds the int limit of 2,147,483,647. An unknown frequency stores
        // nothing but still closes the dialog.
        switch (latestVersion.getRemindFrequency()) {
            case "app_open":
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis());
                break;
            case "daily":
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
                break;
            case "weekly":
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000);
                break;
            case "monthly":
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
                break;
        }
        dismiss();
    }

    private void downloadFile(String url) {
        // The dialog is the request's tag, so the download can be addressed through OkGo's
        // tag-based calls.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        AppUtils.installApp(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // When the policy is not forced, the button stays disabled, so onFinish
                        // closes the dialog after this toast.
                        ToastUtils.showShort(getContext().getString(R.string.download_failed));
                        // A forced update cannot be skipped: its button is enabled for another try.
                        if ("force".equals(latestVersion.getUpdatePolicy())) {
                            mUpdateButton.setEnabled(true);
                            mUpdateButton.setText(getContext().getString(R.string.update_now));
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // A fraction between 0 and 1 becomes a truncated percent, for example
                        // 0.437 gives 43 on both the bar and the label.
                        mProgressBar.setProgress((int) (progress.fraction * 100));
                        mProgress.setText((int) (progress.fraction * 100) + "%");
                    }

                    @Override
                    public void onFinish() {
                        // Stays open only when onError enabled the button of a forced update again.
                        if (!mUpdateButton.isEnabled()) dismiss();
                    }
                });
    }
}
