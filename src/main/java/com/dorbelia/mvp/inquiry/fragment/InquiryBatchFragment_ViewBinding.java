/*
 * Connects InquiryBatchFragment's annotated fields and click methods to the views in its layout.
 * The constructor looks up the list and the text box, and sends clicks on the photo and confirm
 * views to goPhotoRecognition and oneClickConfirmation. unbind reverses all of it.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquiryBatchFragment_ViewBinding implements Unbinder {

    private InquiryBatchFragment target;
    /**
     * Kept so unbind can detach the listener it set.
     */
    private View viewPhotoRecognition;
    private View viewConfirmation;

    @UiThread
    public InquiryBatchFragment_ViewBinding(final InquiryBatchFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type throws, and the quoted text names the field in
        // the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chip_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mBatchInfoView = Utils.findRequiredViewAsType(source, R.id.et_batch_info, "field 'mBatchInfoView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_photo_recognition, "method 'goPhotoRecognition'");
        viewPhotoRecognition = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPhotoRecognition();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirmation, "method 'oneClickConfirmation'");
        viewConfirmation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oneClickConfirmation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InquiryBatchFragment target = this.target;
        // A second call to unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBatchInfoView = null;

        // Detaching the listeners stops a late click from calling into the fragment after unbind.
        viewPhotoRecognition.setOnClickListener(null);
        viewPhotoRecognition = null;
        viewConfirmation.setOnClickListener(null);
        viewConfirmation = null;
    }
}
