// The app's base of the home tab pages.
package com.dorbelia.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * For pages of a ViewPager: initView and initListener run when the view is made, initData only
 * once the page is first visible to the user (and the view exists). Outside a pager the user
 * visible hint stays true, so initData runs at once.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean dataInitialised;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        initView();
        initListener();
        initDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initDataIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataInitialised = false;
    }

    private void initDataIfVisible() {
        if (viewCreated && getUserVisibleHint() && !dataInitialised) {
            dataInitialised = true;
            initData();
        }
    }
}
