/*
 * Builds the tab titles for a MagicIndicator CommonNavigator that is tied to a ViewPager. The
 * number of tabs comes from the main_tag string array. Each tab is an inflated icon-and-label view
 * whose icon and text colour change through selection callbacks. Tapping a tab moves the shared
 * ViewPager to that page, and the tab at index 3 is wrapped in a badge view.
 */
package com.dorbelia.mvp.main.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelia.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class HomeNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * selectedIcons and normalIcons are both indexed by tab position, so each needs at least as
     * many entries as main_tag has strings. Each array holds five, so a sixth tag would make
     * getTitleView throw ArrayIndexOutOfBoundsException.
     */
    private int[] selectedIcons = new int[]{R.drawable.tab_market_selected, R.drawable.tab_enquiry_selected,
            R.drawable.tab_optional_selected, R.drawable.tab_message_selected, R.drawable.tab_personal_selected};
    private int[] normalIcons = new int[]{R.drawable.tab_market_normal, R.drawable.tab_enquiry_normal,
            R.drawable.tab_optional_normal, R.drawable.tab_message_normal, R.drawable.tab_personal_normal};

    private String[] tags;
    private ViewPager viewPager;

    public HomeNavigatorAdapter(Context context, ViewPager viewPager) {
        this.viewPager = viewPager;
        // The tag strings are read once, here, and their count is what getCount reports to the
        // navigator.
        tags = context.getResources().getStringArray(R.array.main_tag);
    }

    @Override
    public int getCount() {
        return tags.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // The layout is inflated with a null parent, so the root layout params of item_pager_tag
        // are not applied. The view is attached on the next lines through setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pager_tag, null);
        final ImageView imageView = contentView.findViewById(R.id.iv_tag_img);
        final TextView textView = contentView.findViewById(R.id.iv_tag_text);
        textView.setText(tags[position]);
        commonPagerTitleView.setContentView(contentView);

        // Each tab starts with its selected icon. onSelected below applies the selected icon and
        // theme colour, and onDeselected applies the normal icon and gray text.
        imageView.setImageResource(selectedIcons[position]);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // The callback's index is used here, not the captured position.
                imageView.setImageResource(selectedIcons[index]);
                // context here is the getTitleView parameter, captured by the anonymous listener,
                // so the colour is resolved against the context that built this tab.
                textView.setTextColor(context.getResources().getColor(R.color.colorAppTheme));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                imageView.setImageResource(normalIcons[index]);
                textView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }


        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false turns off the smooth scroll, so the pager jumps straight to the
                // page. position is the value captured when this tab was created.
                viewPager.setCurrentItem(position, false);
            }
        });
        // Only index 3 gets a badge, which is the tab whose icons are tab_message_selected and
        // tab_message_normal.
        if (position == 3) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            badgePagerTitleView.setInnerPagerTitleView(commonPagerTitleView);
            TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
            badgePagerTitleView.setBadgeView(badgeTextView);
            // The badge is offset 6 on X and -20 on Y, both converted by UIUtil.dip2px and measured
            // from the title's centre.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, UIUtil.dip2px(context, 6)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -UIUtil.dip2px(context, 20)));
            // With auto-cancel off, the badge stays visible when the tab is selected, so it stays
            // until other code changes it.
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
        }
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means the navigator draws no indicator line under the tabs.
        return null;
    }
}
