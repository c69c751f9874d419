// Stand-in for SmartTable's TableData: a table's name, column titles, cells (data[column][row]) and cell format.
package com.bin.david.form.data.table;

import com.bin.david.form.data.format.draw.IDrawFormat;

public class TableData<T> {
    private final String tableName;
    private final String[] titleNames;
    private final T[][] data;
    private final IDrawFormat<T> drawFormat;

    protected TableData(String tableName, String[] titleNames, T[][] data, IDrawFormat<T> drawFormat) {
        this.tableName = tableName;
        this.titleNames = titleNames;
        this.data = data;
        this.drawFormat = drawFormat;
    }

    public String getTableName() {
        return tableName;
    }

    public String[] getTitleNames() {
        return titleNames;
    }

    public T[][] getData() {
        return data;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }
}
