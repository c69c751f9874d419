// The app's base of all activities.
package com.dorbelia.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout of getLayoutId(), binds its committed ViewBinding before
 * the subclass code after super.onCreate runs, gives the BaseView progress dialog and the status
 * bar helpers. EventBus registration is left to the subclasses.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private MaterialDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        unbinder.unbind();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(msg == null ? "" : msg)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } else {
            progressDialog.setContent(msg == null ? "" : msg);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    protected void setTranslucentStatusBar(boolean translucent) {
        if (Build.VERSION.SDK_INT < 21) return;
        View decor = getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~layoutFlags);
        }
    }

    /**
     * Dark status bar icons and text for a light bar (API 23+).
     */
    protected void setStatusBarDarkText(boolean dark) {
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void setStatusBarColor(int color, boolean darkText) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
        setStatusBarDarkText(darkText);
    }

    /**
     * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
     */
    protected void enableImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
