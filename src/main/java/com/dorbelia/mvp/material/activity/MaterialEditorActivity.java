/*
 * One screen serves both adding and editing a material. start sends no id, while startEdit sends
 * "material_id". getTitleText stores that id in materialId, and createFragment reads the field
 * afterwards, so it depends on getTitleText having run first.
 */
package com.dorbelia.mvp.material.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.material.fragment.MaterialEditorFragment;

public class MaterialEditorActivity extends BaseTitleActivity {

	private int materialId;

	public static void start(Context context) {

		Intent intent = new Intent(context, MaterialEditorActivity.class);
		// 走MaterialEditorFragment.newInstance()直接new一个新的fragment

		context.startActivity(intent);
	}

	//编辑的时候调用
	public static void startEdit(Context context, int materialId) {
		Intent intent = new Intent(context, MaterialEditorActivity.class);
		intent.putExtra("material_id", materialId);

		//添加 materialId ，走编辑的界面
		context.startActivity(intent);
	}


	@Override
	protected String getTitleText() {
		// A missing extra gives 0, and any id of 0 or less means add mode. For example,
		// startEdit(context, 12) yields the edit title and newInstanceById(12).
		materialId = getIntent().getIntExtra("material_id", 0);
		if (materialId > 0) {
			return getString(R.string.material_edit);
		} else {
			return getString(R.string.material_add);
		}
	}

	@Override
	protected Fragment createFragment() {
		if (materialId > 0) {
			 return MaterialEditorFragment.newInstanceById(materialId);
		} else {
			//直接new一个新的Fragment
			return MaterialEditorFragment.newInstance();
		}
	}

}
