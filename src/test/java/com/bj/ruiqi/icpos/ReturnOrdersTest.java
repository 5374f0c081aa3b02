/*
 * Robolectric tests that drive the shop's list screens for return, depreciation, repair and
 * recharge orders, and the order-manager fragments, against the base class's server object, whose
 * store holds table rows as maps. Each test signs in as one shop and moves the list's start day
 * back so the seeded orders fall in range. It then polls until the expected rows appear, and
 * follows a row by reading the next started intent and starting that screen with it. Dispatch
 * tests pass through the shipper popup and then check the changed row in server.store. The helpers
 * at the bottom poll through waitFor or search the view tree for a visible list showing a given
 * text.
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
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bj.ruiqi.icpos.activity.ChangeOrderDetailsActivity;
import com.bj.ruiqi.icpos.activity.FuncMoneyOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncRepairsOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncReturnOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncZheJiuOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncZheJiuOrderInfoActivity;
import com.bj.ruiqi.icpos.activity.OldForNewOrderDetailsActivity;
import com.bj.ruiqi.icpos.activity.RepairsOrderInfoEndActivity;
import com.bj.ruiqi.icpos.activity.ReturnOrderBottleDetailsActivity;
import com.bj.ruiqi.icpos.activity.ReturnOrderDetailsActivity;
import com.bj.ruiqi.icpos.activity.ReturnOrderInfoActivity;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoBean;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoData;
import com.bj.ruiqi.icpos.fragment.OmFgChangeOrderFragment;
import com.bj.ruiqi.icpos.fragment.OrderManagerFragment;
import com.bj.ruiqi.icpos.view.ImageActivity;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The function menu's 退瓶, 折旧, 报修 and 充值 orders, their details, and the order manager's tabs of them. */
public class ReturnOrdersTest extends AppTestBase {

    /**
     * Runs before every test, so each test here acts as the same signed-in account.
     */
    @Before
    public void signInAsShopOne() {
        signIn("13800000001");
    }

    @Test
    public void returnListShowsTheTabsOrdersAndDispatchesOne() throws Exception {
        Activity orders = fromMay(start(FuncReturnOrderActivity.class, new Intent()));
        // On the first tab there must be exactly one row before the checks go on. A count that is
        // too high or too low keeps the poll waiting.
        List<String> shown = rowTexts(orders, 1, "用户:李秀英[居民]");
        // Both the button label and the status label have to appear in that same first row.
        assertTrue(shown.toString(), shown.contains("派发") && shown.contains("未派发"));
        // dispatchFirstRow loads the shippers before tapping, so the popup started from this
        // intent has rows to pick from.
        Intent pick = dispatchFirstRow(orders);
        assertEquals("TP202405100001", pick.getStringExtra("OrderInfo"));
        // The return list sends 2 here, while the repair list sends 3 (see
        // repairsAreDispatchedAndReminded). The default of 0 makes a missing extra fail the check.
        assertEquals(2, pick.getIntExtra("OrderStetus", 0));
        pickShipperAndSubmit(pick, "派发成功");
        assertEquals("陈明", server.store.find("return_orders", "depositsn", "TP202405100001").get("shipper_name"));
        // After dispatch the order has left the first tab. The center tab must now hold exactly
        // three rows, with the dispatched one first and shown as being delivered.
        click(orders, R.id.include_tab_radioButton_center1);
        assertTrue(rowTexts(orders, 3, "用户:李秀英[居民]").contains("配送中"));
    }

    @Test
    public void endedReturnOpensItsInfoWithTheBottlesAndTheDeposit() throws Exception {
        Activity orders = fromMay(start(FuncReturnOrderActivity.class, new Intent()));
        // The result is ignored. The call only waits for the first tab's load to finish before the
        // tab is switched, so the later count is read from the right tab.
        rowTexts(orders, 1, "用户:李秀英[居民]");
        click(orders, R.id.include_tab_radioButton_right);
        rowTexts(orders, 2, "[退瓶]￥500.00");
        // openRow is given position 1 here. In the change-order test, row index 1 is opened with
        // position 2, so openRow positions sit one above the row indices.
        Intent open = openRow(orders, R.id.order_layout_listview, 1);
        assertEquals(ReturnOrderInfoActivity.class.getName(), open.getComponent().getClassName());
        List<String> shown = shows(start(ReturnOrderInfoActivity.class, open), "退瓶单号:TP202405080003");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("老北京面馆", "BJ50-0401", "50kg钢瓶", "￥500.00", "-￥50.0", "陈明",
                "2024-05-08 17:20:00")));
        // The returned order's info must not show a remaining-gas entry.
        assertFalse(shown.contains("余气"));
    }

    @Test
    public void changeOrderOpensWithTheBottlesTakenAndGiven() throws Exception {
        Activity orders = fromMay(start(FuncReturnOrderActivity.class, new Intent()));
        rowTexts(orders, 1, "用户:李秀英[居民]");
        click(orders, R.id.include_tab_radioButton_right);
        rowTexts(orders, 2, "已完成");
        // The second row on the ended tab is a change order. It is opened with position 2 because
        // of the one-place offset noted above.
        assertTrue(texts(row(orders, R.id.order_layout_listview, 1)).contains("[置换]"));
        Intent open = openRow(orders, R.id.order_layout_listview, 2);
        assertEquals(ChangeOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        List<String> shown = shows(start(ChangeOrderDetailsActivity.class, open), "订单号:HH202405070005");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("好再来饭店", "BJ50-0402", "BJ50-0403", "BJ50-0501", "BJ50-0502", "钢印号")));

        // The bottle list is built by hand rather than taken from the details screen. putExtra
        // accepts the bean because it is Serializable or Parcelable.
        ReturnOrderInfoBean bottles = new ReturnOrderInfoBean();
        bottles.setData(Arrays.asList(bottle("BJ50-0402")));
        shown = texts(start(ReturnOrderBottleDetailsActivity.class, new Intent().putExtra("OrderInfo", bottles)).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("BJ50-0402") && shown.contains("50kg钢瓶"));
    }

    @Test
    public void changeOrderTabCountsItsStatusesAndOpensAnEndedOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a bare FragmentActivity. executePendingTransactions runs the
        // commit at once, so the views exist before tabFromMay looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OmFgChangeOrderFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        View tab = tabFromMay(host);
        // Once the ended count reads 1, the first load has finished, so the in-delivery count and
        // the button label can be read without polling.
        waitForText(tab, R.id.order_layout_end_order_num, "1");
        assertEquals("1", text(tab, R.id.order_layout_sending_order_num));
        assertEquals("已完成", text(tab, R.id.order_layout_end_order_button));
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        ListView end = listWith(tab, "好再来饭店");
        // A null view and position 1 are used, as with the other header-wrapped lists here, where
        // position 1 is the first order row.
        end.performItemClick(null, 1, 1);
        Intent open = nextScreen(host);
        assertEquals("HH202405070005", open.getStringExtra("OrderInfo"));
        shows(start(ChangeOrderDetailsActivity.class, open), "订单号:HH202405070005");
    }

    @Test
    public void depreciationListOpensAnOrderWithItsOldBottles() throws Exception {
        Activity orders = fromMay(start(FuncZheJiuOrderActivity.class, new Intent()));
        assertTrue(rowTexts(orders, 3, "订单号:ZJ202405100001").contains("折旧订单"));
        List<String> shown;
        Intent open = openRow(orders, R.id.order_layout_listview, 3);
        assertEquals(FuncZheJiuOrderInfoActivity.class.getName(), open.getComponent().getClassName());
        shown = texts(start(FuncZheJiuOrderInfoActivity.class, open).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单单号：ZJ202405070003", "华北食品厂 [工业]", "50kg旧瓶", "2009年",
                "￥160.0", "所属门店:朝阳门店", "送气工:陈明", "两只旧瓶")));
    }

    @Test
    public void repairsAreDispatchedAndReminded() throws Exception {
        Activity orders = fromMay(start(FuncRepairsOrderActivity.class, new Intent()));
        rowTexts(orders, 1, "用户:王建国[居民]");
        Intent pick = dispatchFirstRow(orders);
        assertEquals(3, pick.getIntExtra("OrderStetus", 0));
        pickShipperAndSubmit(pick, "派发成功");
        click(orders, R.id.include_tab_radioButton_center1);
        rowTexts(orders, 2, "配送中");
        row(orders, R.id.order_layout_listview, 1).findViewById(R.id.item_gas_order_lv_statusOrBotton).performClick();
        toast("已提醒送气工刘强");
        assertEquals("1", server.store.find("repair_orders", "encode_id", "BX202405090002").get("reminders"));
        assertEquals("1", server.store.find("repair_orders", "encode_id", "BX202405100001").get("status"));
    }

    @Test
    public void endedRepairShowsItsItemsAndItsPhotoFullScreen() throws Exception {
        Activity orders = fromMay(start(FuncRepairsOrderActivity.class, new Intent()));
        rowTexts(orders, 1, "用户:王建国[居民]");
        click(orders, R.id.include_tab_radioButton_right);
        rowTexts(orders, 1, "处理时间:2024-05-08 15:30:00");
        Intent open = openRow(orders, R.id.order_layout_listview, 1);
        assertEquals("BX202405080003", open.getStringExtra("OrderInfo"));
        RepairsOrderInfoEndActivity info = start(RepairsOrderInfoEndActivity.class, open);
        List<String> shown = shows(info, "单号:BX202405080003");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已处理", "胶管", "更换配件", "处理人:陈明", "胶管老化，已更换",
                "XS202405080009", "燃气胶管", "x1", "￥20.00", "支付方式:现金")));
        final ImageView photo = (ImageView) ((ViewGroup) info.findViewById(R.id.act_repairs_info_end_result_img_layout)).getChildAt(0);
        photo.performClick();
        Intent full = nextScreen(info);
        assertTrue(full.getStringExtra("url").startsWith(server.baseUrl()));
        final ImageView shownFull = (ImageView) start(ImageActivity.class, full).findViewById(R.id.act_imageview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shownFull.getDrawable() != null && photo.getDrawable() != null;
            }
        });
        assertEquals(96, shownFull.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void rechargeListShowsTheShopsTopUps() throws Exception {
        Activity orders = fromMay(start(FuncMoneyOrderActivity.class, new Intent()));
        List<String> shown = rowTexts(orders, 2, "订单号:JK202405100001");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥1000.00", "现金", "用户:老北京面馆[商业]",
                "操作人:刘强", "充值时间:2024-05-10 09:10:00")));
        assertTrue(texts(row(orders, R.id.order_layout_listview, 1)).contains("微信"));
    }

    @Test
    public void orderManagerTabsOpenReturnAndDepreciationDetails() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderManagerFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // center1 is the manager's return tab. The tab view is looked up only after switching,
        // because tabFromMay keeps the last visible child.
        click(host, R.id.include_tab_radioButton_center1);
        View tab = tabFromMay(host);
        waitForText(tab, R.id.order_layout_end_order_num, "1");
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        // The list is searched by a shop name rather than by index, because find skips lists that
        // are not shown.
        listWith(tab, "老北京面馆").performItemClick(null, 1, 1);
        List<String> shown = texts(start(ReturnOrderDetailsActivity.class, nextScreen(host)).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("TP202405080003", "已完成", "老北京面馆 (商业用户)", "BJ50-0401",
                "重量/折现", "50/500.00", "￥500.00", "送气工：陈明  13900000012", "完成时间：2024-05-08 17:00:00")));

        // center3 holds the depreciation orders. This tab is found again and given its own start
        // day, and it waits for two ended orders.
        click(host, R.id.include_tab_radioButton_center3);
        tab = tabFromMay(host);
        waitForText(tab, R.id.order_layout_end_order_num, "2");
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        listWith(tab, "好再来饭店").performItemClick(null, 1, 1);
        shown = texts(start(OldForNewOrderDetailsActivity.class, nextScreen(host)).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("ZJ202405090002", "好再来饭店 (商业用户)", "50kg旧瓶", "2010年",
                "￥80.0", "￥0", "50KG", "￥80.00")));
    }

    @Test
    public void orderManagerReturnTabDispatchesAnUnsentReturn() throws Exception {
        // The shippers are loaded before the fragment is created, because this path taps the
        // payout button itself instead of calling dispatchFirstRow.
        loadShippers();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderManagerFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        click(host, R.id.include_tab_radioButton_center1);
        View tab = tabFromMay(host);
        waitForText(tab, R.id.order_layout_nosend_order_num, "1");
        tab.findViewById(R.id.order_layout_nosend_order_button_layout).performClick();
        ListView unsent = listWith(tab, "李秀英");
        ((HeaderViewListAdapter) unsent.getAdapter()).getView(1, null, unsent).findViewById(R.id.include_order_info_button_payout).performClick();
        pickShipperAndSubmit(nextScreen(host), "派发成功");
        // In the store, a dispatched order's status becomes "1", the same value the repair test
        // checks.
        assertEquals("1", server.store.find("return_orders", "depositsn", "TP202405100001").get("status"));
    }

    @Test
    public void aReturnDispatchedTwiceKeepsItsFirstShipper() throws Exception {
        Activity orders = fromMay(start(FuncReturnOrderActivity.class, new Intent()));
        rowTexts(orders, 1, "派发");
        Intent pick = dispatchFirstRow(orders);
        // The same intent is started twice. The second submit must be refused, and the check below
        // shows the first shipper is kept.
        pickShipperAndSubmit(pick, "派发成功");
        pickShipperAndSubmit(pick, "该订单已派发");
        assertEquals("陈明", server.store.find("return_orders", "depositsn", "TP202405100001").get("shipper_name"));
    }

    @Test
    public void returnListLoadsFifteenAPage() throws Exception {
        // i runs from 10 to 25, giving 16 copies. Two-digit values keep each order number and
        // minute field the same length (08:10 to 08:25). Each copy is a new LinkedHashMap, so the
        // seeded row itself is not changed.
        for (int i = 10; i < 26; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(server.store.find("return_orders", "depositsn", "TP202405100001"));
            row.put("depositsn", "TP2024050100" + i);
            row.put("ctime", "2024-05-01 08:" + i + ":00");
            server.store.table("return_orders").add(row);
        }
        FuncReturnOrderActivity orders = fromMay(start(FuncReturnOrderActivity.class, new Intent()));
        // 16 copies plus the seeded order make 17 unsent rows. A page of 15 shows first.
        rowTexts(orders, 15, "未派发");
        // onLoadMore is called directly rather than through a scroll. The next page brings the
        // remaining 2, for a total of 17.
        orders.onLoadMore();
        rowTexts(orders, 17, "未派发");
    }

    /**
     * Only the number and goods name are set, which is all the bottle details screen is checked
     * for.
     */
    private static ReturnOrderInfoData bottle(String number) {
        ReturnOrderInfoData bottle = new ReturnOrderInfoData();
        bottle.setNumber(number);
        bottle.setGood_name("50kg钢瓶");
        return bottle;
    }

    /** Moves the screen's start day back to May 2024, where the seeded orders are, once its first answer (for today) is in. */
    private static <T extends Activity> T fromMay(T screen) throws Exception {
        // The same screen is returned so the call can wrap start(...) inline.
        pickMay(screen.getWindow().getDecorView());
        return screen;
    }

    private static View tabFromMay(FragmentActivity host) throws Exception {
        ViewGroup tabs = (ViewGroup) host.findViewById(R.id.include_tab_content);
        View shown = host.getWindow().getDecorView();
        // Every visible child overwrites the last, so the last visible one wins. If the tab
        // container is missing, tabs is null and the whole window is used.
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = tabs.getChildAt(i);
            }
        }
        return pickMay(shown);
    }

    private static View pickMay(View screen) throws Exception {
        // settle runs first so the screen's first load finishes before the dialog is opened.
        // Otherwise that load could land after the date change and replace its rows.
        settle();
        screen.findViewById(R.id.layout_start_time_layout).performClick();
        // The latest dialog is taken to be the date picker opened by the click above. Any other
        // dialog type would throw ClassCastException.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month argument is one less than the calendar
        // month it selects.
        dialog.getDatePicker().updateDate(2024, 4, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the second
        // settle waits for the reload.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return screen;
    }

    /** Waits for the list to hold that many rows, the first showing the text, and returns the first row's texts. */
    private static List<String> rowTexts(final Activity screen, final int count, final String first) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Adapter rows = rowsOf(screen, R.id.order_layout_listview);
                // The count must match exactly. This way a partly loaded or stale list does not
                // pass just because its first row happens to match.
                return rows != null && rows.getCount() == count && texts(row(screen, R.id.order_layout_listview, 0)).contains(first);
            }
        });
        // Row 0 is rebuilt after the wait, so the texts returned are from the settled list.
        return texts(row(screen, R.id.order_layout_listview, 0));
    }

    private static Intent dispatchFirstRow(Activity orders) throws Exception {
        loadShippers();
        row(orders, R.id.order_layout_listview, 0).findViewById(R.id.item_gas_order_lv_statusOrBotton).performClick();
        return nextScreen(orders);
    }

    /** Picks 陈明 in the shipper window that the intent opens, submits and waits for the answer. */
    private static void pickShipperAndSubmit(Intent pick, String answer) throws Exception {
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        ((ListView) popup.findViewById(R.id.pop_listview)).performItemClick(null, 1, 1);
        click(popup, R.id.pop_submit);
        toast(answer);
        // A popup that has finished shows that the answer was taken and the window closed. For the
        // refused second dispatch it must close too.
        assertTrue(popup.isFinishing());
    }

    /** Waits for the screen to show the text; returns all it shows. */
    private static List<String> shows(final Activity screen, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
        return texts(screen.getWindow().getDecorView());
    }

    /** The tab's visible list that shows the text (waiting for it). */
    private static ListView listWith(final View tab, final String text) throws Exception {
        // A one-element array lets the anonymous Callable hand back the match, since captured
        // locals must be final.
        final ListView[] found = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = find(tab, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static ListView find(View view, String text) {
        // A ListView that does not match is not searched inside, because the else branch is
        // skipped for it. Lists on hidden tabs fail isShown and are passed over.
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE && view.isShown()) {
            ListView list = (ListView) view;
            // Every shown list is taken to be wrapped in a HeaderViewListAdapter. A plain adapter
            // would throw ClassCastException here.
            Adapter rows = list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                // Each row is built fresh with a null convertView, so rows off screen are searched
                // too. Matching on the joined text also accepts part of a label, such as a name
                // inside "用户:…".
                if (texts(rows.getView(i, null, list)).toString().contains(text)) {
                    return list;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i), text);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
