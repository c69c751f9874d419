// Stand-in for NIM UI kit's P2P/team chat screens: lists one session's stored messages and marks them read.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.MsgStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Unlike the UI kit's chat screens, this one has no input panel: it only lists the session's
 * stored messages and clears their unread count.
 */
public class MessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionTypeEnum sessionType = SessionTypeEnum.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        setTitle(sessionId);
        List<IMMessage> messages = MsgStore.INSTANCE.queryMessages(sessionId, sessionType);
        MsgStore.INSTANCE.clearUnreadCount(sessionId, sessionType);
        MsgAdapter adapter = new MsgAdapter(messages);
        adapter.updateShowTimeItem(messages, true, false);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
