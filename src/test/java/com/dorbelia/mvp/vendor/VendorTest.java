package com.dorbelia.mvp.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.bean.Vendor;
import com.dorbelia.mvp.vendor.activity.VendorActivity;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** The vendors screen the market tab's "brand" button opens (jobs K7, K8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VendorTest {

    private static int logins;
    private VendorActivity vendors;

    @Before
    public void open() {
        Backend.login("1350000" + String.format("%04d", ++logins));
        vendors = Robolectric.buildActivity(VendorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VendorActivity.class)).setup().get();
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /**
     * Waits for at least rows and for every request to be answered: a page that does not fill the
     * screen asks for the next one at once, so a count in between can pass unseen.
     */
    private static void settle(RecyclerView rv, int rows) {
        Backend.await(() -> adapter(rv).getData().size() >= rows
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Scrolls to the end of the list, which asks for the next page, and waits for rows in all. */
    private static void loadMore(RecyclerView rv, int rows) {
        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        settle(rv, rows);
    }

    private static String opened(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void vendorGridPagesToTheEndAndOpensTheWebSite() {
        RecyclerView grid = vendors.findViewById(R.id.rv_vendor_all);
        settle(grid, 10);
        loadMore(grid, 20);
        loadMore(grid, 22);
        assertEquals(22, adapter(grid).getItemCount());
        // Each tile shows its vendor's own logo, as the server serves it.
        Set<String> logos = new HashSet<>();
        for (Object vendor : adapter(grid).getData()) logos.add(((Vendor) vendor).getLogo());
        assertEquals(22, logos.size());
        String site = ((Vendor) adapter(grid).getData().get(0)).getWebSite();
        assertEquals(site, opened(grid, 0));
        ImageView tile = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_vendor_logo);
        Backend.await(() -> tile.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void vendorSearchPagesOnItsOwnListAndShowsItsEmptyView() {
        RecyclerView grid = vendors.findViewById(R.id.rv_vendor_all);
        RecyclerView search = vendors.findViewById(R.id.rv_vendor_search);
        settle(grid, 10);
        int shown = adapter(grid).getData().size();
        ((EditText) vendors.findViewById(R.id.et_search_keyword)).setText("semiconductors");
        settle(search, 10);
        assertEquals(View.VISIBLE, search.getVisibility());
        loadMore(search, 12);
        assertEquals(shown, adapter(grid).getData().size());
        String site = ((Vendor) adapter(search).getData().get(11)).getWebSite();
        assertEquals(site, opened(search, 11));

        // A search answered after the box is cleared leaves the grid as it is.
        EditText box = vendors.findViewById(R.id.et_search_keyword);
        Object first = adapter(grid).getData().get(0);
        box.setText("semi");
        box.setText("");
        settle(grid, 0);
        assertSame(first, adapter(grid).getData().get(0));

        ((EditText) vendors.findViewById(R.id.et_search_keyword)).setText("zzz");
        Backend.await(() -> adapter(search).getData().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(search, adapter(search).getEmptyView().getParent());
        ((EditText) vendors.findViewById(R.id.et_search_keyword)).setText("");
        assertEquals(View.GONE, search.getVisibility());
        // Back on the grid, its next page follows the grid's own last page, not the search's.
        loadMore(grid, 22);
        assertEquals(22, adapter(grid).getData().size());
    }
}
