/*
 * Shows a QuoteSuccessFragment for one Quote, which start puts into the intent as a parcelable
 * extra and createFragment reads back.
 */
package com.dorbelia.mvp.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.quote.fragment.QuoteSuccessFragment;

public class QuoteSuccessActivity extends BaseTitleActivity {


    public static void start(Context context, Quote quote) {
        Intent intent = new Intent(context, QuoteSuccessActivity.class);
        intent.putExtra("quote", quote);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return QuoteSuccessFragment.newInstance(getIntent().getParcelableExtra("quote"));
    }

    @Override
    protected String getTitleText() {
        // The empty string leaves this screen's title bar without text.
        return "";
    }
}
