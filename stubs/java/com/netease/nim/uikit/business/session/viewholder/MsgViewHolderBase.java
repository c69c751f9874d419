// Stand-in for NIM UI kit's MsgViewHolderBase: a chat row (time, avatar, content frame) the subclass fills; avatar taps go to the session listener.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    private final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected FrameLayout contentContainer;
    private TextView timeView;
    private TextView avatarView;
    private LinearLayout row;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * Nothing in this stub reads this, so no read receipt is ever drawn, while the kit uses it to
     * decide whether to show one.
     */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /**
     * Both backgrounds default to 0, so no bubble is drawn unless a subclass gives one, unlike the
     * kit, whose defaults are its own bubble drawables.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        if (contentContainer == null) {
            inflate();
        }
        timeView.setVisibility(getMsgAdapter().needShowTime(message) ? View.VISIBLE : View.GONE);
        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        row.removeView(avatarView);
        if (!isMiddleItem()) {
            // The avatar here is a text view holding the sender's account, not the kit's head
            // image.
            avatarView.setText(message.getFromAccount());
            row.addView(avatarView, isReceivedMessage() ? 0 : 1);
        }
        contentContainer.setBackgroundResource(isMiddleItem() ? 0 : isReceivedMessage() ? leftBackground() : rightBackground());
        bindContentView();
    }

    private void inflate() {
        LinearLayout root = (LinearLayout) view;
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER);
        root.addView(timeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row = new LinearLayout(context);
        root.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer = new FrameLayout(context);
        row.addView(contentContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        avatarView = new TextView(context);
        avatarView.setPadding(16, 16, 16, 16);
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
        avatarView.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null) {
                listener.onAvatarClicked(context, message);
            }
        });
        avatarView.setOnLongClickListener(v -> {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null) {
                listener.onAvatarLongClicked(context, message);
            }
            return true;
        });
        contentContainer.setOnClickListener(v -> onItemClick());
    }
}
