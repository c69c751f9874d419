/*
 * Shows recommended quotes for one inquiry on a titled screen. The part number and inquiry id
 * travel from start through the intent into QuoteRecommendFragment.
 */
package com.dorbelia.mvp.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.quote.fragment.QuoteRecommendFragment;

public class QuoteRecommendActivity extends BaseTitleActivity {

    public static void start(Context context, String partNo, String id) {
        Intent intent = new Intent(context, QuoteRecommendActivity.class);
        intent.putExtra("part_no", partNo);
        intent.putExtra("inquiry_id", id);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.quote_recommend);
    }

    @Override
    protected Fragment createFragment() {
        // getStringExtra returns null for an extra that was never set, so an intent built without
        // start hands the fragment null values.
        return QuoteRecommendFragment.newInstance(
                getIntent().getStringExtra("part_no"),
                getIntent().getStringExtra("inquiry_id")
        );
    }
}
