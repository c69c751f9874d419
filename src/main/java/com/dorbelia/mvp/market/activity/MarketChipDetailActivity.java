/*
 * Hosts a MarketChipDetailFragment for one part number. All three start methods put the part
 * number under the "pro_name" extra; one also sets Intent flags, and one adds "price" and "uds"
 * doubles. createFragment reads these extras back for the fragment and uses 0 for price and uds
 * when the launch did not supply them.
 */
package com.dorbelia.mvp.market.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.market.fragment.MarketChipDetailFragment;

public class MarketChipDetailActivity extends BaseTitleActivity {

    public static void start(Context context, String partNo) {
        Intent intent = new Intent(context, MarketChipDetailActivity.class);
        intent.putExtra("pro_name", partNo);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, String partNo, int flags) {
        Intent intent = new Intent(context, MarketChipDetailActivity.class);
        // setFlags replaces any flags already on the Intent rather than adding to them.
        intent.setFlags(flags);
        intent.putExtra("pro_name", partNo);
        context.startActivity(intent);
    }

    public static void startWithPriceAndUds(Context context, String partNo, double price, double uds) {
        Intent intent = new Intent(context, MarketChipDetailActivity.class);
        intent.putExtra("pro_name", partNo);
        intent.putExtra("price", price);
        intent.putExtra("uds", uds);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.market_chip_detail_title);
    }

    @Override
    protected Fragment createFragment() {
        return MarketChipDetailFragment.newInstance(getIntent().getStringExtra("pro_name"),
                getIntent().getDoubleExtra("price", 0),
                getIntent().getDoubleExtra("uds", 0));
    }
}
