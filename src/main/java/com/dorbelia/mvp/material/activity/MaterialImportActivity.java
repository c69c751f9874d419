/*
 * Opens the material import screen. start launches it with no extras, the title comes from
 * R.string.material_import, and the content is a new MaterialImportFragment.
 */
package com.dorbelia.mvp.material.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.material.fragment.MaterialImportFragment;

/**
 *name：物料导入
 */

public class MaterialImportActivity extends BaseTitleActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, MaterialImportActivity.class);
		
		context.startActivity(intent);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.material_import);
	}

	@Override
	protected Fragment createFragment() {
		return MaterialImportFragment.newInstance();
	}

}
