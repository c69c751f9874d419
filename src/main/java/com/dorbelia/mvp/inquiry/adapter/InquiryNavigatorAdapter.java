/*
 * Supplies tab titles for a MagicIndicator navigator, one per entry of the inquiry_tag string
 * array. Tapping title i moves the ViewPager to page i, so the array order must match the page
 * order. Titles use a bold face and change between the normal color and white, and no indicator is
 * drawn under them.
 */
package com.dorbelia.mvp.inquiry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorbelia.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class InquiryNavigatorAdapter extends CommonNavigatorAdapter {

    private String[] tags;
    private Context context;
    private ViewPager viewPager;

    public InquiryNavigatorAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        // Read once at construction, so the tab count and labels are fixed for the adapter's
        // lifetime.
        tags = context.getResources().getStringArray(R.array.inquiry_tag);
    }

    @Override public int getCount() {
        return tags.length;
    }

    @Override public IPagerTitleView getTitleView(Context context, final int index) {
        InquiryTitleView titleView = new InquiryTitleView(context);
        titleView.setNormalColor(Color.parseColor("#D8E5FA"));
        titleView.setSelectedColor(Color.WHITE);
        titleView.setText(tags[index]);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextSize(16f);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override public IPagerIndicator getIndicator(Context context) {
        // With no indicator returned, the navigator shows only the title views.
        return null;
    }

    /**
     * onSelected sets the text to 18 and onDeselected sets it back to 16, which matches the 16 set
     * in getTitleView.
     */
    private class InquiryTitleView extends ColorTransitionPagerTitleView {

        public InquiryTitleView(Context context) {
            super(context);
        }

        @Override public void onSelected(int index, int totalCount) {
            setTextSize(18f);
        }

        @Override public void onDeselected(int index, int totalCount) {
            setTextSize(16f);
        }

    }

}
