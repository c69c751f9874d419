/*
 * Screen for asking about one part number. It can be prefilled from a Material in the Intent,
 * suggests part numbers as the user types, and submits the inquiry through InquiryMakePresenter.
 * Typed text goes to the presenter, and the matches come back through showPartNoResults. Picking a
 * suggestion stores its package and brand, and any later manual edit clears them. The submit
 * button is bound to the part-number and quantity fields. A successful submission opens
 * InquirySuccessActivity and closes this screen.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.PartNo;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.presenter.InquiryMakePresenter;
import com.dorbelia.mvp.main.adapter.PartNoArrayAdapter;
import com.dorbelia.utils.AutoCompleteUtil;
import com.dorbelia.utils.RelevanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个型号询价界面
 */
public class InquiryMakeSingleActivity extends BaseActivity implements InquiryContract.InquiryMakeView {

    @BindView(R.id.et_part_no) AppCompatAutoCompleteTextView mPartNoView;
    @BindView(R.id.tv_package_brand) TextView mChipInfoView;
    @BindView(R.id.et_quantity) EditText mQuantityView;
    @BindView(R.id.btn_quick_inquiry) AppCompatButton mInquiryButton;
    private PartNoArrayAdapter adapter;
    /**
     * Null when the screen was started without a material or with a null one.
     */
    private Material material;
    /**
     * Package and brand come from the prefilled material or from the last chosen suggestion; when
     * empty or null, inquiry() leaves that key out of the request.
     */
    private String packageName = "";
    private String brand = "";

    private InquiryContract.InquiryMakePresenter presenter;

    public static void start(Context context, Material material) {
        Intent intent = new Intent(context, InquiryMakeSingleActivity.class);
        intent.putExtra("material", material);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar(true);

        // When this is null, setupViews() leaves all fields blank.
        material = getIntent().getParcelableExtra("material");
        presenter = new InquiryMakePresenter(this);
        setupViews();
    }

    private void setupViews() {
        if (material != null) {
            mPartNoView.setText(material.getPartNo());
            // A quantity of zero or less counts as unset, so the field stays empty.
            if (material.getQuantity() > 0) {
                mQuantityView.setText(String.valueOf(material.getQuantity()));
            }

            packageName = material.getPackageX();
            brand = material.getBrand();
            // The info line is only made visible when at least one value exists, but its text is
            // set either way, with R.string.empty standing in for a missing value.
            if (!TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(brand)) {
                mChipInfoView.setVisibility(View.VISIBLE);
            }
            mChipInfoView.setText(String.format(getString(R.string.packageX_brand),
                    TextUtils.isEmpty(packageName) ? getString(R.string.empty) : packageName,
                    TextUtils.isEmpty(brand) ? getString(R.string.empty) : brand));
        }

        // 按钮可用状态
        if (!TextUtils.isEmpty(mPartNoView.getText()) && !TextUtils.isEmpty(mQuantityView.getText())) {
            // Covers the prefilled case, where both fields already hold text before any listener
            // or binding is attached.
            mInquiryButton.setEnabled(true);
        }

        // Suggestions start empty and are replaced as a whole by showPartNoResults.
        adapter = new PartNoArrayAdapter(this, new ArrayList<>());
        mPartNoView.setAdapter(adapter);
        mPartNoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 品牌封装显示
                PartNo partNo = adapter.getPartNoAt(position);
                // For a null entry the previous package and brand are kept.
                if (partNo != null) {
                    packageName = partNo.getPackageX();
                    brand = partNo.getBrand();
                    // A suggestion with neither value hides the line rather than showing two
                    // placeholders.
                    if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(brand)) {
                        mChipInfoView.setVisibility(View.GONE);
                    } else {
                        mChipInfoView.setVisibility(View.VISIBLE);
                        mChipInfoView.setText(String.format(getString(R.string.packageX_brand),
                                TextUtils.isEmpty(packageName) ? getString(R.string.empty) : packageName,
                                TextUtils.isEmpty(brand) ? getString(R.string.empty) : brand));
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
                // Choosing a suggestion also rewrites the text; returning here keeps that
                // completion from clearing the package and brand and from starting another search.
                if (mPartNoView.isPerformingCompletion()) return;

                adapter.setFilterText(s.toString());
                // A manual edit invalidates the chosen suggestion. Package and brand are cleared
                // only while the line is not GONE.
                if (mChipInfoView.getVisibility() != View.GONE) {
                    mChipInfoView.setVisibility(View.GONE);
                    packageName = "";
                    brand = "";
                }
                searchPartNo(s.toString());
            }
        });

        mQuantityView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 收起键盘
                    mQuantityView.clearFocus();
                }
                // Returning false lets the system still run its default handling of the action.
                return false;
            }
        });

        // 判断按钮是否可用
        RelevanceUtil.create().bind(mInquiryButton, mPartNoView, mQuantityView);
    }

    @OnClick(R.id.btn_quick_inquiry)
    public void inquiry() {
        // Builds the request map handed unchanged to submitInquiry; inquiry_type is 1 for every
        // submission from this screen.
        Map<String, Object> map = new HashMap<>();
        map.put("inquiry_type", 1);
        map.put("part_no", mPartNoView.getText().toString());
        // Integer.valueOf throws NumberFormatException on empty text or a value outside int range.
        // The quantity must be filled and numeric before the button is pressed; one past the int
        // range is refused with a toast.
        try {
            map.put("quantity", Integer.valueOf(mQuantityView.getText().toString()));
        } catch (NumberFormatException e) {
            // Nothing is submitted; the user can correct the field and press again.
            ToastUtils.showShort(getString(R.string.make_inquiry_quantity_wrong));
            return;
        }
        // Package and brand are optional keys, sent only when known, while notes is always
        // included.
        if (!TextUtils.isEmpty(packageName)) {
            map.put("package", packageName);
        }
        if (!TextUtils.isEmpty(brand)) {
            map.put("brand", brand);
        }
        map.put("notes", "");

        // The outcome arrives later through onInquirySuccess.
        presenter.submitInquiry(map);
    }

    @OnClick(R.id.iv_title_back)
    public void back() {
        // The back icon in the title bar behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void showPartNoResults(String keyword, List<PartNo> partNos) {
        // Replies for a keyword the user has already typed past are dropped, so a slow reply
        // cannot overwrite newer suggestions. For example, results for "LM3" that arrive after the
        // text became "LM35" are ignored.
        if (keyword.equals(mPartNoView.getText().toString())) {
            adapter.replaceAll(partNos);
            AutoCompleteUtil.showDropDownWithCallbacks(mPartNoView);
        }
    }

    @Override
    public void onInquirySuccess(Inquiry inquiry) {
        InquirySuccessActivity.start(this, inquiry);
        // Closing this form means going back from the success screen does not return to an inquiry
        // that was already submitted.
        finish();
    }

    private void searchPartNo(String partNo) {
        // Empty text, such as after clearing the field, sends no search, so the old suggestions
        // stay in the adapter.
        if (TextUtils.isEmpty(partNo)) {
            return;
        }

        presenter.searchPartNo(partNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_make_v2;
    }
}
