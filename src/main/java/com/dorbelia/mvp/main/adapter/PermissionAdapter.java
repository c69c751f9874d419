/*
 * Binds SelfPermission items into item_permissions rows through BaseQuickAdapter. Each row shows
 * the permission's icon and description, plus a display name looked up in string resources for six
 * known Android permissions. Any other permission shows its raw permission string as the name. A
 * selected or unselected background and mark follow isSelected. The adapter is raw-typed, so
 * convert casts every item, and an item that is not a SelfPermission throws ClassCastException.
 */
package com.dorbelia.mvp.main.adapter;

import android.Manifest;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.SelfPermission;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter {

    public PermissionAdapter(@Nullable List data) {
        super(R.layout.item_permissions, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        SelfPermission permission = (SelfPermission) o;
        bindPermission(baseViewHolder, permission);
    }

    protected void bindPermission(BaseViewHolder baseViewHolder, SelfPermission permission) {
        // The chained setters return the same holder, so the icon and description are set in one
        // expression before the name is chosen.
        baseViewHolder
                .setImageResource(R.id.iv_permission_icon, permission.getResId())
                .setText(R.id.tv_permission_description, permission.getDescription());
        // A switch on a String compares with equals, and a null getPermission value would throw
        // NullPointerException here.
        switch (permission.getPermission()) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                baseViewHolder.setText(R.id.tv_permission_name, mContext.getString(R.string.permission_coarse_location));
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                baseViewHolder.setText(R.id.tv_permission_name, mContext.getString(R.string.permission_fine_location));
                break;
            case Manifest.permission.CAMERA:
                baseViewHolder.setText(R.id.tv_permission_name, mContext.getString(R.string.permission_camera));
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                baseViewHolder.setText(R.id.tv_permission_name, mContext.getString(R.string.permission_read_external_storage));
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                baseViewHolder.setText(R.id.tv_permission_name, mContext.getString(R.string.permission_write_external_storage));
                break;
            case Manifest.permission.RECORD_AUDIO:
                baseViewHolder.setText(R.id.tv_permission_name, mContext.getString(R.string.permission_record_audio));
                break;
            default:
                // For example, a permission outside the six cases, such as
                // android.permission.READ_CONTACTS, shows that full constant string as its name.
                baseViewHolder.setText(R.id.tv_permission_name, permission.getPermission());
                break;
        }
        // Both branches set both the background and the mark. Rows are recycled, so a previous
        // item's selection state would otherwise stay on screen.
        if (permission.isSelected()) {
            baseViewHolder.setBackgroundRes(R.id.cl_permission_layout, R.drawable.bg_permission_selected)
                    .setImageResource(R.id.iv_permission_selected, R.drawable.ic_permission_selected);
        } else {
            baseViewHolder.setBackgroundRes(R.id.cl_permission_layout, R.drawable.bg_permission_unselected)
                    .setImageResource(R.id.iv_permission_selected, R.drawable.ic_permission_unselected);
        }
    }

}
