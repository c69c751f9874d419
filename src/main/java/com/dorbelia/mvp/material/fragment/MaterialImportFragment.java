/*
 * Shows a static import screen whose import button retitles the host activity and swaps its
 * content to the company search list.
 */
package com.dorbelia.mvp.material.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.base.BaseTitleActivity;

public class MaterialImportFragment extends BaseFragment {

    public static MaterialImportFragment newInstance() {
        Bundle args = new Bundle();

        MaterialImportFragment fragment = new MaterialImportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Casts the host to BaseTitleActivity, so the fragment only works inside one. The title is set
     * before the fragment switch.
     */
    @OnClick(R.id.tv_import)
    public void importMaterial() {
        ((BaseTitleActivity) getActivity()).setTitle(getString(R.string.material_import_list_title));
        ((BaseTitleActivity) getActivity()).switchFragment(MaterialImportListFragment.newInstance());
    }
}
