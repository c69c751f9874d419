/*
 * Binds each reward question row: the author's avatar via Glide, the author's name, the relative
 * creation time, the title, a formatted commenter count, and the reward amount formatted as
 * currency. The rest of the method decides which of two labels is visible, the side-listen label
 * or the amount. It checks first whether the user has joined and then the reward's status code.
 */
package com.dorbelia.mvp.qa.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Reward;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class QARewardAdapter extends BaseQuickAdapter<Reward, BaseViewHolder> {

    public QARewardAdapter(@Nullable List<Reward> data) {
        super(R.layout.item_qa_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reward item) {
        bindReward(helper, item);
    }

    protected void bindReward(BaseViewHolder helper, Reward item) {
        Glide.with(mContext)
                .load(item.getAuthor().getAvatar())
                .into((ImageView) helper.getView(R.id.iv_avatar));

        helper.setText(R.id.tv_user_name, item.getAuthor().getScreenName())
                .setText(R.id.tv_created_at, UIUtils.formatRelativeTime(mContext, item.getCreatedAt()))
                .setText(R.id.tv_question_title, item.getTitle())
                .setText(R.id.tv_commenter_count, String.format(mContext.getString(R.string.qa_commenter_count), item.getCommenterCount()))
                .setText(R.id.tv_reward_amount, UIUtils.formatCurrency(item.getReward()));

        // Once the user has joined, both labels are hidden whatever the status.
        if (item.isHasJoined()) {
            // setGone(id, false) hides the view as GONE, and true makes it visible.
            helper.setGone(R.id.tv_beside_listen, false)
                    .setGone(R.id.tv_reward_amount, false);
        } else {
            // Status 1 or 2 shows only the amount, 3 shows only the side-listen label, and any
            // other code hides both.
            switch (item.getStatus()) {
                case 1:
                case 2:
                    helper.setGone(R.id.tv_beside_listen, false)
                            .setGone(R.id.tv_reward_amount, true);
                    break;
                case 3:
                    helper.setGone(R.id.tv_beside_listen, true)
                            .setGone(R.id.tv_reward_amount, false);
                    break;
                default:
                    helper.setGone(R.id.tv_beside_listen, false)
                            .setGone(R.id.tv_reward_amount, false);
            }
        }
    }
}
