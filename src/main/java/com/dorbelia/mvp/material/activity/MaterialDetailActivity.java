/*
 * Shows the detail of one material. start stores the id under "material_id", and createFragment
 * reads it back to build MaterialDetailFragment by that id.
 */
package com.dorbelia.mvp.material.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.material.fragment.MaterialDetailFragment;

/**
 * name：物料详情;
 * 这个界面只啊显示，物料详情
 */

public class MaterialDetailActivity extends BaseTitleActivity {

    // 在其他界面调用这个方法，跳转的时候使用
    public static void start(Context context, int materialId) {
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        // The key has to match the one createFragment reads. If the extra is missing, the fragment
        // gets id 0.
        intent.putExtra("material_id", materialId);

        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.material_detail);
    }

    // 返回物料详情界面
    @Override
    protected Fragment createFragment() {

        /*
        * 跳转的时候，传入的是materialId这个参数
        * 这个类里面，是从intent 里面，获取这个id
        * */
        return MaterialDetailFragment.newInstanceById(getIntent().getIntExtra("material_id", 0));
    }
}
