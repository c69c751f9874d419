/*
 * Builds a list of inquiry rows (part number plus quantity) and submits them as one batch through
 * the presenter. Rows come from three sources: lines typed into a text box and confirmed, blank
 * rows added from the list footer, or a sticky BatchInquiryEvent. A photo can be picked or
 * captured instead, and when PicCrop calls back, the image path goes to InquiryIdentifyActivity.
 * Each submit clears inquiryList, which showBatchInquiry then fills, and onBatchFinished reads it.
 * If any rows were reported back they replace the list; otherwise the success toast shows and the
 * activity finishes.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.event.BatchInquiryEvent;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.activity.InquiryIdentifyActivity;
import com.dorbelia.mvp.inquiry.adapter.InquiryBatchAdapter;
import com.dorbelia.mvp.inquiry.presenter.InquiryMakePresenter;
import com.dorbelia.utils.PicCrop;
import com.dorbelia.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class InquiryBatchFragment extends BaseFragment implements View.OnClickListener, InquiryContract.InquiryBatchView, InquiryBatchAdapter.OnItemEditTextChangedListener, PicCrop.UpdateCallback, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.et_batch_info)
    EditText mBatchInfoView;

    @BindView(R.id.rv_chip_list)
    RecyclerView mRecyclerView;

    /**
     * Created in initListener, so it is still null before that runs. The row edits write straight
     * into its data list, and submitBatch sends that same list.
     */
    private InquiryBatchAdapter adapter;

    private InquiryContract.InquiryMakePresenter presenter;

    /**
     * Filled only by showBatchInquiry during one submit, and emptied at the start of the next.
     */
    private ArrayList<Inquiry> inquiryList = new ArrayList<>();


    /**
     * The argument bundle is empty; the fragment takes no parameters.
     */
    public static InquiryBatchFragment newInstance() {
        Bundle args = new Bundle();
        InquiryBatchFragment fragment = new InquiryBatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // onStart calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_batch;
    }

    @Override
    protected void initView() {
        presenter = new InquiryMakePresenter(this);

        // Hands this fragment to PicCrop as its callback, so a picked or captured photo comes back
        // through onPhotoUpdated.
        PicCrop.setUpdateCallback(this);
    }

    @Override
    protected void initListener() {
        // The adapter starts empty. setListener routes each row's text edits to onPartNoChanged
        // and onQuantityChanged.
        adapter = new InquiryBatchAdapter(new ArrayList<>());
        adapter.setListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_menu:
                        // The listener's parameter shadows the field, so the outer adapter is
                        // named explicitly to remove the tapped row.
                        InquiryBatchFragment.this.adapter.remove(position);
                        break;
                }
            }
        });
        // The footer holds the add-row and submit buttons, and both clicks land in onClick.
        View footerView = getLayoutInflater().inflate(R.layout.footer_inquiry_batch, null);
        footerView.findViewById(R.id.tv_batch_add).setOnClickListener(this);
        footerView.findViewById(R.id.btn_batch_inquiry).setOnClickListener(this);
        adapter.setFooterView(footerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_photo_recognition)
    public void goPhotoRecognition() {
        new MaterialDialog.Builder(getActivity())
            .items(R.array.choicePhoto)
            .itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    // Choice 1 captures with the camera, and its request code 0 is the one that
                    // onPermissionsGranted and onPermissionsDenied look for. Choice 0 picks an
                    // image with no permission check.
                    switch (which) {
                        case 0:
                            PicCrop.pickImage(getActivity());
                            break;

                        case 1:
                            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                                PicCrop.captureImage(getActivity());
                            } else {
                                EasyPermissions.requestPermissions(InquiryBatchFragment.this,
                                    getString(R.string.request_permission_camera),
                                    0, Manifest.permission.CAMERA);
                            }
                            break;
                    }
                }
            }).show();
    }

    @OnClick(R.id.tv_confirmation)
    public void oneClickConfirmation() {
        ArrayList<Inquiry> inquiries = new ArrayList<>();
        // Each line holds a part number, optionally followed by a space and the quantity
        String[] content = mBatchInfoView.getText().toString().split("\n");
        for (String item : content) {
            // A limit of 2 keeps everything after the first space as the quantity text. A line
            // with a leading space gives an empty part number and is skipped.
            String[] info = item.split(" ", 2);
            // For the text "LM358 100\nNE555\n\nTL431 x" this gives LM358×100, NE555×0 and
            // TL431×0. The empty line is dropped because its part number is empty.
            if (!TextUtils.isEmpty(info[0]) && !UIUtils.containsChinese(info[0])) {
                Inquiry inquiry = new Inquiry();
                inquiry.setPartNo(info[0]);

                if (info.length > 1) {
                    if (!TextUtils.isEmpty(info[1]) && UIUtils.isNumeric(info[1])) {
                        inquiry.setQuantity(Integer.valueOf(info[1]));
                    } else {
                        inquiry.setQuantity(0);
                    }
                } else {
                    inquiry.setQuantity(0);
                }

                inquiries.add(inquiry);
            }
        }
        // Replaces every current row, including rows added or edited by hand.
        adapter.setNewData(inquiries);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_batch_add:
                // Appends a blank row to fill in by hand.
                adapter.addData(new Inquiry());
                break;

            case R.id.btn_batch_inquiry:
                submitBatch();
                break;
        }
    }

    private void submitBatch() {
        // Only the number of rows is checked here; blank rows are submitted as they are.
        if (adapter.getData().size() > 0) {
            // Clearing first keeps rows reported by an earlier submit out of this one's result.
            inquiryList.clear();
            presenter.submitBatch(adapter.getData());
        } else {
            ToastUtils.showShort(getString(R.string.make_inquiry_input_data));
        }
    }

    @Override
    public void showBatchInquiry(Inquiry inquiry) {
        if (inquiry != null) {
            // Only the part number and quantity are copied; every other field of the reported
            // inquiry is dropped.
            Inquiry temp = new Inquiry();
            temp.setPartNo(inquiry.getPartNo());
            temp.setQuantity(inquiry.getQuantity());
            inquiryList.add(temp);
        }
    }

    @Override
    public void onBatchFinished() {
        if (inquiryList.size() > 0) {
            ToastUtils.showShort(getString(R.string.make_inquiry_batch_failed_partly));
            // Hands the adapter a copy, so the next submit's clear of inquiryList does not empty
            // the rows on screen.
            adapter.setNewData(new ArrayList<>(inquiryList));
        } else {
            ToastUtils.showShort(getString(R.string.make_inquiry_batch_success));
            getActivity().finish();
        }
    }

    @Override
    public void onPartNoChanged(Editable s, int position) {
        // Writes into the row object itself, so submitBatch sees the edit without any refresh of
        // the list.
        adapter.getData().get(position).setPartNo(s.toString());
    }

    @Override
    public void onQuantityChanged(Editable s, int position) {
        if (UIUtils.isNumeric(s.toString())) {
            // Empty text, or more digits than an int holds, stores 0 rather than keeping the
            // previous quantity, as the typed rows' quantities do.
            adapter.getData().get(position).setQuantity(Integer.valueOf(s.toString()));
        } else {
            adapter.getData().get(position).setQuantity(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPhotoUpdated(File file, int type) {
        // The type argument is not used; only the file path is passed on.
        InquiryIdentifyActivity.start(getContext(), file.getPath());
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 0:
                // Code 0 is the camera request made from the photo dialog, so capture resumes once
                // it is granted.
                PicCrop.captureImage(getActivity());
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Once the user has refused for good, a system prompt cannot be shown again, so the app
        // settings screen is offered instead of the toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                .setTitle(getString(R.string.request_permission_denied_title))
                .setRationale(getString(R.string.request_permission_denied_rationale))
                .build().show();
        } else {
            switch (requestCode) {
                case 0:
                    ToastUtils.showShort(getString(R.string.request_permission_denied));
                    break;
            }
        }
    }

    /**
     * Being sticky, an event posted before onStart registers this fragment is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void batchInquiryEvent(BatchInquiryEvent event) {
        List<Inquiry> inquiries = event.inquiries;
        Iterator<Inquiry> iterator = inquiries.iterator();
        while (iterator.hasNext()) {
            Inquiry inquiry = iterator.next();
            // Applies the same part-number filter as the typed lines, removing items in place from
            // the event's own list. Quantities are not checked.
            if (TextUtils.isEmpty(inquiry.getPartNo()) || UIUtils.containsChinese(inquiry.getPartNo())) {
                iterator.remove();
            }
        }
        if (adapter != null) {
            adapter.setNewData(inquiries);
        }

        // Without this, the same event would be delivered again at every later onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
