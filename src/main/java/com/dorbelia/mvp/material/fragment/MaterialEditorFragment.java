/*
 * One form serves both adding and editing a material. A positive material_id in the arguments
 * selects edit mode, which loads the material into the fields, relabels the button and sends
 * updates instead of adds. Each change to the part-number text the user makes sets the adapter's
 * filter text and starts a search. Results are shown only while they still match the field, and
 * picking a suggestion fills brand and package. Currency and the auto-quote flag live in fields
 * that both the listeners and showMaterial update. On submit, addMaterial builds a params map for
 * the presenter. The add and update callbacks post sticky events and close the activity.
 */
package com.dorbelia.mvp.material.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.PartNo;
import com.dorbelia.event.MaterialAddEvent;
import com.dorbelia.event.MaterialUpdateEvent;
import com.dorbelia.mvp.main.adapter.PartNoArrayAdapter;
import com.dorbelia.mvp.material.MaterialContract;
import com.dorbelia.mvp.material.presenter.MaterialPresenter;
import com.dorbelia.utils.AutoCompleteUtil;
import com.dorbelia.utils.RelevanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 资料编辑（添加）
 */

public class MaterialEditorFragment extends BaseFragment implements MaterialContract.MaterialAddView {

    @BindView(R.id.et_part_no)
    AppCompatAutoCompleteTextView mPartNoView;
    @BindView(R.id.et_quantity)
    EditText mQuantityView;
    @BindView(R.id.et_brand)
    EditText mBrandView;
    @BindView(R.id.et_package)
    EditText mPackageView;
    @BindView(R.id.et_price)
    EditText mPriceView;
    @BindView(R.id.rg_currency_type)
    RadioGroup mCurrencyTypeView;
    @BindView(R.id.switch_auto_quote)
    SwitchCompat mAutoQuoteView;

    @BindView(R.id.tv_sure_add)
    TextView mAddView;

    private MaterialContract.MaterialPresenter presenter;
    private PartNoArrayAdapter partNoAdapter;

    /**
     * 0 means add mode. initView replaces it with the argument value, which is also 0 when the key
     * is missing.
     */
    private int materialId = 0;

    /**
     * Sent as currency_type. It changes only through the radio listener or a loaded material.
     */
    private String currency = "CNY";
    private boolean autoQuote = false;

    /**
     * With no material_id in the arguments, getInt returns 0, which puts the fragment in add mode.
     */
    public static MaterialEditorFragment newInstance() {
        Bundle args = new Bundle();

        MaterialEditorFragment fragment = new MaterialEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MaterialEditorFragment newInstanceById(int id) {
        Bundle args = new Bundle();
        args.putInt("material_id", id);

        MaterialEditorFragment fragment = new MaterialEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_editor;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            this.materialId = getArguments().getInt("material_id");
        }

        presenter = new MaterialPresenter(this);
    }

    @Override
    protected void initListener() {
        // The adapter starts empty and is refilled by showPartNoResults.
        partNoAdapter = new PartNoArrayAdapter(getActivity(), new ArrayList());
        mPartNoView.setAdapter(partNoAdapter);

        mPartNoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter may return null for a position, and in that case brand and package
                // are left unchanged.
                PartNo partNo = partNoAdapter.getPartNoAt(position);
                if (partNo != null) {
                    mBrandView.setText(partNo.getBrand());
                    mPackageView.setText(partNo.getPackageX());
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
                // text set by picking a suggestion needs no new search
                if (mPartNoView.isPerformingCompletion()) {
                    return;
                }

                // The filter text is updated on every edit, including an edit that empties the
                // field, but searchPartNo skips a request for empty text.
                partNoAdapter.setFilterText(s.toString());
                searchPartNo(s.toString());
            }
        });

        mCurrencyTypeView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_currency_cny:
                        currency = "CNY";
                        break;
                    case R.id.rb_currency_usd:
                        currency = "USD";
                        break;
                    // Any other id leaves currency unchanged, including the -1 that RadioGroup
                    // reports when it is cleared.
                    default:
                        break;
                }
            }
        });

        mAutoQuoteView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoQuote = isChecked;
            }
        });

        RelevanceUtil.create()
                .bind(mAddView, mPartNoView, mQuantityView);

        // Only the label changes here. The branch in addMaterial chooses update or add.
        if (materialId > 0) {
            mAddView.setText(getString(R.string.material_edit_sure));
        }
    }

    @Override
    protected void initData() {
        // The loaded material arrives in showMaterial.
        if (materialId > 0) {
            presenter.loadMaterial(materialId);
        }
    }

    @OnClick(R.id.tv_sure_add)
    public void addMaterial() {
        // quantity must hold a whole number that fits an int, and price a number, or a toast asks
        // for them again.
        String partNo = mPartNoView.getText().toString();
        String quantity = mQuantityView.getText().toString();
        String brand = mBrandView.getText().toString();
        String packageX = mPackageView.getText().toString();
        String price = mPriceView.getText().toString();


        Map<String, Object> params = new HashMap<>();
        params.put("part_no", partNo);
        try {
            // Integer.valueOf rejects the empty string and decimals. For example, "12" gives 12,
            // while "" or "1.5" throws and shows the toast.
            params.put("quantity", Integer.valueOf(quantity));
            params.put("brand", brand);
            params.put("package", packageX);
            params.put("is_aq", autoQuote);
            params.put("currency_type", currency);
            // An empty price is sent as 0.00. Because showMaterial shows prices of zero or below
            // as blank, a blank price is still blank when the material is edited again.
            params.put("price", TextUtils.isEmpty(price) ? 0.00 : Double.valueOf(price));
        } catch (NumberFormatException e) {
            ToastUtils.showShort(getString(R.string.material_number_wrong));
            return;
        }

        // An existing id goes with the params to updateMaterial; otherwise the params go to
        // addMaterial.
        if (materialId > 0) {
            presenter.updateMaterial(materialId, params);
        } else {
            presenter.addMaterial(params);
        }

    }

    private void searchPartNo(String keyword) {
        // Clearing the field sends no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        presenter.searchPartNos(keyword);
    }

    @Override
    public void showPartNoResults(String keyword, List<PartNo> partNos) {
        // Responses can arrive out of order. For example, results for "LM" that arrive after the
        // user has typed "LM3" are dropped, so the dropdown only shows results for the current
        // text.
        if (keyword.equals(mPartNoView.getText().toString())) {
            partNoAdapter.replaceAll(partNos);
            AutoCompleteUtil.showDropDownWithCallbacks(mPartNoView);
        }
    }

    @Override
    public void onMaterialAdded(Material material) {
        ToastUtils.showShort(getString(R.string.material_add_success));

        // Posted as sticky so that subscribers registering after this activity closes still
        // receive the new material.
        EventBus.getDefault().postSticky(new MaterialAddEvent(material));

        getActivity().finish();
    }

    @Override
    public void showMaterial(Material material) {
        // A null material leaves the form unchanged.
        if (material != null){
            mPartNoView.setText(material.getPartNo());
            mQuantityView.setText(String.valueOf(material.getQuantity()));
            mBrandView.setText(material.getBrand());
            mPackageView.setText(material.getPackageX());

            // RadioGroup.check fires the listener above, which also sets currency. A code other
            // than CNY or USD leaves the radios unchanged, but the assignment below still stores
            // that code.
            if ("CNY".equals(material.getCurrencyType())){
                mCurrencyTypeView.check(R.id.rb_currency_cny);
            } else if ("USD".equals(material.getCurrencyType())){
                mCurrencyTypeView.check(R.id.rb_currency_usd);
            }

            // Prices of zero or below are shown blank. For example, 0.0 gives "" and 12.5 gives
            // "12.5".
            String price = material.getPrice() > 0.00 ? String.valueOf(material.getPrice()) : "";
            mPriceView.setText(price);
            mAutoQuoteView.setChecked(material.isAq());

            if (!TextUtils.isEmpty(material.getCurrencyType())) {
                currency = material.getCurrencyType();
            }
            // Set here as well as by the switch listener, so the field is correct even when
            // setChecked does not change the switch's state.
            autoQuote = material.isAq();
        }
    }

    @Override
    public void onMaterialUpdated(Material material) {
        ToastUtils.showShort(getString(R.string.material_edit_success));

        // MaterialDetailFragment subscribes to this sticky event and re-renders from it.
        EventBus.getDefault().postSticky(new MaterialUpdateEvent(material));

        getActivity().finish();
    }


}
