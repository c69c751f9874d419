/*
 * Hosts the home screen: a ViewPager filled by HomePagerAdapter and tied to a MagicIndicator tab
 * strip, with light status-bar text on page index 4 and dark text elsewhere. On creation it
 * registers with EventBus and checks for updates when the locale is Chinese. It also requests
 * network callbacks that post a sticky NetworkStatusEvent and may show a weekly prompt about
 * disabled notifications. onDestroy undoes the EventBus registration and the network callback.
 * Unread-count events update the badge on tab index 3 and the launcher badge, and back sends the
 * task to the background instead of closing.
 */
package com.dorbelia.mvp.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.event.NetworkStatusEvent;
import com.dorbelia.event.UnreadCountEvent;
import com.dorbelia.mvp.main.adapter.HomeNavigatorAdapter;
import com.dorbelia.mvp.main.adapter.HomePagerAdapter;
import com.dorbelia.utils.BadgerUtil;
import com.dorbelia.utils.LanguageUtil;
import com.dorbelia.utils.NotificationUtil;
import com.dorbelia.utils.PicCrop;
import com.dorbelia.utils.UpdateUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    private HomePagerAdapter pagerAdapter;
    private CommonNavigator navigator;
    /**
     * Held so onDestroy can unregister it; it stays null when watchNetwork registered nothing.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucentStatusBar(true);
        setStatusBarDarkText(true);

        setupViewPager();

        // setupViewPager runs first, so navigator is already set before setBadgeCount can receive
        // any event.
        EventBus.getDefault().register(this);

        if (LanguageUtil.isChinese(this)) {
            UpdateUtil.newInstance(this).checkUpdate(true);
        }

        watchNetwork();

        showNotificationReminder();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, so each return to the foreground resets the badge through
        // BadgerUtil.
        BadgerUtil.reset(this);
    }

    private void watchNetwork() {
        // Without CHANGE_NETWORK_STATE, no request is made and networkCallback stays null.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CHANGE_NETWORK_STATE)) {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // The request uses the builder's default capabilities. Each onAvailable posts a
                // sticky event, so subscribers that register later still receive the latest
                // NetworkStatusEvent.
                connMgr.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        EventBus.getDefault().postSticky(new NetworkStatusEvent());
                    }
                });
            }
        }
    }

    private void showNotificationReminder() {
        if (!NotificationUtil.isNotificationEnabled(this)) {
            // Defaults to 0 when nothing was stored, so the first check always passes the time
            // test.
            long lastCheckTime = SPUtils.getInstance("common_preferences").getLong("check_notification_time", 0L);
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week, which still fits in an int
            // before being added to the long. A check stored at time T lets the prompt return only
            // after T + 604,800,000.
            if (TimeUtils.getNowMills() > lastCheckTime + 7 * 24 * 60 * 60 * 1000) {
                // The dialog cannot be cancelled, so one button must be pressed. Both buttons
                // store the current time, so either choice restarts the one-week wait.
                new MaterialDialog.Builder(this)
                        .content(getString(R.string.notification_settings))
                        .positiveText(getString(R.string.go_settings))
                        .negativeText(getString(R.string.cancel))
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                NotificationUtil.openNotificationSettings(MainActivity.this);
                                SPUtils.getInstance("common_preferences").put("check_notification_time", TimeUtils.getNowMills());
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SPUtils.getInstance("common_preferences").put("check_notification_time", TimeUtils.getNowMills());
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the EventBus call and the network watch made in onCreate.
        EventBus.getDefault().unregister(this);
        // A null callback means the permission or service was missing in watchNetwork, so there is
        // nothing to unregister.
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
    }

    private void setupViewPager() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        // Keeps up to four pages on each side of the current page attached rather than destroying
        // and recreating them when tabs change.
        mViewPager.setOffscreenPageLimit(4);

        // set view pager adapter
        mViewPager.setAdapter(pagerAdapter);
        // The activity listens only to switch status-bar text color in onPageSelected; the other
        // two callbacks are left empty.
        mViewPager.addOnPageChangeListener(this);

        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new HomeNavigatorAdapter(this, mViewPager));

        mMagicIndicator.setNavigator(navigator);
        // Forwards pager scrolling and selection to the indicator so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onPageSelected(int position) {
        // Index 4 is the one page with light status-bar text. Every other index restores the dark
        // text set in onCreate.
        if (position == 4) {
            setStatusBarDarkText(false);
        } else {
            setStatusBarDarkText(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing, so the home screen and its
        // pages survive a back press.
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to PicCrop along with its request and result codes.
        PicCrop.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread because it changes views. It touches the tab at index 3 only when
     * that tab's title view is a BadgePagerTitleView. A count of 0 hides the badge, and any other
     * count shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(UnreadCountEvent event) {
        if (navigator.getPagerTitleView(3) instanceof BadgePagerTitleView) {
            TextView badgeView = (TextView) ((BadgePagerTitleView) navigator.getPagerTitleView(3)).getBadgeView();
            if (event.count == 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
            // The text is set even when the badge is hidden, so it always holds the latest count.
            badgeView.setText(String.valueOf(event.count));
        }
        // The launcher badge is updated whether or not the tab badge exists.
        BadgerUtil.setExtraCount(getContext(), event.count);
    }
}
