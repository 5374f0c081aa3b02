/*
 * Walks bottles through the shop's stock flows against the seeded server store. The flows are
 * ending a delivery by scanning empties back onto the truck, confirming shippers' returns, and
 * picking up full bottles from a station or returning empties to it. Scan screens are built with
 * ActivityController, which tag and typeNumber take. Bottles are added by tag or by a typed
 * number, and each later screen is started from the Intent the one before it recorded. Choices go
 * through pick, which reads the screen's loaded list by reflection and hands the popup's result
 * back. Tests end by checking the store's bottles, orders and stock.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.BottleScanSubmitActivity;
import com.bj.ruiqi.icpos.activity.EndInfoBottleScanActivity;
import com.bj.ruiqi.icpos.activity.EndInfoScanSubmitActivity;
import com.bj.ruiqi.icpos.activity.FunShopPutInfoActivity;
import com.bj.ruiqi.icpos.activity.FunSqgOutInfoActivity;
import com.bj.ruiqi.icpos.activity.FuncSqgOutOrderListActivity;
import com.bj.ruiqi.icpos.activity.JMScanSubmitActivity;
import com.bj.ruiqi.icpos.activity.JiaMengScanActivity;
import com.bj.ruiqi.icpos.activity.SqgPutDetailsActivty;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.fragment.InFgSqgPutStorageFragment;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** End of a delivery (empties back with the truck), shippers' returns (送气工回库) and self-pickup (门店自提). */
public class PickupTest extends AppTestBase {

    @Before
    public void signInAsShopOne() throws Exception {
        signIn("13800000001");
        // Clearing the local BottleInfoBean table keeps bottles scanned in one test from counting
        // in the next.
        db().delete(BottleInfoBean.class);
    }

    /** Stocks delivery RK202405090003 in from its details and answers 确定 to scanning empties; returns the stock-in screen. */
    private static BottleScanSubmitActivity stockedIn(FunShopPutInfoActivity info) throws Exception {
        BottleScanSubmitActivity stocked = stockInScan(info);
        click(stocked, R.id.act_bottle_scan_submit_button);
        toast("入库成功");
        // Answering 确定 makes the stock-in screen start the empties scan, which callers then read
        // through nextScreen.
        answer("是否需要扫空瓶", "确定");
        return stocked;
    }

    @Test
    public void endingADeliverySendsItsEmptiesBackWithTheTruck() throws Exception {
        FunShopPutInfoActivity info = start(FunShopPutInfoActivity.class, delivery("RK202405090003"));
        BottleScanSubmitActivity stocked = stockedIn(info);
        // Built with a controller rather than start, because tag and typeNumber take the
        // controller.
        ActivityController<EndInfoBottleScanActivity> scan = Robolectric.buildActivity(EndInfoBottleScanActivity.class, nextScreen(stocked)).setup();
        // Two bottles are accepted, one by tag and one typed in lower case. A tag for a bottle of
        // another shop is refused with 该钢瓶不在本店, so two rows remain.
        tag(scan, "04A11101");
        typeNumber(scan, "a1102");
        tag(scan, "04A11201");
        toast("该钢瓶不在本店");
        assertEquals(2, rowsOf(scan.get(), R.id.act_bottle_scans_listview).getCount());
        click(scan.get(), R.id.act_bottle_scans_button_next);
        EndInfoScanSubmitActivity submit = start(EndInfoScanSubmitActivity.class, nextScreen(scan.get()));
        assertTrue(texts(submit.getWindow().getDecorView()).contains("钢瓶数量:2"));
        // The scans took the time that the double-submit guard asks for since the stock-in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        click(submit, R.id.act_ziti_scan_submit_button);
        toast("回库成功");
        // Success finishes every screen of the chain, back to the delivery details.
        assertTrue(submit.isFinishing() && scan.get().isFinishing() && stocked.isFinishing() && info.isFinishing());
        // Both bottles leave the shop, with an empty shop_id, and are tied to office S002. The new
        // return order records shop 1, status 1, the guard and both numbers in scan order.
        for (String number : new String[] {"A1101", "A1102"}) {
            Map<String, Object> bottle = server.store.find("bottles", "number", number);
            assertEquals(Arrays.asList("", "S002"), Arrays.asList(bottle.get("shop_id"), bottle.get("officecode")));
        }
        Map<String, Object> back = last("shop_out_orders");
        assertEquals(Arrays.asList("1", "1", "赵六", Arrays.asList("A1101", "A1102")),
                Arrays.asList(back.get("shop_id"), back.get("status"), back.get("guards"), back.get("bottles")));
    }

    @Test
    public void aHeavyEmptyConfirmedTwiceAtTheEndOfADeliveryIsStoredOnce() throws Exception {
        BottleScanSubmitActivity stocked = stockedIn(start(FunShopPutInfoActivity.class, delivery("RK202405090003")));
        ActivityController<EndInfoBottleScanActivity> scan = Robolectric.buildActivity(EndInfoBottleScanActivity.class, nextScreen(stocked)).setup();
        // The same heavy empty is tagged twice and both confirmations are answered. The screen's
        // list and the local table must still hold it only once.
        tag(scan, "04A11103");
        tag(scan, "04A11103");
        confirmLastTwo();
        assertEquals(1, rowsOf(scan.get(), R.id.act_bottle_scans_listview).getCount());
        assertEquals(1, db().selector(BottleInfoBean.class).where("number", "=", "A1103").findAll().size());
    }

    @Test
    public void confirmingAShippersReturnPutsItsBottlesOnHand() throws Exception {
        FuncSqgOutOrderListActivity list = start(FuncSqgOutOrderListActivity.class, new Intent());
        // From 2024-05-01 two returns are listed. Row 1 opens SH202405100001, which has three
        // detail rows, two bottles and is still unconfirmed.
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        assertRows(list, R.id.order_layout_listview, "SH202405100001", "SH202405090002");
        FunSqgOutInfoActivity info = start(FunSqgOutInfoActivity.class, openRow(list, R.id.order_layout_listview, 1));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 3);
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单号：SH202405100001", "未确认", "送气工:刘强",
                "回库总数:2", "A1501", "A1502", "确认回库")));
        // Confirming finishes the screen and clears A1501's shipper in the store. The right tab
        // then lists the confirmed returns, the new one beside SH202405080003.
        click(info, R.id.act_fun_shop_put_info_button_right);
        toast("确认成功");
        assertTrue(info.isFinishing());
        assertEquals("", server.store.find("bottles", "number", "A1501").get("shipper_id"));
        click(list, R.id.include_tab_radioButton_right);
        assertRows(list, R.id.order_layout_listview, "SH202405100001", "SH202405080003");
    }

    @Test
    public void unhostedReturnsListShowsAllAndItsDetailsConfirmOnce() throws Exception {
        // The fragment is hosted on its own, and with no date change it is expected to list all
        // three returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InFgSqgPutStorageFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertRows(host, R.id.frg_infg_delivery_listview, "SH202405100001", "SH202405090002", "SH202405080003");
        // Row 3 is SH202405080003, which is already confirmed: its details show the part and its
        // quantity but hide the confirm button.
        SqgPutDetailsActivty parts = start(SqgPutDetailsActivty.class, openRow(host, R.id.frg_infg_delivery_listview, 3));
        waitForRows(parts, R.id.act_delivery_details_listview, 2);
        assertTrue(texts(parts.getWindow().getDecorView()).containsAll(Arrays.asList("单号：SH202405080003", "已确认", "减压阀", "2")));
        assertEquals(View.GONE, parts.findViewById(R.id.act_delivery_details_button).getVisibility());

        // Row 2 is still open. Confirming it leaves the shop's 15 kg stock at 31.
        Intent full = openRow(host, R.id.frg_infg_delivery_listview, 2);
        SqgPutDetailsActivty details = start(SqgPutDetailsActivty.class, full);
        waitForRows(details, R.id.act_delivery_details_listview, 2);
        click(details, R.id.act_delivery_details_button);
        toast("确认成功");
        assertEquals("31", stock("1", "15kg"));
        // Six idle seconds pass the double-submit guard, so the second confirm from a fresh screen
        // reaches the server. The server answers 该订单已确认 and the stock stays at 31, which shows the
        // stock changes only once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        click(start(SqgPutDetailsActivty.class, full), R.id.act_delivery_details_button);
        toast("该订单已确认");
        assertEquals("31", stock("1", "15kg"));
    }

    @Test
    public void selfPickupBringsFullBottlesFromTheStation() throws Exception {
        // JM_FLAG_ZP opens the scan for self-pickup, and the first gas kind, 液化气, is picked before
        // scanning.
        ActivityController<JiaMengScanActivity> scan = Robolectric.buildActivity(JiaMengScanActivity.class,
                new Intent().putExtra("type", Constants.JM_FLAG_ZP)).setup();
        pick(scan.get(), R.id.include_select_shop_layout, "gasObjectBeanList", 0);
        assertEquals("液化气", ((TextView) scan.get().findViewById(R.id.include_select_shop_layout_text2)).getText().toString());
        // A tag and a lower-case typed number are accepted. An unknown number and one already in
        // the shop are each refused with a toast, leaving two rows.
        tag(scan, "04A10001");
        typeNumber(scan, "b2001");
        typeNumber(scan, "X9999");
        toast("无此钢瓶信息");
        typeNumber(scan, "A1101");
        toast("该钢瓶已在本店");
        assertEquals(2, rowsOf(scan.get(), R.id.act_bottle_scans_listview).getCount());
        click(scan.get(), R.id.act_bottle_scans_button_next);
        JMScanSubmitActivity submit = start(JMScanSubmitActivity.class, nextScreen(scan.get()));
        assertTrue(texts(submit.getWindow().getDecorView()).containsAll(Arrays.asList("确认入库", "钢瓶数量:2", "15kg", "50kg")));
        // Submitting before a station is chosen is refused. Once the first office is picked, the
        // submit succeeds and closes both screens.
        click(submit, R.id.act_ziti_scan_submit_button);
        toast("还未选择气站");
        pick(submit, R.id.act_ziti_scan_submit_office, "officeData", 0);
        click(submit, R.id.act_ziti_scan_submit_button);
        toast("入库成功");
        assertTrue(submit.isFinishing() && scan.get().isFinishing());
        // Both bottles now belong to shop 1. The pickup order records status 2, the first office's
        // name and gas_type 2, and stock reads 31 of 15 kg and 5 of 50 kg.
        for (String number : new String[] {"A1001", "B2001"}) {
            assertEquals("1", server.store.find("bottles", "number", number).get("shop_id"));
        }
        Map<String, Object> pickup = last("shop_put_orders");
        assertEquals(Arrays.asList("1", "2", "东郊充装站", "2"),
                Arrays.asList(pickup.get("shop_id"), pickup.get("status"), pickup.get("gas_name"), pickup.get("gas_type")));
        assertEquals(Arrays.asList("31", "5"), Arrays.asList(stock("1", "15kg"), stock("1", "50kg")));
    }

    @Test
    public void aReturnOfEmptiesGoesToTheStationAndLeadsToItsPickup() throws Exception {
        // JM_FLAG_KP scans empties for return, and no gas kind is picked.
        ActivityController<JiaMengScanActivity> scan = Robolectric.buildActivity(JiaMengScanActivity.class,
                new Intent().putExtra("type", Constants.JM_FLAG_KP)).setup();
        tag(scan, "04A11101");
        typeNumber(scan, "A1102");
        // A heavy bottle asks for confirmation, and 取消 keeps it off the list. A bottle of another
        // shop is then refused, leaving two rows.
        tag(scan, "04A11103");
        answer("此瓶是重瓶,确定回库吗?", "取消");
        typeNumber(scan, "A1201");
        toast("该钢瓶不在本店");
        assertEquals(2, rowsOf(scan.get(), R.id.act_bottle_scans_listview).getCount());
        click(scan.get(), R.id.act_bottle_scans_button_next);
        JMScanSubmitActivity submit = start(JMScanSubmitActivity.class, nextScreen(scan.get()));
        // The second office, S002, receives the return.
        pick(submit, R.id.act_ziti_scan_submit_office, "officeData", 1);
        click(submit, R.id.act_ziti_scan_submit_button);
        toast("回库成功");
        Map<String, Object> back = last("shop_out_orders");
        assertEquals(Arrays.asList("1", "1", "S002", Arrays.asList("A1101", "A1102")),
                Arrays.asList(back.get("shop_id"), back.get("status"), back.get("officecode"), back.get("bottles")));
        assertEquals("", server.store.find("bottles", "number", "A1101").get("shop_id"));
        // After success the screen offers a stock-in scan of full bottles. 确定 starts the scan
        // screen again with type 8, the return's confirme_no as order_sn and the same office.
        answer("是否需要入库扫重瓶", "确定");
        Intent pickup = nextScreen(submit);
        assertEquals(JiaMengScanActivity.class.getName(), pickup.getComponent().getClassName());
        assertEquals(8, pickup.getIntExtra("type", 0));
        assertEquals(back.get("confirme_no"), pickup.getStringExtra("order_sn"));
        assertEquals("S002", ((OfficeCodeResultInfo) pickup.getSerializableExtra("office")).getOfficecode());
    }

    @Test
    public void aReturnTheServerRefusesSaysWhyAndMakesNoOrder() throws Exception {
        ActivityController<JiaMengScanActivity> scan = Robolectric.buildActivity(JiaMengScanActivity.class,
                new Intent().putExtra("type", Constants.JM_FLAG_KP)).setup();
        tag(scan, "04A11101");
        click(scan.get(), R.id.act_bottle_scans_button_next);
        JMScanSubmitActivity submit = start(JMScanSubmitActivity.class, nextScreen(scan.get()));
        pick(submit, R.id.act_ziti_scan_submit_office, "officeData", 0);
        // Assigning A1101 to a shipper in the store after the scan makes the server refuse the
        // submit. The table size taken before the click proves no order was added.
        server.store.find("bottles", "number", "A1101").put("shipper_id", "1");
        int returns = server.store.table("shop_out_orders").size();
        click(submit, R.id.act_ziti_scan_submit_button);
        toast("钢瓶A1101不在本店");
        // After the refusal the submit screen stays open.
        assertEquals(false, submit.isFinishing());
        assertEquals(returns, server.store.table("shop_out_orders").size());
    }

    /**
     * Returns the table's last row, which the tests take as the order just made. The table must
     * hold a row, or get(-1) throws.
     */
    private Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = server.store.table(table);
        return rows.get(rows.size() - 1);
    }

    /** Opens the picker behind the view once the screen's choices (in the field) are loaded, and picks one. */
    private static void pick(final Activity screen, int view, String field, int choice) throws Exception {
        // getDeclaredField finds only fields declared on the screen's own class, not inherited
        // ones, and setAccessible lets the private list be read.
        final java.lang.reflect.Field loaded = screen.getClass().getDeclaredField(field);
        loaded.setAccessible(true);
        // Holds off the click until the field's list has choices in it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !((List<?>) loaded.get(screen)).isEmpty();
            }
        });
        // The click records the picker's Intent, and the popup is started by hand. Its chosen
        // row's result is then passed back to the screen as RESULT_OK, since Robolectric does not
        // deliver it.
        click(screen, view);
        Intent open = nextScreen(screen);
        SelectPopupWindow popup = start(SelectPopupWindow.class, open);
        ((ListView) popup.findViewById(R.id.pop_listview)).performItemClick(null, choice, choice);
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
    }

    /** Types the number and taps its button, past the screen's guard against a double tap (1.5 s by the wall clock). */
    private static void typeNumber(ActivityController<? extends Activity> scan, String number) throws Exception {
        // Setting lastClick to 0 makes the last tap look long past on the wall clock, which idling
        // the looper would not move.
        java.lang.reflect.Field lastClick = scan.get().getClass().getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(scan.get(), 0);
        type(scan.get(), R.id.include_bottle_edittext_Num, number);
        click(scan.get(), R.id.include_bottle_button_Num);
        // Waits for the screen to go idle, so the caller checks toasts and rows only after the
        // number has been handled.
        waitFor(idle(scan.get()));
    }
}
