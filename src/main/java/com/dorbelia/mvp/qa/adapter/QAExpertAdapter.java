/*
 * Binds each expert in a single-layout list. Glide loads the avatar, name and note are set as
 * text, and address and position are joined with " | " into one line. The quiz button is
 * registered for child clicks, so taps reach whatever OnItemChildClickListener the owning screen
 * installs.
 */
package com.dorbelia.mvp.qa.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Expert;

import java.util.List;

public class QAExpertAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {

    public QAExpertAdapter(@Nullable List<Expert> data) {
        super(R.layout.item_qa_expert, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        bindExpert(helper, item);
    }

    protected void bindExpert(BaseViewHolder helper, Expert item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // Plain string joining is used, so a null address or position shows up as the text "null".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_address_position, item.getAddress() + " | " + item.getPosition())
                .setText(R.id.tv_note, item.getNote())
                .addOnClickListener(R.id.tv_quiz);
    }
}
