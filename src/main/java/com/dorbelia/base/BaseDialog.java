// The app's base of the app's own dialogs.
package com.dorbelia.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dorbelia.R;

import butterknife.ButterKnife;

/**
 * Sets the layout of getLayoutId() and binds the committed ViewBinding in onCreate, before the
 * subclass code after super.onCreate runs.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }
}
