// Stand-in for FlowLayout (com.zhy.view.flowlayout) FlowLayout: lays its children left to right in rows
// that wrap, as the flexbox stand-in does.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class FlowLayout extends FlexboxLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
