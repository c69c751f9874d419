// Stand-in for SmartTable's CellInfo: the content cell being drawn.
package com.bin.david.form.data;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public String value;

    public CellInfo(T data, int row, int col, String value) {
        this.data = data;
        this.row = row;
        this.col = col;
        this.value = value;
    }
}
