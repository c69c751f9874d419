// Stand-in for SmartTable's ArrayTableData: table data from a column-major array.
package com.bin.david.form.data.table;

import com.bin.david.form.data.format.draw.IDrawFormat;

public class ArrayTableData<T> extends TableData<T> {
    private ArrayTableData(String tableName, String[] titleNames, T[][] data, IDrawFormat<T> drawFormat) {
        super(tableName, titleNames, data, drawFormat);
    }

    /** data is indexed [column][row]. */
    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, T[][] data, IDrawFormat<T> drawFormat) {
        return new ArrayTableData<>(tableName, titleNames, data, drawFormat);
    }
}
