/*
 * Takes the shop's depot deliveries (RK numbers, shop_put_orders) and returns (HK numbers,
 * shop_out_orders) through their lists, detail screens, bottle scans and the submit screen. It
 * then checks the server store and the shop's stock. Each test signs in with account 13800000001
 * and empties the local BottleInfoBean table first. Scan screens are built as ActivityControllers
 * because tag() takes the controller. Every following screen is started by hand from the intent
 * the screen before it launched. returnScan and giveBack reach a return's details the same way its
 * list does.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.BottleScanActivity;
import com.bj.ruiqi.icpos.activity.BottleScanSubmitActivity;
import com.bj.ruiqi.icpos.activity.FunShopOutInfoActivity;
import com.bj.ruiqi.icpos.activity.FunShopPutInfoActivity;
import com.bj.ruiqi.icpos.activity.FuncShopOutOrderListActivity;
import com.bj.ruiqi.icpos.activity.FuncShopPutOrderListActivity;
import com.bj.ruiqi.icpos.activity.ShopOutDetailsActivty;
import com.bj.ruiqi.icpos.activity.ShopPutBottleDetailsActivity;
import com.bj.ruiqi.icpos.activity.ShopPutDetailsActivty;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.fragment.InFgShopPutStorageFragment;
import com.bj.ruiqi.icpos.http.AsyncHttpManager;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** Deliveries from the depot (入库确认单) and returns to it (回库确认单), with their bottle scans. */
public class InboundTest extends AppTestBase {

    @Before
    public void signInAsShopOne() throws Exception {
        signIn("13800000001");
        // Saved scans outlive their screen: a reopened scan screen finds the earlier ones, as a
        // later test shows. Clearing them keeps scans from other tests out of the counts.
        db().delete(BottleInfoBean.class);
    }

    @Test
    public void deliveriesListByStatusAndOneShowsItsGoods() throws Exception {
        FuncShopPutOrderListActivity list = start(FuncShopPutOrderListActivity.class, new Intent());
        // 2024, 4, 1 is the same start date the gas-order tests give DatePicker, where month 4 is
        // May.
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        assertRows(list, R.id.order_layout_listview, "RK202405100002", "RK202405100001");
        click(list, R.id.include_tab_radioButton_center1);
        // The center1 tab shows the two deliveries still 待入库.
        assertRows(list, R.id.order_layout_listview, "RK202405090003", "RK202405090006");
        // Lets posted main-looper work run for 100 ms of virtual time before the row texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("订单号:RK202405090003", "待入库", "西山充装站")));
        // openRow counts from 1 here: index 1 is RK202405090003, the first row listed.
        FunShopPutInfoActivity info = start(FunShopPutInfoActivity.class, openRow(list, R.id.order_layout_listview, 1));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 4);
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单号：RK202405090003", "待入库", "出库站点:西山充装站",
                "入库门店:朝阳门店", "押运员/车牌号：赵六/京B54321", "重瓶", "15kg", "50kg")));
        // This delivery offers only the right-hand button, the bottle scan. The left-hand confirm
        // button, used in the next test, is hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.act_fun_shop_put_info_button_right).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.act_fun_shop_put_info_button_left).getVisibility());
    }

    @Test
    public void confirmingADeliverysPartsStocksThemIn() throws Exception {
        FunShopPutInfoActivity info = start(FunShopPutInfoActivity.class, delivery("RK202405090006"));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 3);
        // The left-hand button confirms RK202405090006 without scanning anything, and its goods
        // land in stock.
        click(info, R.id.act_fun_shop_put_info_button_left);
        toast("入库成功");
        assertTrue(info.isFinishing());
        // "2" is the stocked-in status; a delivery is taken in while its status is "1".
        assertEquals("2", server.store.find("shop_put_orders", "confirme_no", "RK202405090006").get("status"));
        // Stock of shop 1 afterwards: 减压阀 at 13 and 燃气软管 at 19.
        assertEquals(Arrays.asList("13", "19"), Arrays.asList(stock("1", "减压阀"), stock("1", "燃气软管")));

        FuncShopPutOrderListActivity list = start(FuncShopPutOrderListActivity.class, new Intent());
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        assertRows(list, R.id.order_layout_listview, "RK202405100002", "RK202405100001");
        click(list, R.id.include_tab_radioButton_right);
        // The right-hand tab now lists RK202405090006 ahead of the older RK202405080004.
        assertRows(list, R.id.order_layout_listview, "RK202405090006", "RK202405080004");
    }

    @Test
    public void scannedBottlesOfADeliveryGoIntoTheShop() throws Exception {
        FunShopPutInfoActivity info = start(FunShopPutInfoActivity.class, delivery("RK202405090003"));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 4);
        click(info, R.id.act_fun_shop_put_info_button_right);
        ActivityController<BottleScanActivity> scan = Robolectric.buildActivity(BottleScanActivity.class, nextScreen(info)).setup();
        tag(scan, "04A10001");
        tag(scan, "04A10002");
        // The number can also be typed. It goes in as b2001, yet bottle B2001 is the one found
        // stocked in below.
        type(scan.get(), R.id.include_bottle_edittext_Num, "b2001");
        click(scan.get(), R.id.include_bottle_button_Num);
        // The typed number is looked up asynchronously, so the screen must go idle before the next
        // tag arrives.
        waitFor(idle(scan.get()));
        tag(scan, "04C30001");
        // A tag whose spec this delivery lacks is refused, and a second tag of a bottle already
        // added is refused too, so three scans remain.
        toast("无此钢瓶规格");
        tag(scan, "04A10001");
        toast("该钢瓶已添加，请选择其他钢瓶");
        assertEquals(3, scanned(scan.get()));
        click(scan.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(scan.get()));
        assertTrue(texts(submit.getWindow().getDecorView()).contains("钢瓶数量:3"));
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("入库成功");
        // After stock-in the app asks about scanning empties. Cancelling closes the submit, scan
        // and detail screens together.
        answer("是否需要扫空瓶", "取消");
        assertTrue(submit.isFinishing() && scan.get().isFinishing() && info.isFinishing());
        for (String number : new String[] {"A1001", "A1002", "B2001"}) {
            assertEquals("1", server.store.find("bottles", "number", number).get("shop_id"));
        }
        assertEquals("2", server.store.find("shop_put_orders", "confirme_no", "RK202405090003").get("status"));
        // Shop 1's stock afterwards: 15kg at 32 and 50kg at 5. Submitting also empties the local
        // scan table.
        assertEquals(Arrays.asList("32", "5"), Arrays.asList(stock("1", "15kg"), stock("1", "50kg")));
        assertEquals(0, db().selector(BottleInfoBean.class).findAll().size());
    }

    @Test
    public void returnsListByStationAndAPartsReturnGoesBack() throws Exception {
        FuncShopOutOrderListActivity list = start(FuncShopOutOrderListActivity.class, new Intent());
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        assertRows(list, R.id.order_layout_listview, "HK202405100005", "HK202405100001");
        // The station list officeData loads asynchronously. Reading the private field by
        // reflection lets the test wait for both stations before it opens the picker.
        final java.lang.reflect.Field stationsLoaded = FuncShopOutOrderListActivity.class.getDeclaredField("officeData");
        stationsLoaded.setAccessible(true);
        waitFor(() -> ((List<?>) stationsLoaded.get(list)).size() == 2);
        click(list, R.id.include_select_shop_layout);
        Intent pick = nextScreen(list);
        SelectPopupWindow stations = start(SelectPopupWindow.class, pick);
        ListView choices = (ListView) stations.findViewById(R.id.pop_listview);
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(null, 1, 1);
        // The picker's result intent is handed back to the list by hand, as the list would receive
        // it from the picker.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(stations).getResultIntent());
        // Choosing the second station, 西山充装站, leaves only HK202405100005.
        assertRows(list, R.id.order_layout_listview, "HK202405100005");
        assertEquals("西山充装站", ((TextView) list.findViewById(R.id.include_select_shop_layout_text2)).getText().toString());

        FunShopOutInfoActivity info = start(FunShopOutInfoActivity.class, openRow(list, R.id.order_layout_listview, 1));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 2);
        // This return's left-hand button reads 配件回库 and sends its parts back without a scan.
        assertEquals("配件回库", ((TextView) info.findViewById(R.id.act_fun_shop_put_info_button_left)).getText().toString());
        click(info, R.id.act_fun_shop_put_info_button_left);
        toast("回库成功");
        assertEquals("1", server.store.find("shop_out_orders", "confirme_no", "HK202405100005").get("status"));
        // "1" marks the return as done, and shop 1's 减压阀 stock drops to 7.
        assertEquals("7", stock("1", "减压阀"));
    }

    @Test
    public void scannedBottlesOfAReturnLeaveTheShop() throws Exception {
        FunShopOutInfoActivity info = start(FunShopOutInfoActivity.class, giveBack("HK202405100001"));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 2);
        click(info, R.id.act_fun_shop_put_info_button_right);
        ActivityController<BottleScanActivity> scan = Robolectric.buildActivity(BottleScanActivity.class, nextScreen(info)).setup();
        tag(scan, "04A11101");
        tag(scan, "04A11102");
        click(scan.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(scan.get()));
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("回库成功");
        assertTrue(submit.isFinishing() && info.isFinishing());
        for (String number : new String[] {"A1101", "A1102"}) {
            Map<String, Object> bottle = server.store.find("bottles", "number", number);
            // Each returned bottle loses its shop (an empty shop_id) and takes station code S001.
            assertEquals(Arrays.asList("", "S001"), Arrays.asList(bottle.get("shop_id"), bottle.get("officecode")));
        }
        assertEquals("1", server.store.find("shop_out_orders", "confirme_no", "HK202405100001").get("status"));
    }

    @Test
    public void scannedBottlesMakeAReturnsLinesAFullOneAfterAsking() throws Exception {
        // With the left-hand button the return scan takes a full bottle, but only after a
        // confirmation question.
        ActivityController<BottleScanActivity> scan = returnScan(R.id.act_fun_shop_put_info_button_left);
        tag(scan, "04A11101");
        tag(scan, "04A11103");
        answer("此瓶是重瓶,确定回库吗?", "确定");
        assertEquals(2, scanned(scan.get()));
        click(scan.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(scan.get()));
        click(submit, R.id.act_bottle_scan_submit_button);
        // The submit toasts 出库成功 and stores both bottles in the order. The confirmed full bottle
        // is listed first (A1103, then A1101), two bottle lines are recorded, and 15kg stock falls
        // to 29.
        toast("出库成功");
        Map<String, Object> order = server.store.find("shop_out_orders", "confirme_no", "HK202405100001");
        assertEquals("1", order.get("status"));
        assertEquals(Arrays.asList("A1103", "A1101"), order.get("bottles"));
        assertEquals(2, ((List<?>) order.get("bottle")).size());
        assertEquals("29", stock("1", "15kg"));
    }

    @Test
    public void theHeavyBottleAskedAboutIsTheOneAddedWhenAnotherTagCameMeanwhile() throws Exception {
        ActivityController<BottleScanActivity> scan = returnScan(R.id.act_fun_shop_put_info_button_left);
        tag(scan, "04A11103");
        // An unrelated tag arrives while the question is open. Confirming must still add A1103,
        // the bottle asked about, and nothing else.
        tag(scan, "04EEEEEE");
        answer("此瓶是重瓶,确定回库吗?", "确定");
        assertEquals(1, scanned(scan.get()));
        ListView list = (ListView) scan.get().findViewById(R.id.act_bottle_scans_listview);
        assertEquals("A1103", ((BottleInfoBean) list.getAdapter().getItem(0)).getNumber());
    }

    @Test
    public void aHeavyBottleConfirmedTwiceIsListedAndStoredOnce() throws Exception {
        ActivityController<BottleScanActivity> scan = returnScan(R.id.act_fun_shop_put_info_button_left);
        tag(scan, "04A11103");
        tag(scan, "04A11103");
        // The same full bottle is tagged twice, giving two questions. Once both are confirmed,
        // A1103 still appears once on screen and once in the local table.
        confirmLastTwo();
        assertEquals(1, scanned(scan.get()));
        assertEquals(1, db().selector(BottleInfoBean.class).where("number", "=", "A1103").findAll().size());
    }

    @Test
    public void unhostedDeliveryListAndItsDetailScreensShowADelivery() throws Exception {
        // Hosts the fragment in a bare FragmentActivity. executePendingTransactions attaches it at
        // once, so its list can be read straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InFgShopPutStorageFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // This list shows all five deliveries, across the statuses seen above, and index 5 is
        // RK202405080004.
        assertRows(host, R.id.frg_infg_delivery_listview, "RK202405100002", "RK202405100001", "RK202405090003", "RK202405090006", "RK202405080004");
        ShopPutDetailsActivty details = start(ShopPutDetailsActivty.class, openRow(host, R.id.frg_infg_delivery_listview, 5));
        waitForRows(details, R.id.act_delivery_details_listview, 2);
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("单号：RK202405080004", "已确认", "15kg", "2")));
        // The header's right-hand button opens the delivery's bottle list, which has three rows.
        click(details, R.id.hf_base_right_lin);
        ShopPutBottleDetailsActivity bottles = start(ShopPutBottleDetailsActivity.class, nextScreen(details));
        waitForRows(bottles, R.id.act_shop_details_bottle_listview, 3);
        assertTrue(texts(bottles.getWindow().getDecorView()).containsAll(Arrays.asList("A1103", "A1104")));

        // Nothing opens the return's details screen: it gets the row that the returns list hands on.
        ShopOutDetailsActivty back = start(ShopOutDetailsActivty.class, giveBack("HK202405100001"));
        // The return's details show two goods lines, and both scan entries appear while it is 未确认.
        waitForRows(back, R.id.act_delivery_details_listview, 2);
        assertTrue(texts(back.getWindow().getDecorView()).toString(), texts(back.getWindow().getDecorView())
                .containsAll(Arrays.asList("单号：HK202405100001", "未确认", "15kg", "扫瓶生单", "按单扫瓶")));
    }

    @Test
    public void scanCountsEachSpecAndKeepsTheScansOfItsOrderOnly() throws Exception {
        FunShopPutInfoActivity info = start(FunShopPutInfoActivity.class, delivery("RK202405090003"));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 4);
        click(info, R.id.act_fun_shop_put_info_button_right);
        Intent scanIntent = nextScreen(info);
        ActivityController<BottleScanActivity> scan = Robolectric.buildActivity(BottleScanActivity.class, scanIntent).setup();
        tag(scan, "04A10001");
        tag(scan, "04B20001");
        // A scan saved for another delivery, RK202405100001, with number A1002. It must neither
        // count toward this order nor be removed by it.
        BottleInfoBean other = new BottleInfoBean();
        other.setId("99");
        other.setNumber("A1002");
        other.setFlag(Constants.SHOP_RK_FLAG);
        other.setOrder_number("RK202405100001");
        db().save(other);
        // Next is refused while a 15kg bottle is still owed, so no further screen starts.
        click(scan.get(), R.id.act_bottle_scans_button_next);
        toast("15kg还需要1个");
        assertEquals(null, shadowOf(scan.get()).getNextStartedActivity());

        // A new scan screen built from the same intent reloads this order's two saved scans from
        // the database.
        ActivityController<BottleScanActivity> again = Robolectric.buildActivity(BottleScanActivity.class, scanIntent).setup();
        assertEquals(2, scanned(again.get()));
        // A repeat of a reloaded scan is refused, and a new tag raises the count to three.
        tag(again, "04B20001");
        toast("该钢瓶已添加，请选择其他钢瓶");
        tag(again, "04A10002");
        assertEquals(3, scanned(again.get()));
        // The other order's saved row is still there, the only one with its order number.
        assertEquals(1, db().selector(BottleInfoBean.class).where("order_number", "=", "RK202405100001").findAll().size());
    }

    @Test
    public void aReturnTakesOnlyEmptyBottlesOfTheShop() throws Exception {
        // With the right-hand button the return scan refuses a full bottle with 无此钢瓶类型 and a
        // bottle held elsewhere with 该钢瓶不在本店.
        ActivityController<BottleScanActivity> scan = returnScan(R.id.act_fun_shop_put_info_button_right);
        tag(scan, "04A11103");
        toast("无此钢瓶类型");
        tag(scan, "04A11201");
        toast("该钢瓶不在本店");
        assertEquals(0, scanned(scan.get()));
    }

    @Test
    public void aDeliveryIsStockedInOnceOnly() throws Exception {
        BottleScanSubmitActivity submit = stockInScan(start(FunShopPutInfoActivity.class, delivery("RK202405090003")));
        // Meanwhile another till of the shop stocks the delivery in.
        server.store.find("shop_put_orders", "confirme_no", "RK202405090003").put("status", "2");
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("该订单不是待入库状态");
        assertFalse(submit.isFinishing());
        assertEquals("", server.store.find("bottles", "number", "A1001").get("shop_id"));
        assertEquals(3, db().selector(BottleInfoBean.class).findAll().size());
    }

    @Test
    public void aStockInThatDidNotGoThroughCanBeSubmittedAgain() throws Exception {
        BottleScanSubmitActivity submit = stockInScan(start(FunShopPutInfoActivity.class, delivery("RK202405090003")));
        // Points the client at an address that does not answer, so the first submit fails. The
        // real base URL is restored after settle.
        AsyncHttpManager.setBaseUrl(unreachable());
        click(submit, R.id.act_bottle_scan_submit_button);
        settle();
        AsyncHttpManager.setBaseUrl(server.baseUrl());
        Map<String, Object> order = server.store.find("shop_put_orders", "confirme_no", "RK202405090003");
        order.put("status", "2");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // The failed submit left the screen usable. A refusal while the order is "2" keeps it
        // usable too. Once the status is back at "1", the same screen stocks A1001 in.
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("该订单不是待入库状态");
        order.put("status", "1");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("入库成功");
        assertEquals("1", server.store.find("bottles", "number", "A1001").get("shop_id"));
    }

    /** The scan screen that return HK202405100001's details open from the button. */
    private static ActivityController<BottleScanActivity> returnScan(int button) throws Exception {
        FunShopOutInfoActivity info = start(FunShopOutInfoActivity.class, giveBack("HK202405100001"));
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 2);
        click(info, button);
        return Robolectric.buildActivity(BottleScanActivity.class, nextScreen(info)).setup();
    }

    /** Opens the return from its list's 未处理 tab, as the list hands it on. */
    private static Intent giveBack(String number) throws Exception {
        // Picks the same start date as the list tests. settle lets the load finish so that openRow
        // can find the row by its order number rather than by an index.
        Activity list = start(FuncShopOutOrderListActivity.class, new Intent());
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        settle();
        return openRow(list, R.id.order_layout_listview, number);
    }
}
