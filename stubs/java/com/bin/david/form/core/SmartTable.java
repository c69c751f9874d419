// Stand-in for SmartTable's SmartTable: draws the table data plainly (a title row, then cells as text in a grid); drag scrolls.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.table.TableData;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TableData<T> tableData;
    private int[] columnWidths = new int[0];
    private int rowHeight, rowCount, contentWidth, contentHeight;
    private float lastX, lastY;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    private String value(int column, int row) {
        T[][] data = tableData.getData();
        return row < data[column].length && data[column][row] != null ? String.valueOf(data[column][row]) : "";
    }

    private void measureContent() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        String[] titles = tableData == null ? new String[0] : tableData.getTitleNames();
        columnWidths = new int[titles.length];
        rowCount = 0;
        for (int c = 0; c < titles.length; c++) {
            float width = paint.measureText(titles[c]);
            if (c < tableData.getData().length) {
                rowCount = Math.max(rowCount, tableData.getData()[c].length);
                for (int r = 0; r < tableData.getData()[c].length; r++) width = Math.max(width, paint.measureText(value(c, r)));
            }
            columnWidths[c] = (int) Math.ceil(width) + 2 * config.horizontalPadding;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        rowHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * config.verticalPadding;
        contentWidth = 0;
        for (int width : columnWidths) contentWidth += width;
        contentHeight = titles.length == 0 ? 0 : (rowCount + 1) * rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureContent();
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) return;
        measureContent();
        Rect rect = new Rect();
        int x = 0;
        for (int c = 0; c < columnWidths.length; c++) {
            rect.set(x, 0, x + columnWidths[c], rowHeight);
            if (config.columnTitleBackground != null) config.columnTitleBackground.drawBackground(canvas, rect, paint);
            paint.setColor(Color.BLACK);
            tableData.getDrawFormat().draw(canvas, rect, tableData.getTitleNames()[c], paint);
            config.columnTitleGridStyle.fillPaint(paint);
            canvas.drawRect(rect, paint);
            for (int r = 0; r < rowCount; r++) {
                rect.set(x, (r + 1) * rowHeight, x + columnWidths[c], (r + 2) * rowHeight);
                T[][] data = tableData.getData();
                CellInfo<T> cell = new CellInfo<>(c < data.length && r < data[c].length ? data[c][r] : null, r, c, c < data.length ? value(c, r) : "");
                int textColor = 0;
                if (config.contentCellBackgroundFormat != null) {
                    paint.setStyle(Paint.Style.FILL);
                    config.contentCellBackgroundFormat.drawBackground(canvas, rect, cell, paint);
                    textColor = config.contentCellBackgroundFormat.getTextColor(cell);
                }
                paint.setColor(textColor != 0 ? textColor : Color.BLACK);
                tableData.getDrawFormat().draw(canvas, rect, cell.value, paint);
                config.contentGridStyle.fillPaint(paint);
                canvas.drawRect(rect, paint);
            }
            x += columnWidths[c];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch only scrolls here, kept inside the content, and a parent view never gets the touch
        // back; SmartTable's own view also zooms and flings.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dx = (int) (lastX - event.getX()), dy = (int) (lastY - event.getY());
            scrollTo(Math.max(0, Math.min(getScrollX() + dx, contentWidth - getWidth())),
                    Math.max(0, Math.min(getScrollY() + dy, contentHeight - getHeight())));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
