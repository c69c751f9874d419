/*
 * Shows a table passed in as a column-major String[][] (formData[column][row]) and lets the user
 * pick, with two spinners, which column holds part numbers and which holds quantities. initView
 * reads the array from the arguments. initListener builds the column labels, the table and its
 * tinted cells, then attaches spinner listeners that keep the two choices on different columns.
 * partNoColumn and quantityColumn are shared by those listeners, the cell background painter and
 * sure(). sure() turns every row into an Inquiry, posts them together as one sticky
 * BatchInquiryEvent and closes the host activity.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.ArrayTableData;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.event.BatchInquiryEvent;
import com.dorbelia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class InquiryFormFragment extends BaseFragment {

    @BindView(R.id.smart_table)
    SmartTable<String> mSmartTable;
    @BindView(R.id.spinner_part_no)
    AppCompatSpinner mSpinnerPartNo;
    @BindView(R.id.spinner_quantity)
    AppCompatSpinner mSpinnerQuantity;
    //表格数据源
    private String[][] formData;
    //所选列 默认第一列为PartNo,第二列为数量
    private int partNoColumn = 0;
    private int quantityColumn = 1;

    /**
     * The array travels in the arguments Bundle under "form_data", where initView reads it back; a
     * two-dimensional String array is Serializable, so putSerializable can store it.
     */
    public static InquiryFormFragment newInstance(String[][] excelFormData) {
        Bundle args = new Bundle();
        args.putSerializable("form_data", excelFormData);
        InquiryFormFragment fragment = new InquiryFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_form;
    }

    @Override
    protected void initView() {
        // Reads back the array stored by newInstance; initListener and sure() both dereference
        // formData, so this must run before them.
        if (getArguments() != null) {
            //获取表格数据
            formData = (String[][]) getArguments().getSerializable("form_data");
        }
    }

    @Override
    protected void initListener() {
        List<String> columnsList = new ArrayList<>();//表格列名
        // formData.length is the number of columns, and each column gets one label. Labels count
        // from 1, while spinner positions and column indexes count from 0, so label 1 is position
        // 0; with three columns the labels use 1, 2 and 3 for positions 0 to 2. An empty array
        // skips the whole setup and leaves the spinners and table empty.
        if (formData.length > 0) {
            for (int i = 1; i <= formData.length; i++) {
                columnsList.add(String.format(Locale.getDefault(),
                        getString(R.string.make_inquiry_column_num), i));
            }

            //PartNo所选列
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, columnsList);
            // Both spinners share one adapter, so they always offer the same column list. The
            // default selections match the initial partNoColumn 0 and quantityColumn 1; a table of
            // one column has no column 1, so its quantity spinner rests on column 0.
            mSpinnerPartNo.setAdapter(adapter);
            mSpinnerPartNo.setSelection(0);

            //Quantity所选列
            mSpinnerQuantity.setAdapter(adapter);
            mSpinnerQuantity.setSelection(Math.min(1, formData.length - 1));

            //构建表格数据
            ArrayTableData<String> tableData = ArrayTableData.create("", columnsList.toArray(new String[columnsList.size()]), formData, new TextDrawFormat());

            // 设置表格样式
            mSmartTable.getConfig().setShowXSequence(false).setShowYSequence(false).setShowTableTitle(false).setContentGridStyle(new LineStyle(2, Color.BLACK))
                    .setColumnTitleGridStyle(new LineStyle(2, Color.BLACK)).setVerticalPadding(SizeUtils.dp2px(8)).setHorizontalPadding(SizeUtils.dp2px(8))
                    .setColumnTitleBackground(new BaseBackgroundFormat(Color.parseColor("#D5D5D5")));

            // The painter reads partNoColumn and quantityColumn on every draw, so changing a field
            // and calling notifyDataChanged is enough to move the tints; columns that are neither
            // get no background.
            mSmartTable.getConfig().setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
                @Override
                public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
                    //根据cellInfo的位置设置单元格背景
                    if (cellInfo.col == partNoColumn) {
                        paint.setColor(Color.parseColor("#3334ABF6"));
                        canvas.drawRect(rect, paint);
                    } else if (cellInfo.col == quantityColumn) {
                        paint.setColor(Color.parseColor("#33F27A20"));
                        canvas.drawRect(rect, paint);
                    }
                }

                @Override
                public int getTextColor(CellInfo cellInfo) {
                    return 0;
                }
            });

            // 设置表格数据
            mSmartTable.setTableData(tableData);

            // The listeners are attached in a Runnable posted to the table, so they are set only
            // after this method has returned and the setSelection calls above have run; from then
            // on every selection change goes through the checks below.
            mSmartTable.post(new Runnable() {
                @Override
                public void run() {
                    //设置PartNo所选列
                    mSpinnerPartNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A column already used for quantity is refused: the spinner goes back
                            // to the previous part-number column and a toast explains why, and
                            // partNoColumn keeps its old value.
                            if (position == quantityColumn) {
                                mSpinnerPartNo.setSelection(partNoColumn);
                                ToastUtils.showShort(getString(R.string.make_inquiry_column_different));
                            } else {
                                partNoColumn = position;
                                //刷新表格单元格背景
                                mSmartTable.notifyDataChanged();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    //设置Quantity所选列
                    mSpinnerQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Mirrors the part-number rule: picking the part-number column puts
                            // this spinner back on quantityColumn and shows the same toast.
                            if (position == partNoColumn) {
                                mSpinnerQuantity.setSelection(quantityColumn);
                                ToastUtils.showShort(getString(R.string.make_inquiry_column_different));
                            } else {
                                quantityColumn = position;
                                //刷新表格单元格背景
                                mSmartTable.notifyDataChanged();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // Builds one Inquiry per row. formData[0].length is the row count, taken from the first
        // column, and row i reads index i of the chosen part-number and quantity columns.
        if (formData.length > 0) {
            List<Inquiry> inquiries = new ArrayList<Inquiry>();
            for (int i = 0; i < formData[0].length; ++i) {
                Inquiry inquiry = new Inquiry();
                String partNo = formData[partNoColumn][i];
                // A table of one column has no quantity column: its rows get quantity 0.
                String quantity = quantityColumn < formData.length ? formData[quantityColumn][i] : null;

                inquiry.setPartNo(partNo);
                // Empty or non-numeric cells become 0: "12" gives 12, while "", "abc" or a missing
                // quantity column give 0.
                if (!TextUtils.isEmpty(quantity) && UIUtils.isNumeric(quantity)) {
                    inquiry.setQuantity(Integer.valueOf(quantity));
                } else {
                    inquiry.setQuantity(0);
                }

                inquiries.add(inquiry);
            }

            //批量询价
            EventBus.getDefault().postSticky(new BatchInquiryEvent(inquiries));
            // The batch was posted as a sticky event, so a subscriber that registers after this
            // activity finishes still receives it.
            getActivity().finish();
        }
    }

}
