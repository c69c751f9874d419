/*
 * Covers the material library against the in-process Backend: the paged list with delete and
 * cleanup, search, the detail screen, the add and edit editor, and import from another company.
 * Before each test, logIn signs in a new account. seed() adds materials for any owner through the
 * server's materials store. openList() starts MaterialActivity, keeps it in the list field for
 * later taps, and waits until the expected number of rows has arrived. A row's operate menu is a
 * MaterialDialog whose items are reached with the same row() helper, and stored() reads back what
 * the server keeps for the user.
 */
package com.dorbelia.mvp.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Material;
import com.dorbelia.event.MaterialCleanupEvent;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeSingleActivity;
import com.dorbelia.mvp.material.activity.MaterialActivity;
import com.dorbelia.mvp.material.activity.MaterialDetailActivity;
import com.dorbelia.mvp.material.activity.MaterialEditorActivity;
import com.dorbelia.mvp.material.activity.MaterialImportActivity;
import com.dorbelia.mvp.material.activity.MaterialSearchActivity;
import com.dorbelia.server.Accounts;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The material library (jobs T1 to T6), each from the list screen the mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /**
     * Static, so the count carries across tests and each test's login number differs from the
     * last.
     */
    private static int logins;
    private Accounts.User user;
    private MaterialActivity list;

    @Before
    public void logIn() {
        // %04d pads the counter: the first increment gives "1390000" + "0001" = "13900000001".
        user = Backend.login("1390000" + String.format("%04d", ++logins));
    }

    private JsonObject seed(Accounts.User owner, String partNo, int quantity) {
        JsonObject m = new JsonObject();
        m.addProperty("part_no", partNo);
        m.addProperty("quantity", quantity);
        m.addProperty("brand", "TI");
        // Returns the server's stored object, from which a test can read the "id" the store
        // assigned.
        return Backend.SERVER.materials.add(owner, m);
    }

    private RecyclerView openList(int rows) {
        list = Robolectric.buildActivity(MaterialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_material_list);
        // Waits for exactly rows items, so a test must pass the size of the first page it expects,
        // not the total stored.
        Backend.await(() -> adapter(rv).getData().size() == rows);
        return rv;
    }

    private static com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's operate menu and answers its item (0 delete, 1 edit), not yet picked. */
    private static View menuItem(RecyclerView rv, int position, int item) {
        // Returns the item without clicking it, so a test can open two menus before picking in
        // either.
        row(rv, position).findViewById(R.id.iv_operate).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The menu's list is itself a RecyclerView, so row() idles it and returns the item's view.
        return row(menu.getRecyclerView(), item);
    }

    /** Picks an item of the row's operate menu (0 delete, 1 edit). */
    private static void operate(RecyclerView rv, int position, int item) {
        menuItem(rv, position, item).performClick();
    }

    private static void type(View view, String text) {
        ((EditText) view).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> stored() {
        return Backend.SERVER.materials.owned(user, null);
    }

    @Test
    public void listPagesDeletesAndEmptiesOnCleanup() {
        // Seeds 41 materials, P000 to P040, with quantities 1 to 41; the list shows the newest
        // first, so row 0 is P040 and the first page stops at 40.
        for (int i = 0; i <= 40; i++) seed(user, String.format("P%03d", i), i + 1);
        RecyclerView rv = openList(40);
        assertEquals("P040", ((Material) adapter(rv).getData().get(0)).getPartNo());

        // Laying out the last row loads the next page, which holds only the one remaining
        // material.
        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        row(rv, adapter(rv).getItemCount() - 1);
        Backend.await(() -> adapter(rv).getData().size() == 41);

        rv.scrollToPosition(0);
        // Deletes row 0, P040, so P039 comes to the top and 40 remain stored.
        operate(rv, 0, 0);
        Backend.await(() -> adapter(rv).getData().size() == 40);
        assertEquals(40, stored().size());
        assertEquals("P039", ((Material) adapter(rv).getData().get(0)).getPartNo());

        // Two deletes picked before either answer: each answer removes its own row.
        View second = menuItem(rv, 1, 0);
        // After the first delete the rows run P039, P038, P037, P036, so the two menus target P038
        // and P037.
        View third = menuItem(rv, 2, 0);
        second.performClick();
        third.performClick();
        // Waits for the server count and for the list to shrink, then demands exactly 38 rows, so
        // a row removed twice would show up as 37; row 1 is then P036.
        Backend.await(() -> stored().size() == 38 && adapter(rv).getData().size() <= 38);
        assertEquals(38, adapter(rv).getData().size());
        assertEquals("P036", ((Material) adapter(rv).getData().get(1)).getPartNo());

        // The cleanup event empties the list on screen; idling delivers the sticky event on the
        // main thread before the check.
        EventBus.getDefault().postSticky(new MaterialCleanupEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter(rv).getData().isEmpty());
    }

    @Test
    public void searchShowsOnlyMatchingPartNumbers() {
        seed(user, "LM358DR+", 10);
        seed(user, "xlm317", 5);
        seed(user, "NE555", 7);
        openList(3);
        ((ViewGroup) list.findViewById(R.id.ll_title_right)).getChildAt(0).performClick();
        MaterialSearchActivity search = Screens.next(MaterialSearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.rv_material_list);

        // Matching ignores case and finds the keyword anywhere in the part number: "Lm3" finds
        // LM358DR+ and xlm317, "dr+" finds only LM358DR+, and an empty keyword shows no rows.
        type(search.findViewById(R.id.et_search_keyword), "Lm3");
        Backend.await(() -> adapter(rv).getData().size() == 2);
        type(search.findViewById(R.id.et_search_keyword), "dr+");
        Backend.await(() -> adapter(rv).getData().size() == 1);
        type(search.findViewById(R.id.et_search_keyword), "");
        assertTrue(adapter(rv).getData().isEmpty());
    }

    @Test
    public void detailInquiresEditsAndDeletes() {
        JsonObject m = seed(user, "STM32F103C8T6", 250);
        RecyclerView rv = openList(1);
        row(rv, 0).performClick();
        MaterialDetailActivity detail = Screens.next(MaterialDetailActivity.class);
        // The detail loads its material asynchronously, so the wait is for the part number to
        // appear.
        Backend.await(() -> "STM32F103C8T6".equals(((TextView) detail.findViewById(R.id.tv_part_no)).getText().toString()));
        assertEquals("TI", ((TextView) detail.findViewById(R.id.tv_brand)).getText().toString());

        // The inquiry screen opens with the material's part number and its quantity, 250, filled
        // in.
        detail.findViewById(R.id.tv_inquiry).performClick();
        InquiryMakeSingleActivity inquiry = Screens.next(InquiryMakeSingleActivity.class);
        assertEquals("STM32F103C8T6", ((EditText) inquiry.findViewById(R.id.et_part_no)).getText().toString());
        assertEquals("250", ((EditText) inquiry.findViewById(R.id.et_quantity)).getText().toString());

        detail.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaterialEditorActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is started with the server-assigned id under "material_id".
        assertEquals(m.get("id").getAsInt(), edit.getIntExtra("material_id", 0));

        // Delete asks for confirmation. After the positive answer, the detail finishes, the server
        // keeps nothing, and the list behind reloads empty.
        detail.findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(detail::isFinishing);
        assertTrue(stored().isEmpty());
        Backend.await(() -> adapter(rv).getData().isEmpty());
    }

    @Test
    public void addNeedsPartNumberAndQuantity() {
        RecyclerView rv = openList(0);
        ((ViewGroup) list.findViewById(R.id.ll_title_right)).getChildAt(1).performClick();
        MaterialEditorActivity editor = Screens.next(MaterialEditorActivity.class);
        View add = editor.findViewById(R.id.tv_sure_add);
        // Add stays disabled with only a part number typed.
        assertFalse(add.isEnabled());
        type(editor.findViewById(R.id.et_part_no), "NE555DR");
        assertFalse(add.isEnabled());
        // A quantity beyond an int, or a price of only a point, is refused with a word, not a crash.
        type(editor.findViewById(R.id.et_quantity), "99999999999");
        add.performClick();
        assertEquals("Please enter a valid quantity and price", ShadowToast.getTextOfLatestToast());
        type(editor.findViewById(R.id.et_quantity), "300");
        type(editor.findViewById(R.id.et_price), ".");
        // Resets the toasts so that the next check sees a new toast rather than the first one with
        // the same text.
        ShadowToast.reset();
        add.performClick();
        assertEquals("Please enter a valid quantity and price", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        type(editor.findViewById(R.id.et_price), "0.25");
        // The USD button makes the saved currency_type "USD"; with part number, quantity and price
        // filled in, Add is now enabled.
        editor.findViewById(R.id.rb_currency_usd).performClick();
        assertTrue(add.isEnabled());

        add.performClick();
        Backend.await(editor::isFinishing);
        assertTrue(ShadowToast.showedToast("Material added"));
        // The first stored material is the only one, the one just added.
        JsonObject saved = stored().get(0);
        assertEquals("NE555DR", saved.get("part_no").getAsString());
        assertEquals(300, saved.get("quantity").getAsInt());
        assertEquals("USD", saved.get("currency_type").getAsString());
        assertEquals(0.25, saved.get("price").getAsDouble(), 0);
        assertEquals("NE555DR", ((Material) adapter(rv).getData().get(0)).getPartNo());
    }

    @Test
    public void editLoadsTheMaterialAndSavesIt() {
        seed(user, "LM358DR", 10);
        RecyclerView rv = openList(1);
        operate(rv, 0, 1);
        MaterialEditorActivity editor = Screens.next(MaterialEditorActivity.class);
        EditText quantity = editor.findViewById(R.id.et_quantity);
        // The editor fills its fields asynchronously, so the wait is for the stored quantity of
        // 10.
        Backend.await(() -> "10".equals(quantity.getText().toString()));
        assertEquals("TI", ((EditText) editor.findViewById(R.id.et_brand)).getText().toString());

        type(quantity, "75");
        editor.findViewById(R.id.tv_sure_add).performClick();
        Backend.await(editor::isFinishing);
        assertTrue(ShadowToast.showedToast("Material saved"));
        assertEquals(75, stored().get(0).get("quantity").getAsInt());
        // Saving updates the existing record rather than adding one: still one stored material,
        // and the list row shows 75.
        assertEquals(1, stored().size());
        assertEquals(75, ((Material) adapter(rv).getData().get(0)).getQuantity());
    }

    @Test
    public void importCopiesAnotherCompanysMaterials() {
        // The other account has a company name and two materials; the user already owns one
        // material, lm358dr in lower case.
        Accounts.User other = Backend.SERVER.accounts.create("13911112222", "secret1");
        other.profile.addProperty("company", "Acme Electronics");
        seed(other, "STM32G030F6P6", 900);
        seed(other, "LM358DR", 40);
        seed(user, "lm358dr", 1);
        openList(1);
        list.findViewById(R.id.tv_import).performClick();
        MaterialImportActivity importer = Screens.next(MaterialImportActivity.class);
        importer.findViewById(R.id.tv_import).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping import first shows a company chooser.
        assertEquals("Choose a company", ((TextView) importer.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView rv = importer.findViewById(R.id.rv_company_list);
        type(importer.findViewById(R.id.et_search_keyword), "stm32");
        // Moves the main looper's clock on by 500 ms so that any search the keyword posted with a
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.await(() -> adapter(rv).getData().size() >= 3);
        int acme = -1;
        // Finds the other company's row by its name, not by its position.
        for (int i = 0; i < adapter(rv).getData().size(); i++) {
            if ("Acme Electronics".equals(((com.dorbelia.bean.Company) adapter(rv).getData().get(i)).getName())) acme = i;
        }
        // The company row shows an inventory of 2, the number of materials seeded for it.
        assertEquals("2", ((TextView) row(rv, acme).findViewById(R.id.tv_company_inventory)).getText().toString());

        row(rv, acme).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(importer::isFinishing);
        assertEquals("Materials imported", ShadowToast.getTextOfLatestToast());
        // The user ends with two materials, not three, so the imported LM358DR adds no second row
        // beside the owned lm358dr; STM32G030F6P6 comes first.
        assertEquals(2, stored().size());
        assertEquals("STM32G030F6P6", stored().get(0).get("part_no").getAsString());
    }
}
