// Stand-in for NIM UI kit's BaseMultiItemFetchLoadAdapter: a RecyclerView adapter over a data list.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * Unlike the UI kit's base adapter, this one has no header, footer or fetch-more loading; it only
 * wraps the list.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final List<T> mData;

    protected BaseMultiItemFetchLoadAdapter(List<T> data) {
        mData = data;
    }

    public void appendData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
