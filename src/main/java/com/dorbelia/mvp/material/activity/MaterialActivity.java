/*
 * Hosts the my-materials list screen. BaseTitleActivity takes the title from getTitleText and the
 * content from createFragment, here a new MaterialFragment. onCreate adds two right-hand image
 * buttons, one opening MaterialSearchActivity and one opening MaterialEditorActivity.
 */
package com.dorbelia.mvp.material.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.material.fragment.MaterialFragment;

/**
 * name：我的物料列表
 */

public class MaterialActivity extends BaseTitleActivity {
	
	/**
	 * Puts no extras on the intent, since the list fragment needs no arguments.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MaterialActivity.class);
		
		context.startActivity(intent);
	}


	@Override
	protected String getTitleText() {
		return getString(R.string.my_material);
	}

	@Override
	protected Fragment createFragment() {
		
		return MaterialFragment.newInstance();
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 右边的按钮回调
		addRightImageButton(R.drawable.ic_materiel_search, new View.OnClickListener() {
			//跳转到物料搜索界面
			@Override
			public void onClick(View v) {

				MaterialSearchActivity.start(MaterialActivity.this);
			}
		});

		//跳转到物料添加界面
		addRightImageButton(R.drawable.ic_add, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plain start passes no material_id, so the editor opens in add mode.
				MaterialEditorActivity.start(MaterialActivity.this);
			}
		});
	}
}
