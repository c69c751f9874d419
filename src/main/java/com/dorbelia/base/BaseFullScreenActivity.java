// The app's base of the full-screen screens that host one fragment.
package com.dorbelia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorbelia.R;

/**
 * No title bar; the fragment of createFragment() fills the window and draws under a transparent
 * status bar.
 */
public abstract class BaseFullScreenActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_full_screen;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, createFragment()).commit();
        }
    }
}
