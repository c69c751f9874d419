/*
 * Collects one inquiry from a form with part number, quantity, brand, package, notes and a
 * cash-sale or futures choice, which can be prefilled from a Material passed in the arguments, and
 * hands it to the presenter as a key-value map. Typing in the part-number box sends a search to
 * the presenter. Matching PartNo results come back through showPartNoResults and fill the
 * dropdown, and picking one copies its brand and package into the form. After a successful submit
 * the success screen opens and the host activity is finished.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Material;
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

public class InquiryMakeFragment extends BaseFragment implements InquiryContract.InquiryMakeView {

    @BindView(R.id.rg_inquiry_type)
    RadioGroup mTypeGroup;
    @BindView(R.id.et_part_no)
    AppCompatAutoCompleteTextView mInputPartNo;
    @BindView(R.id.et_quantity)
    EditText mInputQuantity;
    @BindView(R.id.et_brand)
    EditText mInputBrand;
    @BindView(R.id.et_package)
    EditText mInputPackage;
    @BindView(R.id.et_notes)
    EditText mInputNotes;
    @BindView(R.id.tv_quick_inquiry)
    TextView mButtonInquiry;

    /**
     * Sent as inquiry_type: 1 for cash sale, 2 for futures. It starts at 1 and changes only
     * through the radio group listener.
     */
    private int inquiryType = 1;

    /**
     * Optional prefill source read from the "material" argument in initView. It is null when there
     * are no arguments or no such entry.
     */
    private Material material;
    private InquiryContract.InquiryMakePresenter presenter;
    private PartNoArrayAdapter partNoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_make;
    }

    @Override
    protected void initView() {
        // This has to run before initListener, which reads material to fill the form.
        if (getArguments() != null)
            material = getArguments().getParcelable("material");

        presenter = new InquiryMakePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        if (material != null) {
            mInputPartNo.setText(material.getPartNo());
            // A quantity of zero or less leaves the box empty instead of showing, say, 0.
            if (material.getQuantity() > 0)
                mInputQuantity.setText(String.valueOf(material.getQuantity()));
            mInputBrand.setText(material.getBrand());
            mInputPackage.setText(material.getPackageX());

            // Submit is enabled up front only when both part number and quantity are non-empty
            // after prefilling. Brand and package are not required.
            if (!TextUtils.isEmpty(mInputPartNo.getText()) && !TextUtils.isEmpty(mInputQuantity.getText()))
                mButtonInquiry.setEnabled(true);
        }

        mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two known buttons leaves inquiryType unchanged.
                switch (checkedId) {
                    case R.id.rb_cash_sale:
                        inquiryType = 1;
                        break;

                    case R.id.rb_futures:
                        inquiryType = 2;
                        break;
                }
            }
        });

        // The adapter starts with an empty list, which showPartNoResults replaces later.
        partNoAdapter = new PartNoArrayAdapter(getActivity(), new ArrayList<PartNo>());
        mInputPartNo.setAdapter(partNoAdapter);
        mInputPartNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This may be null for the position, and then the brand and package boxes keep
                // their text.
                PartNo partNo = partNoAdapter.getPartNoAt(position);

                if (partNo != null) {
                    mInputBrand.setText(partNo.getBrand());
                    mInputPackage.setText(partNo.getPackageX());
                }
            }
        });
        mInputPartNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is true while the view writes a chosen suggestion into the box, so picking
                // an item neither refilters nor starts a new search for the text just picked.
                if (mInputPartNo.isPerformingCompletion())
                    return;

                partNoAdapter.setFilterText(s.toString());
                queryPartNo(s.toString());
            }
        });

        RelevanceUtil.create().bind(mButtonInquiry, mInputPartNo, mInputQuantity);
    }

    /**
     * Empty text, for example after clearing the box, sends no search.
     */
    private void queryPartNo(String str) {
        if (TextUtils.isEmpty(str))
            return;

        presenter.searchPartNo(str);
    }

    @OnClick(R.id.tv_quick_inquiry)
    public void inquiry() {
        // inquiry_type and part_no are always present. Brand, package and notes are added only
        // when non-empty, so an empty box yields no key at all.
        Map<String, Object> map = new HashMap<>();
        map.put("inquiry_type", inquiryType);
        map.put("part_no", mInputPartNo.getText().toString());
        try {
            // An empty quantity is left out rather than parsed. Text such as 3000000000, above
            // 2147483647, makes Integer.valueOf throw, and the submit stops before the presenter
            // is called.
            if (!TextUtils.isEmpty(mInputQuantity.getText().toString()))
                map.put("quantity", Integer.valueOf(mInputQuantity.getText().toString()));
        } catch (NumberFormatException e) {
            // A quantity past the int range is refused.
            ToastUtils.showShort(getString(R.string.make_inquiry_quantity_wrong));
            return;
        }
        if (!TextUtils.isEmpty(mInputBrand.getText().toString()))
            map.put("brand", mInputBrand.getText().toString());
        if (!TextUtils.isEmpty(mInputPackage.getText().toString()))
            map.put("package", mInputPackage.getText().toString());
        if (!TextUtils.isEmpty(mInputNotes.getText().toString()))
            map.put("notes", mInputNotes.getText().toString());

        presenter.submitInquiry(map);
    }

    @Override
    public void showPartNoResults(String str, List<PartNo> list) {
        // Results are kept only when they answer the text now in the box. If the user typed LM3
        // and then LM35, a late reply for LM3 is dropped so it cannot overwrite the newer list.
        if (str.equals(mInputPartNo.getText().toString())) {
            partNoAdapter.replaceAll(list);
            AutoCompleteUtil.showDropDownWithCallbacks(mInputPartNo);
        }
    }

    @Override
    public void onInquirySuccess(Inquiry inquiry) {
        // Finishing the host activity after starting the success screen takes the form off the
        // back stack, so Back does not return to an inquiry already submitted.
        InquirySuccessActivity.start(getActivity(), inquiry);
        getActivity().finish();
    }

}
