/*
 * Launch screen that waits briefly, then opens login when MPApplication holds no account or the
 * main screen otherwise, and closes itself. onStart may first divert to PermissionActivity while
 * the stored preference allows asking and permissions are missing; otherwise it queues message 0.
 * onStop cancels that message, and onDestroy clears the handler.
 */
package com.dorbelia.mvp.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.dorbelia.MPApplication;
import com.dorbelia.DorbeLiaConfig;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.mvp.login.activity.LoginActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds from onStart to navigation; 1000 is one second.
     */
    private long splashDelayMillis = 1000;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 navigates. Other messages are consumed without action.
            if (msg.what == 0) {
                if (MPApplication.account == null) {
                    LoginActivity.launch(SplashActivity.this);
                } else {
                    MainActivity.start(SplashActivity.this);
                }
                finish();
            }
            return true;
        }
    });

    @Override
    protected void onStart() {
        super.onStart();
        // Ask user for permissions while the preference allows it and they are not granted
        if (SPUtils.getInstance("common_preferences").getBoolean("request_permission", true)) {
            if (!EasyPermissions.hasPermissions(this, DorbeLiaConfig.PERMISSIONS)) {
                PermissionActivity.start(this);
                return;
            }
        }

        // onStop removes the queued message, so coming back to the screen restarts the full
        // one-second wait.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, splashDelayMillis);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Empty override keeps the back key from closing the splash.
     */
    @Override
    public void onBackPressed() {
    }
}
