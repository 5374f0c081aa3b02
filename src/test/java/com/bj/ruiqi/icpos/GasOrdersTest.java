/*
 * Drives the gas-order screens under Robolectric against the server that AppTestBase provides,
 * signed in with the account 13800000001 before each test. Most tests start from the orders
 * helper. It opens the list, sets the start date and waits until the wanted tab shows its rows. It
 * relies on waitForRows, which polls the list adapter until the row count and the first row's
 * status match. From there, row buttons and taps lead to the shipper picker, the open and ended
 * detail screens and settlement. Assertions read both the texts on screen and the gas_orders rows
 * held in server.store.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.FuncGasOrderActivity;
import com.bj.ruiqi.icpos.activity.GasOrderBottleDetailsActivity;
import com.bj.ruiqi.icpos.activity.GasOrderBottleInfoActivity;
import com.bj.ruiqi.icpos.activity.GasOrderInfoEndActivity;
import com.bj.ruiqi.icpos.activity.GasOrderInfoNoEndActivity;
import com.bj.ruiqi.icpos.activity.SettlementBottleScanZPActivity;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The function menu's 订气订单 list, its row actions and an order's details. */
public class GasOrdersTest extends AppTestBase {

    @Before
    public void signInAsShopOne() {
        signIn("13800000001");
    }

    /**
     * The 未派发 tab shows this shop's order with its remark and leaves out 川味小馆's order. The 问题订单
     * tab (center3) then shows exactly one row with that status.
     */
    @Test
    public void listShowsTheShopsOrdersOfTheTabsStatus() throws Exception {
        FuncGasOrderActivity orders = orders(R.id.include_tab_radioButton_left, "未派发", 2);
        List<String> shown = texts(orders.getWindow().getDecorView());
        // Passing the whole text list as the message makes a failure print what the screen did
        // show.
        assertTrue(shown.toString(), shown.contains("用户:老北京面馆[商业]") && shown.contains("备注:中午前送到"));
        assertFalse(shown.contains("用户:川味小馆[商业]"));
        click(orders, R.id.include_tab_radioButton_center3);
        waitForRows(orders, "问题订单", 1);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("问题订单"));
    }

    @Test
    public void remindAndDispatchMoveTheOrderOn() throws Exception {
        loadShippers();
        FuncGasOrderActivity orders = orders(R.id.include_tab_radioButton_center1, "配送中", 1);
        // On the 配送中 tab, row 0's status-or-button view works as a reminder, and the toast names
        // 刘强.
        row(orders, R.id.order_layout_listview, 0).findViewById(R.id.item_gas_order_lv_statusOrBotton).performClick();
        toast("已提醒送气工刘强");

        orders = orders(R.id.include_tab_radioButton_left, "未派发", 2);
        // On the 未派发 tab the same view starts the shipper picker. The intent carries
        // GO202405100002 as its OrderInfo extra.
        row(orders, R.id.order_layout_listview, 0).findViewById(R.id.item_gas_order_lv_statusOrBotton).performClick();
        Intent pick = nextScreen(orders);
        assertEquals("GO202405100002", pick.getStringExtra("OrderInfo"));
        // The picker is started by hand from the captured intent, because a started activity only
        // shows up in nextScreen.
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        ListView shippers = (ListView) popup.findViewById(R.id.pop_listview);
        assertEquals(2, shippers.getAdapter().getCount());
        // Position 1 picks the second of the two shippers, and the closing assertion shows that
        // this is 陈明.
        shippers.performItemClick(null, 1, 1);
        click(popup, R.id.pop_submit);
        toast("派发成功");
        assertTrue(popup.isFinishing());

        // The 配送中 tab now holds two rows instead of one, and the server row carries the chosen
        // shipper's name.
        orders = orders(R.id.include_tab_radioButton_center1, "配送中", 2);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("用户:老北京面馆[商业]"));
        assertEquals("陈明", server.store.find("gas_orders", "order_sn", "GO202405100002").get("shipper_name"));
    }

    @Test
    public void dispatchWithNoShipperChosenAsksForOne() throws Exception {
        // Opens the picker directly for GO202405100001 and chooses no one in its list.
        Intent pick = new Intent(App.getContext(), SelectPopupWindow.class).putExtra("OrderInfo", "GO202405100001");
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        click(popup, R.id.pop_submit);
        toast("请选择人员");
        assertFalse(popup.isFinishing());
        // The popup stays open and the order's status on the server stays "1".
        assertEquals("1", server.store.find("gas_orders", "order_sn", "GO202405100001").get("status"));
    }

    @Test
    public void openOrderShowsItsGoodsAndAmountsAndGoesToSettlement() throws Exception {
        FuncGasOrderActivity orders = orders(R.id.include_tab_radioButton_left, "未派发", 2);
        // An order still 未派发 opens GasOrderInfoNoEndActivity, while the ended order in the next
        // test opens GasOrderInfoEndActivity.
        Intent open = openRow(orders, R.id.order_layout_listview, 1);
        assertEquals(GasOrderInfoNoEndActivity.class.getName(), open.getComponent().getClassName());
        final GasOrderInfoNoEndActivity info = start(GasOrderInfoNoEndActivity.class, open);
        // The details arrive asynchronously, so the test waits for the status text before it reads
        // anything else.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(info.getWindow().getDecorView()).contains("未派发");
            }
        });
        List<String> shown = texts(info.getWindow().getDecorView());
        // This screen shows amounts with one decimal (￥360.0), while the ended-order screen shows
        // two (￥100.00).
        assertTrue(shown.toString(), shown.contains("订单号:GO202405100002") && shown.contains("老北京面馆 (商业用户)")
                && shown.contains("15kg液化气") && shown.contains("3") && shown.contains("￥360.0") && shown.contains("备注：中午前送到"));
        click(info, R.id.act_gas_order_details_settlement);
        assertEquals(SettlementBottleScanZPActivity.class.getName(), nextScreen(info).getComponent().getClassName());
    }

    @Test
    public void endedOrderShowsWhatWasPaidAndItsBottles() throws Exception {
        // The 已完成 tab (center2) holds three orders, and openRow index 2 gives GO202405080004.
        FuncGasOrderActivity orders = orders(R.id.include_tab_radioButton_center2, "已完成", 3);
        Intent open = openRow(orders, R.id.order_layout_listview, 2);
        assertEquals(GasOrderInfoEndActivity.class.getName(), open.getComponent().getClassName());
        final GasOrderInfoEndActivity info = start(GasOrderInfoEndActivity.class, open);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(info.getWindow().getDecorView()).contains("已完成");
            }
        });
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("订单号:GO202405080004") && shown.contains("押金") && shown.contains("￥100.00")
                && shown.contains("￥340.00") && shown.contains("【现金支付】") && shown.contains("送气工:刘强"));
        // The header's right-hand button leads on to the order's bottle list.
        info.findViewById(R.id.hf_base_right_lin).performClick();
        GasOrderBottleDetailsActivity bottles = start(GasOrderBottleDetailsActivity.class, nextScreen(info));
        shown = texts(bottles.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("BJ15-0001") && shown.contains("BJ15-0102"));
        // GasOrderBottleInfoActivity is only started with an empty intent, to check that its list
        // view exists.
        assertTrue(start(GasOrderBottleInfoActivity.class, new Intent()).findViewById(R.id.act_gas_order_bottle_zp_listview) != null);
    }

    @Test
    public void listLoadsFifteenAPage() throws Exception {
        // Adds fifteen copies of GO202405100001. With i running from 10 to 24, both the number
        // suffix and the minute stay two digits: GO202405010010 at 08:10 up to GO202405010024 at
        // 08:24. Together with the two seeded 未派发 orders that makes 17.
        for (int i = 10; i < 25; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(server.store.find("gas_orders", "order_sn", "GO202405100001"));
            row.put("order_sn", "GO2024050100" + i);
            row.put("ctime", "2024-05-01 08:" + i + ":00");
            server.store.table("gas_orders").add(row);
        }
        // -1 accepts any non-empty list, because the exact first-page count is checked on the next
        // call.
        FuncGasOrderActivity orders = orders(R.id.include_tab_radioButton_left, "未派发", -1);
        waitForRows(orders, "未派发", 15);
        orders.onLoadMore();
        // The first page stops at 15 rows, and onLoadMore fetches the remaining two.
        waitForRows(orders, "未派发", 17);
    }

    /** The 订气订单 screen on the tab, from May 2024 on, once it shows the rows (the first of this status; -1: some). */
    private static FuncGasOrderActivity orders(int tab, String status, int rows) throws Exception {
        final FuncGasOrderActivity orders = start(FuncGasOrderActivity.class, new Intent());
        // Waits for the first load, which shows 暂无数据, before the start date is changed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(orders.getWindow().getDecorView()).contains("暂无数据");
            }
        });
        click(orders, R.id.layout_start_time_layout);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the start date becomes 1 May 2024.
        dialog.getDatePicker().updateDate(2024, 4, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(orders, "未派发", -1);
        // The left tab is the one shown after the date is picked, so only other tabs need a click.
        // For the left tab, the status and rows arguments are not checked here.
        if (tab != R.id.include_tab_radioButton_left) {
            click(orders, tab);
            waitForRows(orders, status, rows);
        }
        return orders;
    }

    private static void waitForRows(final Activity screen, final String status, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Adapter rows = rowsOf(screen, R.id.order_layout_listview);
                // A count below zero means at least one row; any other count must match exactly.
                // When count is not zero, the first row's status must also equal status, which
                // tells the new tab's rows apart from those of the tab before. With count 0 there
                // is no first row to read.
                return rows != null && (count < 0 ? rows.getCount() > 0 : rows.getCount() == count) && (count == 0
                        || status.equals(((TextView) row(screen, R.id.order_layout_listview, 0).findViewById(R.id.item_gas_order_lv_status)).getText().toString()));
            }
        });
    }
}
