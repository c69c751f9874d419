/*
 * Builds one SelfPermission row for each missing permission that has a known icon and description,
 * with every row starting selected. Tapping a row flips its selection. The request button gathers
 * the selected names and asks the system for them, with a confirmation first if some rows were
 * deselected, or a confirmation to skip if none are selected. Both paths that finish the screen
 * first store false under request_permission in common_preferences.
 */
package com.dorbelia.mvp.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.DorbeLiaConfig;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.SelfPermission;
import com.dorbelia.mvp.main.adapter.PermissionAdapter;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lists the entries of DorbeLiaConfig.PERMISSIONS that EasyPermissions does not report as held and
 * lets the user choose which ones to request. Back is disabled, so the buttons are the only way
 * out.
 */
public class PermissionActivity extends BaseActivity {

    @BindView(R.id.rv_permissions)
    RecyclerView mRecyclerView;

    private PermissionAdapter adapter;

    /**
     * Shared by the adapter and the handlers: row taps toggle its items in place, and request()
     * reads their selected flags.
     */
    private ArrayList<SelfPermission> permissions = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE, true);
        buildPermissionList();
        initRecyclerView();
    }

    private void buildPermissionList() {
        String[] needPermissions = DorbeLiaConfig.PERMISSIONS;

        for (int i = 0; i < needPermissions.length; i++) {
            // Only missing permissions are considered. For example, with READ_EXTERNAL_STORAGE
            // held and CAMERA missing, only CAMERA can get a row.
            if (!EasyPermissions.hasPermissions(this, needPermissions[i])) {
                SelfPermission permission = new SelfPermission();
                switch (needPermissions[i]) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        permission.setResId(R.drawable.ic_permission_storage);
                        permission.setDescription(getString(R.string.permission_desc_read_external_storage));
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        permission.setResId(R.drawable.ic_permission_storage);
                        permission.setDescription(getString(R.string.permission_desc_write_external_storage));
                        break;
                    case Manifest.permission.CAMERA:
                        permission.setResId(R.drawable.ic_permission_camera);
                        permission.setDescription(getString(R.string.permission_desc_camera));
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        permission.setResId(R.drawable.ic_permission_record_audio);
                        permission.setDescription(getString(R.string.permission_desc_record_audio));
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    // Both location permissions share one icon and description, so if both are
                    // missing, two rows that look the same appear.
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        permission.setResId(R.drawable.ic_permission_location);
                        permission.setDescription(getString(R.string.permission_desc_location));
                        break;
                    default:
                        // other permissions are not listed
                        permission.setResId(R.drawable.ic_permission_phone);
                        permission.setDescription("");
                        // The continue skips the add below, so the item built here is dropped and
                        // the permission never appears in the list.
                        continue;
                }
                permission.setPermission(needPermissions[i]);
                // Every listed row starts selected, so tapping request without changes asks for
                // all of them.
                permission.setSelected(true);
                permissions.add(permission);
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(permissions);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into permissions, the list the adapter was
                // built with. The whole adapter is then redrawn.
                boolean isSelected = permissions.get(position).isSelected();
                permissions.get(position).setSelected(!isSelected);
                PermissionActivity.this.adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_request_permission)
    public void request() {
        ArrayList<String> selectedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            if (permissions.get(i).isSelected()) {
                selectedPermissions.add(permissions.get(i).getPermission());
            }
        }

        // There are three cases: all rows selected requests at once, some selected asks for
        // confirmation first, and none selected offers to skip.
        if (selectedPermissions.size() > 0) {
            String[] array = new String[selectedPermissions.size()];
            selectedPermissions.toArray(array);
            // Fewer selected than listed means something was deselected. Cancel in this dialog
            // only closes it and leaves the screen open.
            if (selectedPermissions.size() < permissions.size()) {
                new MaterialDialog.Builder(this)
                        .content(getString(R.string.request_permission_alert))
                        .positiveText(getString(R.string.continueX))
                        .negativeText(getString(R.string.cancel))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ActivityCompat.requestPermissions(PermissionActivity.this, array, 0);
                            }
                        })
                        .show();
            } else {
                // Request code 0 is the value onRequestPermissionsResult checks before finishing
                // the screen.
                ActivityCompat.requestPermissions(this, array, 0);
            }
        } else {
            // With nothing selected, confirming stores the flag and finishes without asking the
            // system. Cancel leaves the screen open.
            new MaterialDialog.Builder(this)
                    .content(getString(R.string.request_permission_alert_none))
                    .positiveText(getString(R.string.sure))
                    .negativeText(getString(R.string.cancel))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SPUtils.getInstance("common_preferences").put("request_permission", false);
                            finish();
                        }
                    })
                    .show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 ends the screen. The grant results are not examined, so the flag is
        // stored as false whether or not anything was allowed.
        if (requestCode == 0) {
            SPUtils.getInstance("common_preferences").put("request_permission", false);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_permission;
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }
}
