/*
 * Exercises shop 1's stock screens: bottles and parts going out to a shipper, stock on hand and a
 * corrected count, the in/out logs by date, and older screens and fragments that open the next
 * screen. Tests reach screens through MainActivity's function tab via menuEntry or by starting
 * them directly. They type bottle numbers, tick part rows, pick a shipper in a popup and save,
 * then check the toast and server.store. layOut and shows idle the main looper so posted list work
 * runs, and later() sleeps past the double-tap guard before any tap that must count. Counts carry
 * across screens: 40 bottles less 2 sent out leaves 38.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bj.ruiqi.icpos.activity.BottleOutStorageActivity;
import com.bj.ruiqi.icpos.activity.BottlePutOrOutLogActivity;
import com.bj.ruiqi.icpos.activity.FunAddOutActivity;
import com.bj.ruiqi.icpos.activity.FunBottleLibraryActivity;
import com.bj.ruiqi.icpos.activity.FunBottleLibraryActivityNew;
import com.bj.ruiqi.icpos.activity.FunPeijianLibraryActivity;
import com.bj.ruiqi.icpos.activity.FuncBottleOutLogActivity;
import com.bj.ruiqi.icpos.activity.InFgPartsOutStorageActivity;
import com.bj.ruiqi.icpos.activity.InFgPartsOutSubmitActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.activity.NowBottleDetailsActivity;
import com.bj.ruiqi.icpos.activity.NowLibraryActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.fragment.InFgPartsOutStorageFragment;
import com.bj.ruiqi.icpos.fragment.InFgStorageManagerFragment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Stock: bottles and parts out to a shipper, stock on hand and its stock-take, the in/out logs. */
public class StockTest extends AppTestBase {
    /**
     * Chip bytes handed to tagIntent, as a tag read would deliver them; after that intent the out
     * screen is expected to list A15001.
     */
    private static final byte[] CHIP_A15001 = {0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4};

    @Before
    public void signInAsShopOne() throws Exception {
        signIn("13800000001");
        // Clears locally kept BottleInfoBean rows, so a bottle added in one test is not already on
        // the out screen in the next.
        db().delete(BottleInfoBean.class);
    }

    @Test
    public void bottlesGoOutToAShipperAndLeaveTheStock() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The ActivityController is kept so that newIntent can later deliver the tag intent to the
        // running screen's onNewIntent; a plain start would not allow that.
        ActivityController<BottleOutStorageActivity> screen = Robolectric.buildActivity(BottleOutStorageActivity.class,
                menuEntry(main, "钢瓶出库")).setup();
        BottleOutStorageActivity out = screen.get();
        later();
        // Popup row 0 is the first shipper, which the server later records as shipper_id "1" and
        // the log names 刘强.
        pickInPopup(out, R.id.include_select_shop_layout, 0);
        later();
        screen.newIntent(tagIntent(CHIP_A15001));
        waitFor(shows(out, "A15001"));
        // The number is typed in lower case, yet the list is expected to show A15002.
        add(out, "a15002");
        waitFor(shows(out, "A15002"));
        assertEquals("数量：2", text(out, R.id.act_bottle_out_tv_zoon_num));
        later();
        click(out, R.id.act_bottle_out_btn_save);
        toast("出库成功");
        assertTrue(out.isFinishing());
        assertEquals("1", server.store.find("bottles", "number", "A15002").get("shipper_id"));

        FunBottleLibraryActivityNew stock = start(FunBottleLibraryActivityNew.class, new Intent());
        // The stock was 40 before the two bottles went out, so it must now read 38.
        waitFor(shows(stock, "库存量:38"));
        click(stock, R.id.act_now_library_log);
        FuncBottleOutLogActivity log = start(FuncBottleOutLogActivity.class, nextScreen(stock));
        // The right-hand tab holds the outgoing records.
        click(log, R.id.include_tab_radioButton_right);
        waitFor(shows(log, "出库对象:刘强"));
        assertTrue(texts(log.getWindow().getDecorView()).contains("钢瓶规格:15kg"));
    }

    @Test
    public void bottleOutRefusesAnUnknownBottleAndAsksForAShipper() throws Exception {
        BottleOutStorageActivity out = start(BottleOutStorageActivity.class, new Intent());
        // An unknown number is refused with a toast and nothing is added; a known one raises the
        // count to 1.
        add(out, "X9999");
        toast("无此钢瓶信息");
        add(out, "A15001");
        waitFor(shows(out, "数量：1"));
        later();
        // Saving without a shipper picked is refused, and the screen stays open.
        click(out, R.id.act_bottle_out_btn_save);
        toast("还未选择送气工");
        assertFalse(out.isFinishing());
    }

    @Test
    public void partsGoOutToAShipperAndLeaveTheStock() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        final InFgPartsOutStorageActivity parts = start(InFgPartsOutStorageActivity.class, menuEntry(main, "配件出库"));
        final ListView right = (ListView) parts.findViewById(R.id.act_add_delivery_lv_right);
        waitFor(shows(parts, "燃气软管"));
        // Part 0 gets 3 and part 1 gets 20, but the total reads 18: the hose's 20 is held to its
        // stock of 15, so 3 + 15 = 18, matching the 3 and 15 on the submit screen.
        count(right, 0, "3");
        count(right, 1, "20");
        assertEquals("数量：18", text(parts, R.id.act_add_delivery_tv_zoon_num));
        // Popup row 1 is the second shipper, 陈明.
        pickInPopup(parts, R.id.include_select_shop_layout, 1);
        later();
        click(parts, R.id.act_add_delivery_btn_save);
        InFgPartsOutSubmitActivity submit = start(InFgPartsOutSubmitActivity.class, nextScreen(parts));
        // The submit screen's list is laid out before its texts are read.
        layOut();
        List<String> shown = texts(submit.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("出库对象：陈明", "减压阀", "3", "燃气软管", "15")));
        click(submit, R.id.act_parts_out_submit_btn);
        toast("出库成功");
        // Stock falls to 8 − 3 = 5 valves and 15 − 15 = 0 hoses.
        assertEquals("5", goods("减压阀").get("num"));
        assertEquals("0", goods("燃气软管").get("num"));

        FunPeijianLibraryActivity stock = start(FunPeijianLibraryActivity.class, new Intent());
        // The parts total is now 5 + 0 = 5.
        waitFor(shows(stock, "库存量:5"));
        click(stock, R.id.act_now_library_log);
        FuncBottleOutLogActivity log = start(FuncBottleOutLogActivity.class, nextScreen(stock));
        click(log, R.id.include_tab_radioButton_right);
        waitFor(shows(log, "出库对象:陈明"));
    }

    @Test
    public void stockShowsTheServersCountsAndKeepsACorrectedOne() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        FunBottleLibraryActivityNew bottles = start(FunBottleLibraryActivityNew.class, menuEntry(main, "钢瓶库存"));
        waitFor(shows(bottles, "库存量:40"));
        layOut();
        // The same control is tapped before and after the edit, which lets the count be changed
        // and then sends it.
        click(bottles, R.id.act_now_library_update);
        // The 15kg row's current count, 30, appears as the field's hint, which is how that field
        // is found.
        EditText fifteen = (EditText) withHint(bottles.getWindow().getDecorView(), "30");
        fifteen.setText("28");
        // Robolectric has no real focus loss, so the listener is called by hand; the row takes the
        // typed value only then.
        fifteen.getOnFocusChangeListener().onFocusChange(fifteen, false);
        click(bottles, R.id.act_now_library_update);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "28".equals(goods("15kg").get("num"));
            }
        });
        // A freshly started stock screen shows 40 − 30 + 28 = 38.
        waitFor(shows(start(FunBottleLibraryActivityNew.class, new Intent()), "库存量:38"));

        // Waits out the double-tap guard before the next tap on the main screen's tab.
        later();
        FunPeijianLibraryActivity parts = start(FunPeijianLibraryActivity.class, menuEntry(main, "配件库存"));
        // Parts stock is 8 valves + 15 hoses = 23.
        waitFor(shows(parts, "库存量:23"));
        assertTrue(texts(parts.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("减压阀", "8", "燃气软管", "15")));
    }

    @Test
    public void logsListInAndOutByDate() throws Exception {
        FunAddOutActivity menu = start(FunAddOutActivity.class, new Intent());
        click(menu, R.id.act_add_out_textview4);
        final BottlePutOrOutLogActivity logs = start(BottlePutOrOutLogActivity.class, nextScreen(menu));
        waitFor(shows(logs, "单号：CK202405090001"));
        assertTrue(texts(logs.getWindow().getDecorView()).contains("出库对象：陈明"));
        // The right tab switches the log to incoming records.
        click(logs, R.id.include_tab_botton_back_rb_right);
        waitFor(shows(logs, "单号：RK202405080004"));
        // The date field is looked up among visible views only, because the hidden tab page holds
        // the same ids; 2024, 4, 9 is 9 May, since months are zero-based.
        pickDate(shown(logs.getWindow().getDecorView(), R.id.layout_start_time_layout), 2024, 4, 9);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(logs.getWindow().getDecorView()).contains("单号：RK202405080004");
            }
        });
        assertTrue(texts(logs.getWindow().getDecorView()).contains("单号：RK202405100001"));
    }

    @Test
    public void stockOnHandOpensOneSpecsBottles() throws Exception {
        FunAddOutActivity menu = start(FunAddOutActivity.class, new Intent());
        click(menu, R.id.act_add_out_textview3);
        NowLibraryActivity now = start(NowLibraryActivity.class, nextScreen(menu));
        waitFor(shows(now, "减压阀"));
        ListView left = (ListView) now.findViewById(R.id.act_add_delivery_lv_left);
        // Left position 1 fills the right list with the 15kg liquefied gas spec and its count of
        // 30.
        left.performItemClick(null, 1, 1);
        layOut();
        assertTrue(texts(now.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("液化气", "15kg", "30")));
        ListView right = (ListView) now.findViewById(R.id.act_add_delivery_lv_right);
        right.performItemClick(null, 1, 1);
        NowBottleDetailsActivity details = start(NowBottleDetailsActivity.class, nextScreen(now));
        // The details screen lists that spec's bottles, including A1101, and leaves out A15004 and
        // A1201.
        waitFor(shows(details, "A15002"));
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("A15001") && shown.contains("A1101"));
        assertFalse(shown.contains("A15004"));
        assertFalse(shown.contains("A1201"));
    }

    @Test
    public void unhostedStockScreensOpenTheirNext() throws Exception {
        FunBottleLibraryActivity old = start(FunBottleLibraryActivity.class, new Intent());
        waitFor(shows(old, "液化气-15kg"));
        ListView list = (ListView) old.findViewById(R.id.act_add_delivery_lv);
        // List position 3 opens the bottle details with type_id "2".
        list.performItemClick(null, 3, 3);
        Intent details = nextScreen(old);
        assertEquals(NowBottleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("type_id"));

        // The fragments are hosted in a bare FragmentActivity; each tested control only starts a
        // screen, so that intent is all that is checked.
        FragmentActivity host = host(new InFgStorageManagerFragment());
        click(host, R.id.frag_storage_manager_textview4);
        assertEquals(2, nextScreen(host).getIntExtra("gtype", 0));
        host = host(new InFgPartsOutStorageFragment());
        click(host, R.id.frag_parts_out_textview2);
        assertEquals(BottleOutStorageActivity.class.getName(), nextScreen(host).getComponent().getClassName());
    }

    @Test
    public void theOldStockListsColumnHeaderOpensNothing() throws Exception {
        FunBottleLibraryActivity old = start(FunBottleLibraryActivity.class, new Intent());
        waitFor(shows(old, "液化气-15kg"));
        ((ListView) old.findViewById(R.id.act_add_delivery_lv)).performItemClick(null, 1, 1);
        // Tapping list position 1 starts no screen at all.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    /** Opens the function tab's entry with the label; returns the intent it starts. */
    private static Intent menuEntry(MainActivity main, String label) throws Exception {
        // The function tab must be selected, and its texts read, before the entry with the label
        // can be clicked.
        click(main, R.id.tab2_layout);
        FunctionTabTest.functionTexts(main);
        FunctionTabTest.clickEntry(main, label);
        return nextScreen(main);
    }

    private static void add(Activity out, String number) throws InterruptedException {
        // Waits out the double-tap guard first, so the add button's tap is not ignored.
        later();
        type(out, R.id.include_bottle_edittext_Num, number);
        click(out, R.id.include_bottle_button_Num);
    }

    /** Ticks a part's row and types its count, as the row takes it when the field loses focus. */
    private static void count(ListView list, int row, String num) {
        // Rows exist only after layout; getChildAt counts on-screen children, so row is a visible
        // index, not an adapter position.
        layOut();
        View item = list.getChildAt(row);
        // The row is ticked before its count is typed.
        item.findViewById(R.id.item_add_delivery_right_img_add).performClick();
        EditText field = (EditText) item.findViewById(R.id.item_add_delivery_right_et);
        field.setText(num);
        field.getOnFocusChangeListener().onFocusChange(field, false);
        // Idling lets the posted total update run before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the id on show (the hidden page holds the same ids). */
    private static View shown(View view, int id) {
        // A view that is not visible cuts off its whole subtree; the search is depth-first and
        // returns the first visible match, or null.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a day in the date field's dialog. */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is expected to have opened a DatePickerDialog, the latest dialog shown; its
        // positive button applies the date.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the screen's guard against double taps (1.5 s of the clock). */
    private static void later() throws InterruptedException {
        // Real time is slept, 1.6 s, which is 100 ms beyond the 1.5 s guard.
        Thread.sleep(1600);
    }

    private static void layOut() {
        // Runs 100 ms of main-looper time, so posted layout and list updates are done before views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Callable<Boolean> shows(final Activity screen, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Each poll by waitFor first runs 20 ms of looper time, so async results posted to
                // the main thread can show up between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        };
    }

    private static View withHint(View view, String hint) {
        // String.valueOf turns a missing hint into "null", so the comparison does not throw; the
        // first matching EditText found depth-first is returned.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Map<String, Object> bottle(String number) {
        // Looks a bottle up in the server store by its number.
        return server.store.find("bottles", "number", number);
    }

    private Map<String, Object> goods(String name) {
        // Scans shop 1's goods rows and returns the first whose type_name matches, or null if none
        // does.
        for (Map<String, Object> row : server.store.where("goods", "shop_id", "1")) {
            if (name.equals(row.get("type_name"))) {
                return row;
            }
        }
        return null;
    }
}
