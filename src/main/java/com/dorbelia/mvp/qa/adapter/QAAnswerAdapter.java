/*
 * Renders a two-type answer list: header rows show a question label and an optional bounty, and
 * answer rows show the answerer's avatar, name, relative time and text. The constructor maps each
 * item type to its layout, and convert hands every row to bindItem, which switches on the type and
 * checks the wrapped object's class before casting. The adoptable flag is set from outside and
 * decides whether answer rows show a clickable adopt control. It is read at bind time, so rows
 * already on screen keep their old state until they are rebound.
 */
package com.dorbelia.mvp.qa.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Reward;
import com.dorbelia.mvp.qa.model.QAAnswerMultiItemEntity;
import com.dorbelia.mvp.qa.model.QAAnswerTitle;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class QAAnswerAdapter extends BaseMultiItemQuickAdapter<QAAnswerMultiItemEntity, BaseViewHolder> {

    /**
     * When true, answer rows show the adopt control and register it for child clicks. It starts
     * false, so the control is hidden by default.
     */
    private boolean adoptable = false;

    public QAAnswerAdapter(List<QAAnswerMultiItemEntity> data) {
        super(data);
        addItemType(QAAnswerMultiItemEntity.TITLE, R.layout.item_qa_answer_header);
        addItemType(QAAnswerMultiItemEntity.ANSWER, R.layout.item_qa_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAAnswerMultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, QAAnswerMultiItemEntity item) {
        switch (item.getItemType()) {
            case QAAnswerMultiItemEntity.TITLE:
                // Because of the instanceof guard, a title row whose payload is not a
                // QAAnswerTitle is left unbound instead of throwing a ClassCastException.
                if (item.getItem() instanceof QAAnswerTitle) {
                    QAAnswerTitle title = ((QAAnswerTitle) item.getItem());
                    helper.setText(R.id.tv_header_title, title.getLabel());

                    // With no payment, tv_bounty keeps whatever the layout or an earlier bind put
                    // there, because a recycled view is not cleared here.
                    if (title.getPayment() != null) {
                        helper.setText(R.id.tv_bounty, mContext.getString(R.string.qa_quiz_bounty)
                                + " " + UIUtils.formatCurrency(title.getPayment().doubleValue()));
                    }
                }
                break;
            case QAAnswerMultiItemEntity.ANSWER:
                if (item.getItem() instanceof Reward.Comment) {
                    Reward.Comment answer = ((Reward.Comment) item.getItem());

                    Glide.with(mContext)
                            .load(answer.getUser().getAvatar())
                            .into((ImageView) helper.getView(R.id.iv_avatar));

                    helper.setText(R.id.tv_user_name, answer.getUser().getScreenName())
                            .setText(R.id.tv_created_at, UIUtils.formatRelativeTime(mContext, answer.getCreatedAt()))
                            .setText(R.id.tv_answer_content, answer.getContent());

                    // setGone(id, true) makes the view visible and false hides it as GONE.
                    // addOnClickListener routes taps on tv_adopt to the adapter's
                    // OnItemChildClickListener.
                    if (adoptable) {
                        helper.setGone(R.id.tv_adopt, true)
                                .addOnClickListener(R.id.tv_adopt);
                    } else {
                        helper.setGone(R.id.tv_adopt, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Affects only rows bound afterwards, so visible rows change only once the adapter is
     * refreshed.
     */
    public void setAdoptable(boolean adoptable) {
        this.adoptable = adoptable;
    }
}
