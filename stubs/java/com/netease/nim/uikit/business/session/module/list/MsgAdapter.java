// Stand-in for NIM UI kit's MsgAdapter: chat rows drawn by the view holder registered for each attachment class.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderUnknown;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;
    private final Set<IMMessage> timedItems = new HashSet<>();
    private IMMessage lastShowTimeItem;

    public MsgAdapter(List<IMMessage> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        return NimUIKit.getViewHolderType(mData.get(position).getAttachment());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            root.setTag(viewType == 0 ? new MsgViewHolderUnknown(this) : NimUIKit.getViewHolder(viewType)
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return new BaseViewHolder(root);
    }

    /**
     * Rows are always bound with isScrolling false, whereas the UI kit's adapter passes the list's
     * actual scroll state.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((MsgViewHolderBase) holder.getConvertView().getTag()).convert(holder, mData.get(position), position, false);
    }

    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        int index = mData.indexOf(message);
        if (index < 0) {
            return;
        }
        mData.remove(index);
        notifyItemRemoved(index);
        if (isRelocateTime && timedItems.remove(message)) {
            updateShowTimeItem(mData, true, true);
        }
    }

    /** A message shows its time when it is the first, or 5 minutes after the last one that did. */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        if (fromStart) {
            timedItems.clear();
            lastShowTimeItem = null;
        }
        for (IMMessage item : items) {
            if (lastShowTimeItem == null || item.getTime() - lastShowTimeItem.getTime() >= SHOW_TIME_INTERVAL) {
                timedItems.add(item);
                lastShowTimeItem = item;
            }
        }
        if (update) {
            notifyDataSetChanged();
        }
    }

    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message);
    }
}
