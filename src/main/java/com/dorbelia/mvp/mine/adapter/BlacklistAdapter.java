/*
 * Binds each blacklisted User to an item_blacklist row: a rounded avatar loaded by Glide, the
 * screen name, and a remove button whose taps go to the adapter's child-click listener.
 */
package com.dorbelia.mvp.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.User;

import java.util.List;

public class BlacklistAdapter extends BaseQuickAdapter {

    public BlacklistAdapter(@Nullable List data) {
        super(R.layout.item_blacklist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to User, so the list must hold only User objects or binding throws
        // ClassCastException.
        bindUser(helper, (User) item);
    }

    protected void bindUser(BaseViewHolder helper, User user) {
        Glide.with(mContext)
                .load(user.getAvatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .into((ImageView) helper.getView(R.id.iv_user_avatar));
        helper.setText(R.id.tv_user_name, user.getScreenName())
                .addOnClickListener(R.id.tv_remove);
    }
}
