/*
 * Tabbed screen for making an inquiry: a ViewPager fed by InquiryPagerAdapter, with a
 * MagicIndicator tab strip drawn by a CommonNavigator whose tabs come from
 * InquiryNavigatorAdapter. ViewPagerHelper ties the indicator to the pager's scrolling. Activity
 * results are passed on to PicCrop after the normal handling.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.mvp.inquiry.adapter.InquiryNavigatorAdapter;
import com.dorbelia.mvp.inquiry.adapter.InquiryPagerAdapter;
import com.dorbelia.utils.PicCrop;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 发布询价界面
 */
public class InquiryMakeActivity extends BaseActivity {

    @BindView(R.id.magic_indicator) MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    private InquiryPagerAdapter pagerAdapter;
    private CommonNavigator navigator;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InquiryMakeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar(true);

        // The pager's fragments are managed by this activity's support fragment manager.
        pagerAdapter = new InquiryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(getContext());
        // With adjust mode off, tabs are not stretched to share the strip's width evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new InquiryNavigatorAdapter(getContext(), mViewPager));
        mMagicIndicator.setNavigator(navigator);
        // Without this binding, swiping pages would not move the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first so results for requests started by hosted fragments still reach those
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // 获取图片
        PicCrop.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_make;
    }
}
