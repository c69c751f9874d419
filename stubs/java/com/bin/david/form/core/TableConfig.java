// Stand-in for SmartTable's TableConfig: the look the table is drawn with (paddings in px).
package com.bin.david.form.core;

import android.graphics.Color;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.IBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {
    int horizontalPadding = 10;
    int verticalPadding = 10;
    LineStyle columnTitleGridStyle = new LineStyle(1, Color.LTGRAY);
    LineStyle contentGridStyle = new LineStyle(1, Color.LTGRAY);
    IBackgroundFormat columnTitleBackground;
    ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;

    /** The table title is not drawn by this stand-in. */
    public TableConfig setShowTableTitle(boolean show) {
        return this;
    }

    /** Column letters are not drawn by this stand-in. */
    public TableConfig setShowXSequence(boolean show) {
        return this;
    }

    /** Row numbers are not drawn by this stand-in. */
    public TableConfig setShowYSequence(boolean show) {
        return this;
    }

    public TableConfig setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        return this;
    }

    public TableConfig setVerticalPadding(int padding) {
        verticalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle style) {
        columnTitleGridStyle = style;
        return this;
    }

    public TableConfig setContentGridStyle(LineStyle style) {
        contentGridStyle = style;
        return this;
    }

    public TableConfig setColumnTitleBackground(IBackgroundFormat format) {
        columnTitleBackground = format;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        contentCellBackgroundFormat = format;
        return this;
    }
}
