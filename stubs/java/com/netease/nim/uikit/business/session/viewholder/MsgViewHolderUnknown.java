// Stand-in for NIM UI kit's MsgViewHolderUnknown: a message without a registered view holder shows its content text.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderUnknown extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        textView = new TextView(context);
        textView.setPadding(16, 16, 16, 16);
        contentContainer.addView(textView);
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getContent());
    }
}
