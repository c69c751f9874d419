/*
 * Opens the material search screen. start launches it with no extras, the title comes from
 * R.string.material_search, and createFragment returns a new MaterialSearchFragment as the
 * content.
 */
package com.dorbelia.mvp.material.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.material.fragment.MaterialSearchFragment;

/**
 * name：物料搜索
 */

public class MaterialSearchActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MaterialSearchActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {

        return getString(R.string.material_search);
    }

    @Override
    protected Fragment createFragment() {

        return MaterialSearchFragment.newInstance();
    }
}
