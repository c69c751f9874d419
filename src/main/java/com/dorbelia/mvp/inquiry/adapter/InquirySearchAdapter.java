/*
 * Renders search results. Each Ret shows the user's avatar (loaded with Glide), name, company,
 * part number, optional brand, quantity, package and price rows, and certification badges. In this
 * adapter's holder, setGone(id, true) shows a view and setGone(id, false) hides it. Both branches
 * of every optional field set visibility because a recycled row keeps the previous item's state.
 */
package com.dorbelia.mvp.inquiry.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.bean.UserProperty;
import com.dorbelia.mvp.inquiry.model.InquirySearchModel;
import com.dorbelia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class InquirySearchAdapter extends BaseQuickAdapter<InquirySearchModel.Ret, BaseViewHolder> {

    public InquirySearchAdapter(@Nullable List<InquirySearchModel.Ret> data) {
        super(R.layout.item_inquiry_search, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final InquirySearchModel.Ret item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, final InquirySearchModel.Ret ret) {
        Glide.with(mContext)
                .load(ret.getUser().getAvatar())
                .apply(MPApplication.requestOptions)
                .into((ImageView) holder.getView(R.id.iv_user_avatar));
        // A null or empty company falls back to the order_empty_company string.
        String companyName = TextUtils.isEmpty(ret.getUser().getCompany()) ? mContext.getString(R.string.order_empty_company) : ret.getUser().getCompany();

        holder.setText(R.id.tv_user_name, ret.getUser().getScreenName())
                .setText(R.id.tv_user_company, companyName)
                .setText(R.id.tv_part_no, ret.getPartNo());
        // Brand and package rows appear only for non-empty text, and the quantity row only for a
        // quantity above zero.
        if (!TextUtils.isEmpty(ret.getBrand())) {
            holder.setText(R.id.tv_brand, ret.getBrand())
                    .setGone(R.id.ll_brand, true);
        } else {
            holder.setGone(R.id.ll_brand, false);
        }
        if (ret.getQuantity() > 0) {
            holder.setText(R.id.tv_quantity, String.valueOf(ret.getQuantity()))
                    .setGone(R.id.ll_quantity, true);
        } else {
            holder.setGone(R.id.ll_quantity, false);
        }
        if (!TextUtils.isEmpty(ret.getPackageX())) {
            holder.setText(R.id.tv_package, ret.getPackageX())
                    .setGone(R.id.ll_package, true);
        } else {
            holder.setGone(R.id.ll_package, false);
        }
        // A positive price is formatted with its currency type; zero or a negative price hides the
        // price view.
        if (ret.getPrice() > 0) {
            holder.setText(R.id.tv_price, UIUtils.formatCurrency(ret.getCurrencyType(), ret.getPrice()))
                    .setGone(R.id.tv_price, true);
        } else {
            holder.setGone(R.id.tv_price, false);
        }

        // A user without a property hides the whole certification block. Otherwise the block is
        // shown and the certification types are collected.
        if (ret.getUser().getProperty() != null) {
            holder.setGone(R.id.fl_certification, true);
            List<UserProperty.Certification> certifications = ret.getUser().getProperty().getCertification();
            List<String> certificationTypes = new ArrayList<>();
            for (UserProperty.Certification certification : certifications) {
                certificationTypes.add(certification.getType());
            }
            // Each of the four badges is shown only if its exact type string appears among the
            // types; repeated types make no difference because only membership is checked.
            if (certificationTypes.contains("品质认证")) {
                holder.setGone(R.id.iv_quality, true);
            } else {
                holder.setGone(R.id.iv_quality, false);
            }
            if (certificationTypes.contains("原厂认证")) {
                holder.setGone(R.id.iv_original_factory, true);
            } else {
                holder.setGone(R.id.iv_original_factory, false);
            }
            if (certificationTypes.contains("代理认证")) {
                holder.setGone(R.id.iv_agent, true);
            } else {
                holder.setGone(R.id.iv_agent, false);
            }
            if (certificationTypes.contains("终端认证")) {
                holder.setGone(R.id.iv_terminal, true);
            } else {
                holder.setGone(R.id.iv_terminal, false);
            }
        } else {
            holder.setGone(R.id.fl_certification, false);
        }
    }

}
