// Stand-in for NIM UI kit's RecentContactsFragment: a plain list of the sessions (contact, unread, digest), kept current with the store.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MsgStore;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private final Runnable observer = () -> requestMessages(false);
    private ArrayAdapter<RecentContact> adapter;
    private RecentContactsCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ArrayAdapter<RecentContact>(inflater.getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                RecentContact recent = getItem(position);
                int unread = recent.getUnreadCount();
                ((TextView) row.findViewById(android.R.id.text1))
                        .setText(unread > 0 ? recent.getContactId() + " (" + unread + ")" : recent.getContactId());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getDigest(recent));
                return row;
            }
        };
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onItemClick(items.get(position));
            }
        });
        MsgStore.INSTANCE.observe(observer, true);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestMessages(false);
    }

    @Override
    public void onDestroyView() {
        MsgStore.INSTANCE.observe(observer, false);
        adapter = null;
        super.onDestroyView();
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    /**
     * The delay flag is ignored and the list reloads at once, while the kit's fragment can
     * postpone the load when the flag is set.
     */
    public void requestMessages(boolean delay) {
        items.clear();
        items.addAll(MsgStore.INSTANCE.queryRecentContacts());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (callback != null) {
            callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(MsgStore.INSTANCE.getTotalUnreadCount());
        }
    }

    /**
     * getDigestOfTipMsg is never asked here, so tip messages fall to the default digest, unlike
     * the kit, which asks the callback for them.
     */
    private String getDigest(RecentContact recent) {
        String digest = null;
        if (recent.getAttachment() != null && callback != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        return digest != null ? digest : NimUIKit.getRecentCustomization().getDefaultDigest(recent);
    }
}
