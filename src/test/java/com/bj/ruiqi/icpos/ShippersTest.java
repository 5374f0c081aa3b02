/*
 * Drives shop 1's shipper screens against the inherited test server: the shipper list and its
 * status picker, a shipper's details and login log, deliveries per shipper over a date range,
 * confirming a payment (including a retry after the server was unreachable), purchase prices for a
 * day and the markup tiers. Each test starts a screen from an intent, waits for its rows or texts,
 * then acts through taps, the SelectPopupWindow status picker or the date dialog. Results are
 * checked on screen and in server.store, where a shipper's status "1" shows as 在岗 and "0" as 休假.
 */
package com.bj.ruiqi.icpos;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.FunSqgInfoActivity;
import com.bj.ruiqi.icpos.activity.MoneySqgSetActivity;
import com.bj.ruiqi.icpos.activity.SqgLoginInfoActivity;
import com.bj.ruiqi.icpos.activity.SqgManagerActivity;
import com.bj.ruiqi.icpos.activity.SqgReturnMoneyActivity;
import com.bj.ruiqi.icpos.activity.SqgRurnInActivity;
import com.bj.ruiqi.icpos.activity.SqgWorkerTotalActivity;
import com.bj.ruiqi.icpos.activity.TihuoActivity;
import com.bj.ruiqi.icpos.activity.TodayMoney;
import com.bj.ruiqi.icpos.bean.ShipperStatusBean;
import com.bj.ruiqi.icpos.http.AsyncHttpManager;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

/** Shippers, their deliveries and payments, gas purchase prices and the markup tiers, as shop 1 sees them. */
public class ShippersTest extends AppTestBase {

    @Before
    public void signInAsShopOne() {
        // Every test here runs as this user, so the lists and store rows checked below are shop
        // 1's.
        signIn("13800000001");
    }

    @Test
    public void listShowsTheShopsShippersAndChangesOnesStatus() throws Exception {
        final SqgManagerActivity list = start(SqgManagerActivity.class, new Intent());
        // The list is filled asynchronously, so the test waits until three shipper rows are there
        // before reading any text.
        waitForRows(list, R.id.act_sqg_manager_listview, 3);
        List<String> shown = shown(list);
        assertTrue(shown.toString(), shown.containsAll(asList("刘强", "13900000011", "王磊", "SQ0103")));
        // These two names must not appear in shop 1's list, although they appear as names
        // elsewhere in the test data.
        assertFalse(shown.contains("孙亮") || shown.contains("周平"));

        // Wrapped row 2 is the third shipper, stored as shipper_id 3; picking 在岗 on its status
        // cell must set that row's status to "1".
        pickStatus(list, rowView(list, R.id.act_sqg_manager_listview, 2), "在岗");
        toast("修改成功");
        assertEquals("1", server.store.find("shippers", "shipper_id", "3").get("status"));
    }

    @Test
    public void detailsShowTheShipperAndChangeItsStatusThenTheLoginLog() throws Exception {
        SqgManagerActivity list = start(SqgManagerActivity.class, new Intent());
        waitForRows(list, R.id.act_sqg_manager_listview, 3);
        ((ListView) list.findViewById(R.id.act_sqg_manager_listview)).performItemClick(null, 1, 0);
        // List position 1 is the first data row, because position 0 is the list header (rowView
        // reads rows through HeaderViewListAdapter); that row is shipper 1, 刘强.
        FunSqgInfoActivity info = start(FunSqgInfoActivity.class, nextScreen(list));
        List<String> shown = shown(info);
        assertTrue(shown.toString(), shown.containsAll(asList("刘强", "13900000011",
                "入职时间:2024-01-05 09:00:00", "￥0.00", "在岗")));
        // Switching to 休假 must write "0" to the store and update the label on the detail screen
        // itself.
        pickStatus(info, info.findViewById(R.id.act_fun_sqg_info_worke_type), "休假");
        toast("修改成功");
        assertEquals("0", server.store.find("shippers", "shipper_id", "1").get("status"));
        assertEquals("休假", ((TextView) info.findViewById(R.id.act_fun_sqg_info_worke_type)).getText().toString());
        // The switch back to 在岗 is confirmed by polling the store until shipper 1's status reads
        // "1" again.
        pickStatus(info, info.findViewById(R.id.act_fun_sqg_info_worke_type), "在岗");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(server.store.find("shippers", "shipper_id", "1").get("status"));
            }
        });

        // The list screen's title-bar right control opens the login log, started here from the
        // intent it fires.
        click(list, R.id.hf_base_right_lin);
        SqgLoginInfoActivity log = start(SqgLoginInfoActivity.class, nextScreen(list));
        waitForRows(log, R.id.act_sqg_login_info_listview, 5);
        shown = shown(log);
        assertTrue(shown.toString(), shown.containsAll(asList("姓名", "登录时间", "状态",
                "2024-05-09 08:01:00", "退出", "陈明")));
        // The log lists only shop 1's shippers, so 周平 must be absent.
        assertFalse(shown.contains("周平"));
    }

    @Test
    public void deliveriesPerShipperFollowTheDateRange() throws Exception {
        SqgWorkerTotalActivity total = start(SqgWorkerTotalActivity.class, new Intent());
        waitForRows(total, R.id.act_sqg_worker_total_listview, 3);
        List<String> shown = shown(total);
        assertTrue(shown.toString(), shown.containsAll(asList("送气工: 刘强", "15kg液化气", "2/30KG",
                "￥240.00", "送气工: 陈明", "50kg液化气", "3/150KG", "￥1200.00")));
        // Months are zero-based in the date picker, so 4 with day 8 sets both ends to 8 May 2024.
        pickDate(total, R.id.layout_start_time_layout, 2024, 4, 8);
        pickDate(total, R.id.layout_end_time_layout, 2024, 4, 8);
        // On that single day only one 50 kg delivery is left: 1/50KG at ￥400.00, where the full
        // range shows 3/150KG at ￥1200.00.
        waitForTexts(total, "1/50KG", "￥400.00");
        assertFalse(shown(total).contains("3/150KG"));
    }

    @Test
    public void aPaymentIsConfirmedOnARetryAfterTheServerWasUnreachable() throws Exception {
        MoneySqgSetActivity payments = start(MoneySqgSetActivity.class, new Intent());
        waitForRows(payments, R.id.act_money_sqg_set_listview, 3);
        ((ListView) payments.findViewById(R.id.act_money_sqg_set_listview)).performItemClick(null, 1, 0);
        SqgRurnInActivity pay = start(SqgRurnInActivity.class, nextScreen(payments));
        // The first submit goes to an unreachable address, and settle() lets that failure finish
        // before the real server is restored.
        AsyncHttpManager.setBaseUrl(unreachable());
        click(pay, R.id.act_sqg_rutn_in_subimt);
        settle();
        AsyncHttpManager.setBaseUrl(server.baseUrl());
        // The shadowed system clock moves on six seconds, so the retry happens at a later clock
        // time than the failed attempt.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        click(pay, R.id.act_sqg_rutn_in_subimt);
        toast("确认成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void confirmedPaymentShowsAsConfirmed() throws Exception {
        final MoneySqgSetActivity payments = start(MoneySqgSetActivity.class, new Intent());
        waitForRows(payments, R.id.act_money_sqg_set_listview, 3);
        // The list opens with the second row unconfirmed (未确认) and an account balance of ￥1650.00.
        assertTrue(shown(payments).containsAll(asList("￥2040.00", "￥340.00", "￥50.00", "￥1650.00", "未确认")));
        ((ListView) payments.findViewById(R.id.act_money_sqg_set_listview)).performItemClick(null, 1, 0);
        SqgRurnInActivity pay = start(SqgRurnInActivity.class, nextScreen(payments));
        // The payment screen shows 陈明's ￥350.00 as still unconfirmed, with the balance before
        // confirming.
        assertTrue(shown(pay).containsAll(asList("送气工：陈明", "￥350.00", "未确认", "账户余额：￥1650.00")));
        click(pay, R.id.act_sqg_rutn_in_subimt);
        toast("确认成功");
        assertTrue(pay.isFinishing());

        // onRefresh is called directly to reload the list without a swipe gesture.
        payments.onRefresh();
        // After confirming the ￥350.00 payment, ￥340.00 becomes ￥690.00 (340 + 350) and the
        // balance drops from ￥1650.00 to ￥1300.00 (1650 − 350).
        waitForTexts(payments, "￥690.00", "￥1300.00", "已确认", "账户余额:￥1300.00");
        ((ListView) payments.findViewById(R.id.act_money_sqg_set_listview)).performItemClick(null, 1, 0);
        pay = start(SqgRurnInActivity.class, nextScreen(payments));
        assertTrue(shown(pay).containsAll(asList("已确认", "操作员:zhangsan")));
        // A confirmed payment shows the operator and no longer offers the 确认缴款 button text.
        assertFalse(shown(pay).contains("确认缴款"));
        assertTrue(shown(start(SqgReturnMoneyActivity.class, new Intent())).contains("上缴详情"));
    }

    @Test
    public void purchasePricesInForceOnTheDayAndTheMarkupTiers() throws Exception {
        TodayMoney prices = start(TodayMoney.class, new Intent());
        waitForRows(prices, R.id.act_today_money_listview, 2);
        // With no day picked, the screen shows the prices in force on the default day.
        assertTrue(shown(prices).containsAll(asList("4100.00", "5350.00", "二甲醚", "西山充装站")));
        pickDate(prices, R.id.act_today_money_time_layout, 2024, 4, 8);
        // Picking 8 May 2024 (month 4 is zero-based) replaces 5350.00 with that day's 5200.00, and
        // the label shows the one-based month as 2024-5-8.
        waitForTexts(prices, "5200.00", "2024-5-8");
        assertFalse(shown(prices).contains("5350.00"));

        TihuoActivity tiers = start(TihuoActivity.class, new Intent());
        // The tier label holds a line break between its caption and its range, so the expected
        // text includes "\n".
        waitForTexts(tiers, "当月累计提货量\n15-30吨", "150.00");
        assertTrue(shown(tiers).containsAll(asList("当月累计提货量\n低于15吨", "200.00", "100.00")));
    }

    @Test
    public void theStatusAShipperHasIsNotSentAgain() throws Exception {
        SqgManagerActivity list = start(SqgManagerActivity.class, new Intent());
        waitForRows(list, R.id.act_sqg_manager_listview, 3);
        // Wrapped row 0 is shipper 1, already 在岗; picking the same status must produce the
        // "already in that status" toast and leave the store at "1".
        pickStatus(list, rowView(list, R.id.act_sqg_manager_listview, 0), "在岗");
        toast("该人员已经是在岗状态");
        assertEquals("1", server.store.find("shippers", "shipper_id", "1").get("status"));
    }

    @Test
    public void aStartAfterTheEndOrInTheFutureIsRefused() throws Exception {
        SqgLoginInfoActivity log = start(SqgLoginInfoActivity.class, new Intent());
        waitForRows(log, R.id.act_sqg_login_info_listview, 5);
        // A start of 9 May 2024 narrows the log from five rows to two.
        pickDate(log, R.id.layout_start_time_layout, 2024, 4, 9);
        waitForRows(log, R.id.act_sqg_login_info_listview, 2);
        // An end of 8 May, before the chosen start, is refused with a toast.
        pickDate(log, R.id.layout_end_time_layout, 2024, 4, 8);
        toast("起始时间不能大于结束时间");
        // 1 January 2999 lies in the future, so that start is refused too.
        pickDate(log, R.id.layout_start_time_layout, 2999, 0, 1);
        toast("起始时间不能大于当前时间");
        // After both refusals the start label still reads 2024-5-9 and the list keeps its two
        // rows.
        assertEquals("2024-5-9", ((TextView) log.findViewById(R.id.layout_startTime_msg)).getText().toString());
        assertEquals(2, rows(log, R.id.act_sqg_login_info_listview));
    }

    /** Taps the view that opens the status choice, picks the status there and hands it back. */
    private static void pickStatus(Activity screen, View opener, String title) throws Exception {
        opener.performClick();
        // The tap is expected to start SelectPopupWindow; its intent is checked and then used to
        // start the picker.
        Intent pick = nextScreen(screen);
        assertEquals(SelectPopupWindow.class.getName(), pick.getComponent().getClassName());
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        ListView statuses = (ListView) popup.findViewById(R.id.pop_listview);
        // Every row whose title matches is clicked, with its index as the item id; with unique
        // titles that is a single pick.
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (title.equals(((ShipperStatusBean) statuses.getAdapter().getItem(i)).getTitle())) {
                statuses.performItemClick(null, i, i);
            }
        }
        click(popup, R.id.pop_submit);
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to the calling screen by hand, and the looper is idled so that
        // screen's handling runs.
        shadowOf(screen).receiveResult(pick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowView(Activity screen, int list, int row) {
        ListView view = (ListView) screen.findViewById(list);
        // A fresh row view is built from the wrapped adapter, which skips the header, and its
        // third text cell (the one that opens the status picker) is returned.
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getView(row, null, view)
                .findViewById(R.id.item_table_three_text3);
    }

    private static int rows(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        // -1 means no adapter has been set yet, which is distinct from an adapter that holds zero
        // rows.
        return view.getAdapter() == null ? -1 : ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount();
    }

    private static List<String> shown(Activity screen) {
        // Collects every text under the window's decor view, so the title bar and all list rows
        // are included.
        return texts(screen.getWindow().getDecorView());
    }
}
