/*
 * Message tab page that wraps the NIM UIKit recent contacts list declared in its layout.
 * initListener finds that child fragment and sets a callback that reposts unread counts as
 * UnreadCountEvent and opens a team or peer-to-peer session when a contact is tapped. The fragment
 * is registered on EventBus only between onStart and onStop. A sticky NetworkStatusEvent triggers
 * a login with NimConfig's login info, and a successful login requests the recent messages again.
 */
package com.dorbelia.mvp.main.fragment;

import android.os.Bundle;

import com.dorbelia.NimConfig;
import com.dorbelia.R;
import com.dorbelia.base.LazyLoadFragment;
import com.dorbelia.event.NetworkStatusEvent;
import com.dorbelia.event.UnreadCountEvent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends LazyLoadFragment {

    RecentContactsFragment recentContacts;

    public static MessageFragment newInstance() {
        // The arguments Bundle is empty, so nothing is passed in.
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because networkStatusEvent is a sticky subscriber, registering delivers any pending
        // NetworkStatusEvent at once on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // recent_contacts_fragment is declared in this fragment's layout, so it lives in the child
        // fragment manager.
        recentContacts = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.recent_contacts_fragment);

        recentContacts.setCallback(new RecentContactsCallback() {
            @Override
            public void onUnreadCountChange(int count) {
                // This is a normal post, not a sticky one, so only subscribers registered at that
                // moment receive the count.
                EventBus.getDefault().post(new UnreadCountEvent(count));
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Sessions that are neither Team nor P2P are ignored on click.
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment msgAttachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recentContact) {
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void networkStatusEvent(NetworkStatusEvent event) {
        // While the contacts fragment is not yet found, the event is passed to removeStickyEvent and
        // no login is attempted.
        if (recentContacts == null) {
            EventBus.getDefault().removeStickyEvent(event);
            return;
        }
        // Two logins are issued with the same login info. The result of the AuthService call is
        // not observed, and only the NimUIKit callback leads to the refresh.
        NIMClient.getService(AuthService.class).login(NimConfig.loginInfo());
        NimUIKit.login(NimConfig.loginInfo(), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                onLogin((LoginInfo) param);
            }

            public void onLogin(LoginInfo loginInfo) {
                // The LoginInfo passed to onLogin is not read. Success only makes the contacts
                // fragment request its messages with true.
                recentContacts.requestMessages(true);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        // The sticky event is removed as soon as the login calls are issued, not when they finish,
        // so registering again in a later onStart does not replay it.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
