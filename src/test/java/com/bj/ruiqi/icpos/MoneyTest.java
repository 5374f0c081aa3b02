/*
 * Drives the finance screens against the test server's seeded store, signed in as the first shop,
 * and checks what each screen lists and totals. Most tests start a screen, wait for its list to
 * reach a row count, and compare the rendered texts with seeded order numbers, amounts and times.
 * Date pickers then narrow or widen the range and the totals are checked again. Two tests start
 * MainActivity first and wait for a value it saves in MyPerference; the screen opened next is
 * expected to show that same value in its header. The paging test adds rows to the store before
 * its screen starts, so the first load already sees them.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.FunExpensesListviewActivity;
import com.bj.ruiqi.icpos.activity.FunOtherIncomeAcitivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.activity.MoneyAdvanceActivity;
import com.bj.ruiqi.icpos.activity.MoneyAdvanceDetailsActivty;
import com.bj.ruiqi.icpos.activity.MoneyDepositActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherSetActivity;
import com.bj.ruiqi.icpos.activity.MoneyUserBalanceitActivity;
import com.bj.ruiqi.icpos.activity.ShopBalanceAdvance;
import com.bj.ruiqi.icpos.activity.ShopMoneyActivty;
import com.bj.ruiqi.icpos.bean.MoneyAdvanceBean;
import com.bj.ruiqi.icpos.utils.MyPerference;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** Finance: other expenses and income, deposits, customer balances, advances and the shop's balance. */
public class MoneyTest extends AppTestBase {

    /**
     * Runs before every test, so each screen queries the server as this account; every row
     * asserted below is one the server returns for it.
     */
    @Before
    public void signInAsShopOne() {
        signIn("13800000001");
    }

    @Test
    public void otherExpensesAreTheDoneOldBottlePayoutsOfTheDaysWithTheirTotals() throws Exception {
        MoneyOtherActivity screen = start(MoneyOtherActivity.class, new Intent());
        // Two done payouts are expected in the default range. Rows show amounts with two decimals,
        // such as ￥80.00, while the one-decimal ￥240.0 and 150.0 match the format of the totals
        // checked after the date change.
        waitForRows(screen, R.id.act_money_sqg_set_listview, 2);
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("单号:ZJ202405090002", "￥80.00", "客户:好再来饭店",
                "残液:50kg", "时间:2024-05-09 14:00:00", "单号:ZJ202405070003", "150.0", "￥240.0")));
        // Moving the start to 2024-05-08 drops ZJ202405070003 and keeps the 9 May payout, so the
        // money total falls from ￥240.0 to ￥80.0.
        pickDate(screen, R.id.layout_start_time_layout, 2024, 4, 8);
        waitForRows(screen, R.id.act_money_sqg_set_listview, 1);
        assertEquals("￥80.0", text(screen, R.id.act_money_sqg_set_all_msg));

        // A second screen over the same payouts. In its default range it is expected to show
        // (0.0KG), and waiting for that makes sure its first load has finished before the date is
        // changed.
        final FunExpensesListviewActivity older = start(FunExpensesListviewActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "(0.0KG)".equals(text(older, R.id.act_fun_expenses_zhejiu_kg));
            }
        });
        // From 2024-05-01 both payouts fall inside the range, so this screen's totals must match
        // the first screen's: ￥240.0 and 150.0 kg.
        pickDate(older, R.id.layout_start_time_layout, 2024, 4, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "￥240.0".equals(text(older, R.id.act_fun_expenses_money_all));
            }
        });
        assertEquals("(150.0KG)", text(older, R.id.act_fun_expenses_zhejiu_kg));
    }

    @Test
    public void otherIncomeIsTheFeesOfDoneReturnsAndRepairsOfTheDaysWithTheirTotal() throws Exception {
        // Reaches 其他收入 through the function tab as a user would. Robolectric records the started
        // Intent instead of launching it, so the screen is started here by hand.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tab2_layout);
        FunctionTabTest.functionTexts(main);
        FunctionTabTest.clickEntry(main, "其他收入");
        final FunOtherIncomeAcitivity screen = start(FunOtherIncomeAcitivity.class, nextScreen(main));
        // The total only becomes a Spanned once the screen sets it after loading, so waiting for
        // that keeps the ￥0.00 check from reading text set before the load.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) screen.findViewById(R.id.act_fun_other_income_money_all)).getText() instanceof Spanned;
            }
        });
        assertEquals("￥0.00", text(screen, R.id.act_fun_other_income_money_all));
        pickDate(screen, R.id.layout_start_time_layout, 2024, 4, 1);
        // From 2024-05-01 two done orders count, a ￥20.00 repair and an ￥8.00 replacement, which
        // give the ￥28.00 total.
        ListView list = waitForRows(screen, R.id.act_fun_other_income_mylistview, 2);
        assertEquals("￥28.00", text(screen, R.id.act_fun_other_income_money_all));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("客户:赵海", "￥20.00", "订单号:BX202405080003",
                "完成时间:2024-05-08 15:30:00", "报修", "客户:好再来饭店", "￥8.00", "置换")));

        // The other-income summary screen is expected to agree with that total in its tab label
        // and to list HH202405070005.
        MoneyOtherSetActivity set = start(MoneyOtherSetActivity.class, new Intent());
        list = waitForRows(set, R.id.act_money_sqg_set_listview, 2);
        assertEquals("其他收入：￥28.00", text(set, R.id.tab_layout_text));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("单号:HH202405070005", "客户:好再来饭店", "2024-05-07 11:10:00")));
    }

    @Test
    public void depositsTakenAndRefundedAndTheCustomersTopUpsAndSpending() throws Exception {
        MoneyDepositActivity deposits = start(MoneyDepositActivity.class, new Intent());
        // Three deposit rows are expected, with the header figures ￥600.00 and ￥500.00. Each row
        // is labelled 押金收入 or 押金支出 by its direction.
        ListView list = waitForRows(deposits, R.id.act_money_sqg_set_listview, 3);
        assertEquals("￥600.00", text(deposits, R.id.act_money_deposit_topLeft_tv));
        assertEquals("￥500.00", text(deposits, R.id.act_money_deposit_topRight_tv));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("单号:GO202405080004", "押金:￥100.00", "客户:王建国",
                "押金收入", "单号:TP202405080003", "押金:￥500.00", "押金支出")));

        // Customer balance movements: a ￥200.00 WeChat top-up and a purchase are listed, while the
        // top-up CZ202404200004 must not appear.
        MoneyUserBalanceitActivity balances = start(MoneyUserBalanceitActivity.class, new Intent());
        list = waitForRows(balances, R.id.act_money_sqg_set_listview, 3);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("姓名:王建国[居民]", "￥200.00", "微信", "充值",
                "单号:XF202405080002", "消费", "订单时间:2024-05-08 11:30:00")));
        assertFalse(shown.contains("单号:CZ202404200004"));
    }

    @Test
    public void advancesListTheDepotsRechargesAndDeliveriesAndADeliveryOpens() throws Exception {
        // The test waits until 2350.00 is saved as the payment value before opening the advance
        // screen, whose header is expected to show the same amount.
        start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2350.00".equals(MyPerference.getPayment());
            }
        });
        MoneyAdvanceActivity screen = start(MoneyAdvanceActivity.class, new Intent());
        ListView list = waitForRows(screen, R.id.frg_bottle_second_listview, 4);
        assertEquals("预付款额度：￥2350.00", text(screen, R.id.act_money_advance_orderNum));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("单号:CZ202405090002", "类型:预付款充值",
                "单号:RK202405090003", "￥390.00", "类型:进货扣款", "2024-05-09 16:00:00")));
        // The recharge CZ202405050101 must be left out of the default list.
        assertFalse(shown.contains("单号:CZ202405050101"));

        // A click at position 1 is expected to start nothing. A click at position 2, the stock-in
        // deduction, opens its details with that row's MoneyAdvanceBean under OrderInfo.
        list.performItemClick(null, 1, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        list.performItemClick(null, 2, 1);
        Intent open = nextScreen(screen);
        assertEquals(MoneyAdvanceDetailsActivty.class.getName(), open.getComponent().getClassName());
        assertEquals("RK202405090003", ((MoneyAdvanceBean) open.getSerializableExtra("OrderInfo")).getDelivery_no());
        MoneyAdvanceDetailsActivty details = start(MoneyAdvanceDetailsActivty.class, open);
        final ListView lines = (ListView) details.findViewById(R.id.act_delivery_details_listview);
        // The details list fills asynchronously, so the wait ends only once its adapter holds more
        // than one row.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lines.getAdapter().getCount() > 1;
            }
        });
        assertTrue(texts(details.getWindow().getDecorView()).contains("单号：RK202405090003"));
    }

    @Test
    public void shopBalanceShowsTheShippersConfirmedHandInsAndTheAdvanceRechargesWhichOpen() throws Exception {
        // As with advances, the shop balance of 5000.00 must be in MyPerference before the screen
        // starts; its header is then expected to show it.
        start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "5000.00".equals(MyPerference.getMoney());
            }
        });
        ShopMoneyActivty screen = start(ShopMoneyActivty.class, new Intent());
        ListView list = waitForRows(screen, R.id.act_shop_money_listview, 1);
        assertEquals("门店余额：￥5000.00", text(screen, R.id.act_shop_money_orderNum));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("单号：JK202405080001", "￥340.00")));

        // The second radio button switches the list to advance recharges, and two are expected.
        click(screen, R.id.act_shop_money_rb2);
        list = waitForRows(screen, R.id.act_shop_money_listview, 2);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("单号：CZ202405090002", "￥1000.00",
                "单号：CZ202405010001", "2024-05-01 09:00:00")));
        // Instead of a click, the second recharge's adapter item goes straight to
        // ShopBalanceAdvance under OrderInfo. The cast needs that item to be Serializable for
        // putExtra.
        Intent open = new Intent(screen, ShopBalanceAdvance.class).putExtra("OrderInfo",
                (java.io.Serializable) list.getAdapter().getItem(1));
        List<String> shown = texts(start(ShopBalanceAdvance.class, open).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单号：CZ202405090002", "未处理", "￥1000.00", "现金支付")));
    }

    @Test
    public void aStartAfterTheEndOrInTheFutureIsRefusedAndTheListStays() throws Exception {
        MoneyOtherActivity screen = start(MoneyOtherActivity.class, new Intent());
        waitForRows(screen, R.id.act_money_sqg_set_listview, 2);
        // A start in 2030 lies after today, so the screen refuses it with a toast.
        pickDate(screen, R.id.layout_start_time_layout, 2030, 0, 1);
        toast("起始时间不能大于当前时间");
        // A valid start of 2024-05-09 narrows the list to one row, and the end date is then set a
        // day earlier.
        pickDate(screen, R.id.layout_start_time_layout, 2024, 4, 9);
        waitForRows(screen, R.id.act_money_sqg_set_listview, 1);
        // An end before the start is refused: the end label stays empty and the list keeps its
        // single row.
        pickDate(screen, R.id.layout_end_time_layout, 2024, 4, 8);
        toast("起始时间不能大于结束时间");
        assertEquals("", text(screen, R.id.layout_endTime_msg));
        waitForRows(screen, R.id.act_money_sqg_set_listview, 1);
    }

    @Test
    public void otherExpensesComeFifteenAPageWithTotalsOverAllDays() throws Exception {
        // Adds fourteen done payouts of ￥10.00 and 15 kg each before the screen starts; with the
        // two seeded ones that makes 16 rows. The suffix i gives each order a distinct number.
        for (int i = 0; i < 14; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("order_sn", "ZJ2024040100" + i);
            row.put("shop_id", "1");
            row.put("status", "1");
            row.put("user_name", "王建国");
            row.put("money", "10.00");
            row.put("weight", "15");
            row.put("time", "2024-04-01 10:00:00");
            server.store.table("depreciation_orders").add(row);
        }
        MoneyOtherActivity screen = start(MoneyOtherActivity.class, new Intent());
        // The first page holds 15 rows, yet the totals cover all 16: ￥240.0 + 14 × ￥10.00 =
        // ￥380.0, and 150.0 + 14 × 15 = 360.0 kg.
        waitForRows(screen, R.id.act_money_sqg_set_listview, 15);
        assertEquals("￥380.0", text(screen, R.id.act_money_sqg_set_all_msg));
        assertEquals("360.0", text(screen, R.id.act_money_sqg_set_canye_msg));
        // Loading more brings the one remaining row, for 16 in all.
        screen.onLoadMore();
        waitForRows(screen, R.id.act_money_sqg_set_listview, 16);
    }
}
