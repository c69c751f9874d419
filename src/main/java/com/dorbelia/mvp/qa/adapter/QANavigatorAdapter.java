/*
 * Supplies tab titles and an underline indicator to a MagicIndicator CommonNavigator that is tied
 * to a ViewPager. The titles come from the qa_title string array, read once in the constructor,
 * and getCount reports its length, so the number of tabs follows that resource. Each title view
 * fades between the black and theme text colors, and its click handler moves the pager to that
 * tab's index. Selection callbacks switch the font between bold and normal, and the indicator is a
 * fixed-size line in the theme color.
 */
package com.dorbelia.mvp.qa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.dorbelia.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class QANavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * getTitleView indexes this array directly, so index must stay below getCount.
     */
    private String[] titles;

    private Context context;
    /**
     * Kept so that title click handlers can change the current page.
     */
    private ViewPager viewPager;

    public QANavigatorAdapter(Context context, final ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;

        Resources res = context.getResources();
        titles = res.getStringArray(R.array.qa_title);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        MyTitleView titleView = new MyTitleView(context);

        int color1 = ContextCompat.getColor(context, R.color.text_color_black);
        titleView.setNormalColor(color1);

        int color2 = ContextCompat.getColor(context, R.color.text_color_theme);
        titleView.setSelectedColor(color2);

        // setTextSize with a single argument takes the size in sp.
        titleView.setText(titles[index]);
        titleView.setTextSize(14.0F);
        // Every title starts bold; MyTitleView's selection callbacks later set normal weight on
        // tabs that are deselected.
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured as a final parameter, so each title jumps to its own page.
                viewPager.setCurrentItem(index);
            }
        });

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the width set below instead of following the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

        int color = ContextCompat.getColor(context, R.color.colorAppTheme);
        indicator.setColors(color);

        // The line is 20 dp long and 2 dp thick, converted to pixels for the device density.
        indicator.setLineWidth(ConvertUtils.dp2px(20.0F));
        indicator.setLineHeight(ConvertUtils.dp2px(2.0F));

        return indicator;
    }

    /**
     * Adds weight switching on top of the color transition: the selected tab is bold and
     * deselected tabs are normal.
     */
    private class MyTitleView extends ColorTransitionPagerTitleView {

        public MyTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
