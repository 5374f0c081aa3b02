/*
 * Covers lendings between shops (JD numbers) and distributions to sub-stores (PS numbers), both
 * kept as rows of secondments, where kind "1" is a lending and kind "2" a distribution. Flows run
 * from the lists and the request or create screens through the empty-bottle and full-bottle scans
 * to the submit screen. Each then checks the row, bottle owners and stock. Before each test, shop
 * account 13800000001 signs in, local scans are deleted and recorded requests cleared. The scan
 * screens accept one action per 1.5 s of wall time, so scan and waitOut clear their lastClick
 * field by reflection before each action.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.BottleScanSubmitActivity;
import com.bj.ruiqi.icpos.activity.BottleSecondBottleDetailsActivity;
import com.bj.ruiqi.icpos.activity.BottleSecondBottleScanActivity;
import com.bj.ruiqi.icpos.activity.BottleSecondBottleScanKpActivity;
import com.bj.ruiqi.icpos.activity.BottleSecondDetailsActivty;
import com.bj.ruiqi.icpos.activity.FunB2BInfoActivity;
import com.bj.ruiqi.icpos.activity.FunB2BListviewActivity;
import com.bj.ruiqi.icpos.activity.FunZ2WListviewActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.activity.RequestSecondActivity;
import com.bj.ruiqi.icpos.activity.ZhongToWeiBottleScanKpActivity;
import com.bj.ruiqi.icpos.activity.ZhongToWeiCreateActivity;
import com.bj.ruiqi.icpos.activity.ZhongToWeiDetailsActivty;
import com.bj.ruiqi.icpos.activity.ZhongToWeibottleScanZPActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.fragment.InFgBottleSecondFragment;
import com.bj.ruiqi.icpos.fragment.InFgZhongToWeiFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Bottle lending between shops (钢瓶借调) and distribution to sub-stores (子门店配送). */
public class LendingTest extends AppTestBase {

    @Before
    public void signInAsShopOne() throws Exception {
        signIn("13800000001");
        db().delete(BottleInfoBean.class);
        requests().clear();
    }

    @Test
    public void lendingsListByStatusAndOneShowsItsBottles() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tab2_layout);
        FunctionTabTest.functionTexts(main);
        FunctionTabTest.clickEntry(main, "钢瓶借调");
        FunB2BListviewActivity list = start(FunB2BListviewActivity.class, nextScreen(main));
        // Before a start date is picked, the list shows no rows.
        assertRows(list, R.id.order_layout_listview);
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        assertRows(list, R.id.order_layout_listview, "JD202405100001");
        click(list, R.id.include_tab_radioButton_right);
        // The right-hand tab lists the handled lending JD202405090002, and index 1 opens it.
        assertRows(list, R.id.order_layout_listview, "JD202405090002");
        FunB2BInfoActivity info = start(FunB2BInfoActivity.class, openRow(list, R.id.order_layout_listview, 1));
        // The details show the ￥100.00 deposit, the lending shop 海淀门店 and a 15kg line. The
        // header's right-hand button leads on to its bottle A1213.
        waitForTexts(info, "订单号：JD202405090002", "已处理", "￥100.00", "借出门店:海淀门店(重瓶信息)", "15kg");
        click(info, R.id.hf_base_right_lin);
        BottleSecondBottleDetailsActivity bottles = start(BottleSecondBottleDetailsActivity.class, nextScreen(info));
        waitForTexts(bottles, "A1213");
    }

    @Test
    public void aRequestedLendingShowsInTheListsOfBothShops() throws Exception {
        FunB2BListviewActivity list = start(FunB2BListviewActivity.class, new Intent());
        click(list, R.id.hf_base_right_lin);
        RequestSecondActivity request = start(RequestSecondActivity.class, nextScreen(list));
        // The request screen lists three specs, and the first shop in the popup is 海淀门店.
        waitForRows(request, R.id.act_request_second_listview, 3);
        pickInPopup(request, R.id.act_request_second_tv_shopName, 0);
        assertEquals("选择配送门店：海淀门店", ((TextView) request.findViewById(R.id.act_request_second_tv_shopName)).getText().toString());
        // Adds one of the second spec before submitting.
        addOne(request, R.id.act_request_second_listview, 1);
        click(request, R.id.act_request_second_btn_submit);
        toast("申请成功");
        // The new lending is read at index 6 of secondments. It goes from shop 1 to shop 2 with
        // kind "1" and status "0".
        Map<String, Object> made = server.store.table("secondments").get(6);
        assertEquals(Arrays.asList("1", "1", "2", "0"), Arrays.asList(made.get("kind"), made.get("shop_id"), made.get("to_shop_id"), made.get("status")));

        assertRows(start(FunB2BListviewActivity.class, new Intent()), R.id.order_layout_listview, (String) made.get("confirme_no"));
        // Signing in as 13800000002 shows that the same lending also appears in the other shop's
        // list.
        signIn("13800000002");
        assertRows(start(FunB2BListviewActivity.class, new Intent()), R.id.order_layout_listview, (String) made.get("confirme_no"));
    }

    @Test
    public void handingOverALendingMovesItsBottlesBetweenTheShops() throws Exception {
        // Opens the details the way a list row would, with the order number as OrderInfo and type
        // JD_FLAG.
        FunB2BInfoActivity info = start(FunB2BInfoActivity.class,
                new Intent().putExtra("OrderInfo", "JD202405100001").putExtra("type", Constants.JD_FLAG));
        waitForTexts(info, "订单号：JD202405100001", "未处理");
        click(info, R.id.act_fun_b2b_info_button);
        // Answering 有 leads to the empty-bottle scan before the full-bottle one.
        answer("是否有空瓶?", "有");
        ActivityController<BottleSecondBottleScanKpActivity> empties = scan(BottleSecondBottleScanKpActivity.class, nextScreen(info));
        tag(empties, "04A11101");
        assertEquals(1, scanned(empties.get()));
        // Clears the tap guard so that Next, tapped right after the scan, is taken.
        waitOut(empties.get());
        click(empties.get(), R.id.act_bottle_scans_button_next);
        ActivityController<BottleSecondBottleScanActivity> fulls = scan(BottleSecondBottleScanActivity.class, nextScreen(empties.get()));
        // A typed number the server does not know is refused with 无此钢瓶信息.
        typeNumber(fulls, "Z9999");
        toast("无此钢瓶信息");
        tag(fulls, "04A11211");
        assertEquals(1, scanned(fulls.get()));
        waitOut(fulls.get());
        click(fulls.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(fulls.get()));
        assertTrue(texts(submit.getWindow().getDecorView()).contains("钢瓶数量:2"));
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("提交成功");
        assertTrue(submit.isFinishing() && info.isFinishing() && empties.get().isFinishing());
        Map<String, Object> lending = server.store.find("secondments", "confirme_no", "JD202405100001");
        // After hand-over the lending is "1" and records A1211 as its full bottle and A1101 as its
        // empty, with a deposit of 0.00.
        assertEquals(Arrays.asList("1", Arrays.asList("A1211"), Arrays.asList("A1101"), "0.00"),
                Arrays.asList(lending.get("status"), lending.get("bottles"), lending.get("kbottles"), lending.get("deposit")));
        // The full bottle moves to shop 1 and the empty to shop 2. 15kg stock becomes 31 at shop 1
        // and 11 at shop 2.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(shopOf("A1211"), shopOf("A1101")));
        assertEquals(Arrays.asList("31", "11"), Arrays.asList(stock("1", "15kg"), stock("2", "15kg")));
    }

    @Test
    public void aDistributionIsOrderedScannedAndShown() throws Exception {
        FunZ2WListviewActivity list = start(FunZ2WListviewActivity.class, new Intent());
        assertRows(list, R.id.order_layout_listview);
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        assertRows(list, R.id.order_layout_listview, "PS202405100001");
        click(list, R.id.hf_base_right_lin);
        // 下单 goes through the create screen, while 扫瓶 in the next test goes straight to scanning.
        answer("请选择配送方式", "下单");
        ZhongToWeiCreateActivity create = start(ZhongToWeiCreateActivity.class, nextScreen(list));
        waitForRows(create, R.id.act_request_second_listview, 3);
        pickInPopup(create, R.id.act_request_second_tv_shopName, 0);
        addOne(create, R.id.act_request_second_listview, 1);
        click(create, R.id.act_request_second_btn_submit);
        ActivityController<BottleSecondBottleScanKpActivity> empties = scan(BottleSecondBottleScanKpActivity.class, nextScreen(create));
        tag(empties, "04A11201");
        waitOut(empties.get());
        click(empties.get(), R.id.act_bottle_scans_button_next);
        ActivityController<BottleSecondBottleScanActivity> fulls = scan(BottleSecondBottleScanActivity.class, nextScreen(empties.get()));
        tag(fulls, "04A11103");
        waitOut(fulls.get());
        click(fulls.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(fulls.get()));
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("提交成功");
        String number = (String) server.store.table("secondments").get(6).get("confirme_no");
        // The full bottle A1103 goes to sub-store 2 and the empty A1201 comes back to shop 1.
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(shopOf("A1103"), shopOf("A1201")));

        FunZ2WListviewActivity again = start(FunZ2WListviewActivity.class, new Intent());
        // With no start date picked, the default tab is empty, and the new, already handled
        // distribution shows on the right-hand tab.
        assertRows(again, R.id.order_layout_listview);
        click(again, R.id.include_tab_radioButton_right);
        assertRows(again, R.id.order_layout_listview, number);
        FunB2BInfoActivity info = start(FunB2BInfoActivity.class, openRow(again, R.id.order_layout_listview, 1));
        waitForTexts(info, "子门店配送详情", "订单号：" + number, "已处理", "￥0.00");
    }

    @Test
    public void scannedBottlesMakeADistributionToTheChosenSubStore() throws Exception {
        FunZ2WListviewActivity list = start(FunZ2WListviewActivity.class, new Intent());
        click(list, R.id.hf_base_right_lin);
        answer("请选择配送方式", "扫瓶");
        ActivityController<ZhongToWeiBottleScanKpActivity> empties = scan(ZhongToWeiBottleScanKpActivity.class, nextScreen(list));
        tag(empties, "04A11201");
        // A scan before any sub-store is chosen is refused with 请选择子门店.
        toast("请选择子门店");
        final java.lang.reflect.Field shops = ZhongToWeiBottleScanKpActivity.class.getDeclaredField("shop_Data");
        shops.setAccessible(true);
        // shop_Data fills asynchronously. Reading it by reflection lets the test wait for both
        // sub-stores before it opens the picker.
        waitFor(() -> ((List<?>) shops.get(empties.get())).size() == 2);
        pickInPopup(empties.get(), R.id.include_select_shop_layout, 0);
        waitOut(empties.get());
        // With 海淀门店 chosen, the same tag is now accepted.
        tag(empties, "04A11201");
        assertEquals(1, scanned(empties.get()));
        waitOut(empties.get());
        click(empties.get(), R.id.act_bottle_scans_button_next);
        ActivityController<ZhongToWeibottleScanZPActivity> fulls = scan(ZhongToWeibottleScanZPActivity.class, nextScreen(empties.get()));
        tag(fulls, "04A11103");
        click(fulls.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(fulls.get()));
        // The submit screen adds the chosen sub-store's name after the bottle count.
        assertTrue(texts(submit.getWindow().getDecorView()).contains("钢瓶数量:2(海淀门店)"));
        click(submit, R.id.act_bottle_scan_submit_button);
        toast("提交成功");
        Map<String, Object> made = server.store.table("secondments").get(6);
        // The created row is kind "2" from shop 1 to shop 2, already "1", and holds A1103 as its
        // bottle. Shop 1's 15kg stock falls to 29.
        assertEquals(Arrays.asList("2", "1", "2", "1", Arrays.asList("A1103")),
                Arrays.asList(made.get("kind"), made.get("shop_id"), made.get("to_shop_id"), made.get("status"), made.get("bottles")));
        assertEquals("29", stock("1", "15kg"));
    }

    @Test
    public void unhostedListsShowLendingsAndDistributionsAndOpenTheirDetails() throws Exception {
        FragmentActivity host = host(new InFgBottleSecondFragment());
        assertRows(host, R.id.frg_bottle_second_listview, "JD202405090002");
        // The rb2 tab of the lending fragment shows JD202405100001, and index 1 opens its 借调入库
        // details.
        click(host, R.id.frg_bottle_second_rb2);
        assertRows(host, R.id.frg_bottle_second_listview, "JD202405100001");
        BottleSecondDetailsActivty lending = start(BottleSecondDetailsActivty.class, openRow(host, R.id.frg_bottle_second_listview, 1));
        waitForTexts(lending, "借调入库详情", "配送门店：朝阳门店", "未确认", "开始入库", "15kg");

        FragmentActivity other = host(new InFgZhongToWeiFragment());
        assertRows(other, R.id.frg_infg_delivery_listview, "PS202405100001", "PS202405090002");
        // Index 2 of the distribution fragment is PS202405090002, whose details show receiving
        // shop 海淀门店 as 已确认.
        ZhongToWeiDetailsActivty distribution = start(ZhongToWeiDetailsActivty.class, openRow(other, R.id.frg_infg_delivery_listview, 2));
        waitForTexts(distribution, "出库详情", "接收门店：海淀门店", "已确认", "钢瓶详情");
    }

    @Test
    public void aLendingsScansTakeOnlyTheBottlesOfTheShopThatHandsThemOver() throws Exception {
        FunB2BInfoActivity info = start(FunB2BInfoActivity.class,
                new Intent().putExtra("OrderInfo", "JD202405100001").putExtra("type", Constants.JD_FLAG));
        waitForTexts(info, "未处理");
        click(info, R.id.act_fun_b2b_info_button);
        // Answering 没有 skips the empty-bottle scan.
        answer("是否有空瓶?", "没有");
        ActivityController<BottleSecondBottleScanActivity> fulls = scan(BottleSecondBottleScanActivity.class, nextScreen(info));
        tag(fulls, "04A11103");
        // A bottle not held by the handing shop is refused, and with nothing scanned, Next is
        // refused with 还未添加钢瓶.
        toast("该钢瓶不在本店");
        waitOut(fulls.get());
        click(fulls.get(), R.id.act_bottle_scans_button_next);
        toast("还未添加钢瓶");
        assertEquals(0, scanned(fulls.get()));
    }

    @Test
    public void aLendingIsHandedOverOnceOnly() throws Exception {
        FunB2BInfoActivity info = start(FunB2BInfoActivity.class,
                new Intent().putExtra("OrderInfo", "JD202405100001").putExtra("type", Constants.JD_FLAG));
        waitForTexts(info, "未处理");
        click(info, R.id.act_fun_b2b_info_button);
        answer("是否有空瓶?", "没有");
        ActivityController<BottleSecondBottleScanActivity> fulls = scan(BottleSecondBottleScanActivity.class, nextScreen(info));
        tag(fulls, "04A11211");
        click(fulls.get(), R.id.act_bottle_scans_button_next);
        BottleScanSubmitActivity submit = start(BottleScanSubmitActivity.class, nextScreen(fulls.get()));
        // Meanwhile the other shop hands it over.
        server.store.find("secondments", "confirme_no", "JD202405100001").put("status", "1");
        click(submit, R.id.act_bottle_scan_submit_button);
        // Submit is refused with 该订单已处理. A1211 stays with shop 2, and the one local scan is kept.
        toast("该订单已处理");
        assertEquals("2", shopOf("A1211"));
        assertEquals(1, db().selector(BottleInfoBean.class).findAll().size());
    }

    private String shopOf(String number) {
        return (String) server.store.find("bottles", "number", number).get("shop_id");
    }

    private static <T extends Activity> ActivityController<T> scan(Class<T> screen, Intent intent) throws Exception {
        // setup runs the full create-to-resume cycle. The guard is then cleared so the first tag
        // is taken.
        ActivityController<T> scan = Robolectric.buildActivity(screen, intent).setup();
        waitOut(scan.get());
        return scan;
    }

    /** The scan screens take one scan or tap in 1.5 s (by the wall clock): the user waits that long. */
    private static void waitOut(Activity scan) throws Exception {
        // getDeclaredField looks only at the screen's own class, so each screen passed here must
        // declare lastClick itself.
        java.lang.reflect.Field last = scan.getClass().getDeclaredField("lastClick");
        last.setAccessible(true);
        // Zero puts the last tap far enough in the past for the next one to pass the 1.5 s check.
        last.set(scan, 0L);
    }

    private static void typeNumber(ActivityController<? extends Activity> scan, String number) throws Exception {
        type(scan.get(), R.id.include_bottle_edittext_Num, number);
        click(scan.get(), R.id.include_bottle_button_Num);
        // The typed number is looked up asynchronously, so the test waits for the screen to go
        // idle.
        waitFor(idle(scan.get()));
    }

    /** Counts one more of the row's bottle spec with its + button. */
    private static void addOne(Activity screen, int list, int row) {
        ListView rows = (ListView) screen.findViewById(list);
        // Builds the row's view through the adapter instead of finding it in the ListView, so the
        // row need not be laid out on screen.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.item_add_delivery_right_img_add).performClick();
    }
}
