/*
 * Submits a quick cash-sale inquiry from just a part number and a quantity. Typing in the
 * part-number box triggers a presenter search, and its results fill the dropdown. Choosing a
 * suggestion stores its package and brand and shows them in an info line, and any later edit of
 * the part number hides the line and forgets them. On submit those stored values, not any typed
 * text, go into the map with the part number and quantity. Success opens the success screen and
 * finishes the host activity.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.PartNo;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.activity.InquirySuccessActivity;
import com.dorbelia.mvp.inquiry.presenter.InquiryMakePresenter;
import com.dorbelia.mvp.main.adapter.PartNoArrayAdapter;
import com.dorbelia.utils.AutoCompleteUtil;
import com.dorbelia.utils.RelevanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquirySingleFragment extends BaseFragment implements InquiryContract.InquiryMakeView {

    @BindView(R.id.et_part_no)
    AppCompatAutoCompleteTextView mPartNoView;
    @BindView(R.id.tv_package_brand)
    TextView mChipInfoView;
    @BindView(R.id.et_quantity)
    EditText mQuantityView;
    @BindView(R.id.btn_quick_inquiry)
    AppCompatButton mInquiryButton;

    private PartNoArrayAdapter partNoAdapter;

    /**
     * Package and brand of the last chosen suggestion, or empty. They stay non-empty only while
     * the part-number text is the one that suggestion wrote, because any later edit clears them.
     */
    private String packageName = "";
    private String brandName = "";

    private InquiryContract.InquiryMakePresenter presenter;

    /**
     * The arguments are an empty Bundle, so getArguments() is non-null but holds no entries.
     */
    public static InquirySingleFragment newInstance() {
        Bundle args = new Bundle();
        InquirySingleFragment fragment = new InquirySingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_single;
    }

    @Override
    protected void initView() {
        presenter = new InquiryMakePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The button is enabled at start only when both boxes already hold text at this point.
        if (!TextUtils.isEmpty(mPartNoView.getText()) && !TextUtils.isEmpty(mQuantityView.getText()))
            mInquiryButton.setEnabled(true);

        partNoAdapter = new PartNoArrayAdapter(getContext(), new ArrayList<PartNo>());
        mPartNoView.setAdapter(partNoAdapter);
        mPartNoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PartNo partNo = partNoAdapter.getPartNoAt(position);
                if (partNo != null) {
                    packageName = partNo.getPackageX();
                    brandName = partNo.getBrand();
                    // With neither value the info line is hidden rather than showing two
                    // placeholders. With one value missing, R.string.empty fills its slot; for
                    // example, package SOP8 with no brand gives SOP8 and then the placeholder.
                    if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(brandName))
                        mChipInfoView.setVisibility(View.GONE);
                    else {
                        mChipInfoView.setVisibility(View.VISIBLE);
                        mChipInfoView.setText(
                                String.format(getString(R.string.packageX_brand),
                                        TextUtils.isEmpty(packageName) ? getString(R.string.empty) : packageName,
                                        TextUtils.isEmpty(brandName) ? getString(R.string.empty) : brandName));
                    }
                }
            }
        });
        mPartNoView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is true while a chosen suggestion is being written into the box. Returning
                // here avoids refiltering and searching again for the text the pick just wrote.
                if (mPartNoView.isPerformingCompletion())
                    return;

                partNoAdapter.setFilterText(s.toString());
                // Any real edit after a pick makes its package and brand invalid. They are reset
                // together with hiding the line, so a different part number is never submitted
                // with the previous chip's data.
                if (mChipInfoView.getVisibility() != View.GONE) {
                    mChipInfoView.setVisibility(View.GONE);
                    packageName = "";
                    brandName = "";
                }
                queryPartNo(s.toString());
            }
        });
        mQuantityView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the box loses focus. Returning false still lets the TextView run its
                // default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    mQuantityView.clearFocus();
                return false;
            }
        });

        RelevanceUtil.create().bind(mInquiryButton, mPartNoView, mQuantityView);
    }

    @OnClick(R.id.btn_quick_inquiry)
    public void inquiry() {
        Map<String, Object> map = new HashMap<>();
        // The type is always cash sale (1), and notes is always sent as an empty string. Package
        // and brand are added only when a suggestion supplied them.
        map.put("inquiry_type", 1);
        map.put("part_no", mPartNoView.getText().toString());
        // Quantity is parsed without an emptiness check. This assumes the button can be clicked
        // only while the quantity holds digits; one past the int range is refused with a toast.
        try {
            map.put("quantity", Integer.valueOf(mQuantityView.getText().toString()));
        } catch (NumberFormatException e) {
            ToastUtils.showShort(getString(R.string.make_inquiry_quantity_wrong));
            return;
        }
        if (!TextUtils.isEmpty(packageName))
            map.put("package", packageName);
        if (!TextUtils.isEmpty(brandName))
            map.put("brand", brandName);
        map.put("notes", "");

        presenter.submitInquiry(map);
    }

    private void queryPartNo(String str) {
        if (TextUtils.isEmpty(str))
            return;

        presenter.searchPartNo(str);
    }

    @Override
    public void showPartNoResults(String str, List<PartNo> list) {
        // Stale replies are ignored: a result for PA1 that arrives after the box reads PA12 does
        // not replace the list.
        if (str.equals(mPartNoView.getText().toString())) {
            partNoAdapter.replaceAll(list);
            AutoCompleteUtil.showDropDownWithCallbacks(mPartNoView);
        }
    }

    @Override
    public void onInquirySuccess(Inquiry inquiry) {
        // Finishing the host activity keeps Back from returning to the submitted form.
        InquirySuccessActivity.start(getContext(), inquiry);
        getActivity().finish();
    }

}
