/*
 * Drives the finance screens under Robolectric against the fake server's store and checks the
 * texts they show. Every test first signs in as the same account in signInAsShopOne. It then
 * starts a screen with start, using either a bare Intent or the intent that a function-tab entry
 * produces through fromMenu. It polls with waitForText until every expected string appears. shown
 * flattens a screen's visible text, including every adapter row, so assertions see whole lists.
 * Some tests add rows to server.store or walk a settlement before starting the screen they check,
 * which changes the data that screen reads.
 */
package com.bj.ruiqi.icpos;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.FunMoneyAddAndBuyLogActivity;
import com.bj.ruiqi.icpos.activity.FunMoneyDepositLogActivity;
import com.bj.ruiqi.icpos.activity.FunMoneyYingFuActivity;
import com.bj.ruiqi.icpos.activity.FunReceivableActivity;
import com.bj.ruiqi.icpos.activity.FunReceivableUserActivity;
import com.bj.ruiqi.icpos.activity.FunSaleLogActivity;
import com.bj.ruiqi.icpos.activity.GasOrderInfoNoEndActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.activity.MoneyDueActivity;
import com.bj.ruiqi.icpos.activity.MoneyDueTwoActivity;
import com.bj.ruiqi.icpos.activity.MoneyReceivableUserActivity;
import com.bj.ruiqi.icpos.activity.MoneySaleActivity;
import com.bj.ruiqi.icpos.activity.PayMoneyDetailsActivity;
import com.bj.ruiqi.icpos.activity.SettlementBottleScanZPActivity;
import com.bj.ruiqi.icpos.activity.SettlementSubmitActicity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Finance as shop 1 sees it: sales, receivables, payables, deposits and customer balances. */
public class FinanceTest extends AppTestBase {

    /**
     * Runs before every test, so each screen loads for the same account, and the fixture totals
     * below belong to it.
     */
    @Before
    public void signInAsShopOne() {
        signIn("13800000001");
    }

    @Test
    public void salesFromTheFunctionMenuFollowTheDateRangeByType() throws Exception {
        // The heading traces as 240 for 2 cylinders of 15kg (30KG) plus 1200 for 3 of 50kg
        // (150KG), giving 1440. No parts section appears because no completed order holds parts in
        // the base fixture.
        FunSaleLogActivity sales = start(FunSaleLogActivity.class, fromMenu("销售收入"));
        waitForText(sales, "液化气", "￥1440.00", "15kg液化气", "2", "30KG", "￥240.00", "50kg液化气", "3", "150KG", "￥1200.00");
        assertFalse(shown(sales).contains("配件"));
        // pickDate months are zero-based, so 4 means May. Narrowing both ends to 2024-5-8 leaves
        // the 240 plus one 50kg cylinder at 400, giving 640.
        pickDate(sales, R.id.layout_start_time_layout, 2024, 4, 8);
        pickDate(sales, R.id.layout_end_time_layout, 2024, 4, 8);
        waitForText(sales, "￥640.00", "1", "50KG", "￥400.00");
        assertFalse(shown(sales).contains("￥1200.00"));
    }

    @Test
    public void mineTabSalesListTheCompletedOrdersWithTheirTotal() throws Exception {
        MoneySaleActivity sales = start(MoneySaleActivity.class, new Intent());
        waitForText(sales, "销售总额：￥1440.00", "单号:GO202405080004", "收入:240.00", "客户:王建国", "押金:100.00",
                "单号:GO202405070006", "客户:华北食品厂");
        // GO202405100001 is the undispatched order that the settlement test walks, so its absence
        // shows that orders still open are left out.
        assertFalse(shown(sales).contains("单号:GO202405100101"));
        assertFalse(shown(sales).contains("单号:GO202405100001"));
    }

    @Test
    public void receivablesListWhoOwesThenOnesDebtsRepaymentsAndAPayment() throws Exception {
        FunReceivableActivity owing = start(FunReceivableActivity.class, fromMenu("应收款"));
        // The heading 440 is the sum of the two owing rows, 200 and 240. Customers owing nothing
        // are left out, and the next line uses the full text dump as its failure message.
        waitForText(owing, "￥440.00", "￥200.00", "姓名:老北京面馆[商业]", "￥240.00", "姓名:华北食品厂[工业]", "13700000006");
        assertFalse(shown(owing).toString(), shown(owing).contains("姓名:好再来饭店[商业]") || shown(owing).contains("姓名:川味小馆[商业]"));
        ((ListView) owing.findViewById(R.id.act_fun_money_yingfu_listview)).performItemClick(null, 2, 1);
        // nextScreen reads the intent the row tap started, and start launches that screen with
        // those extras so it knows the customer.
        FunReceivableUserActivity user = start(FunReceivableUserActivity.class, nextScreen(owing));
        waitForText(user, "欠款记录", "客户:华北食品厂[工业]", "￥300.00", "商品欠款", "押金欠款", "订单号:GO202405010012");

        // The right tab switches from debts to repayments. list then finds the visible fragment's
        // ListView, because hidden subtrees are skipped.
        click(user, R.id.include_tab_botton_back_rb_right);
        waitForText(user, "现金", "￥100.00", "收缴时间:2024-05-09 16:00:00");
        // Position 1 of the repayments list opens the detail of the 100 cash repayment shown
        // above.
        list(user.getWindow().getDecorView()).performItemClick(null, 1, 0);
        PayMoneyDetailsActivity pay = start(PayMoneyDetailsActivity.class, nextScreen(user));
        assertTrue(shown(pay).containsAll(asList("订单号：GO202405010012", "华北食品厂", "[工业]", "13700000006", "￥100.00", "陈明", "现金")));
    }

    @Test
    public void customersAccountShowsWhatIsOwedAndOpensAPayment() throws Exception {
        // Started without extras; the row tapped below supplies the customer to the account
        // screen.
        FunReceivableActivity owing = start(FunReceivableActivity.class, new Intent());
        waitForText(owing, "姓名:华北食品厂[工业]");
        ((ListView) owing.findViewById(R.id.act_fun_money_yingfu_listview)).performItemClick(null, 2, 1);
        MoneyReceivableUserActivity account = start(MoneyReceivableUserActivity.class, nextScreen(owing));
        waitForText(account, "华北食品厂", "商品欠款", "￥200.00", "押金欠款", "￥400.0", "欠款:￥300.00");
        // The second radio option swaps the debt rows for repayment rows and their total.
        click(account, R.id.act_shop_money_rb2);
        waitForText(account, "商品还款", "￥100.00", "现金", "缴款:￥100.00");
        ((ListView) account.findViewById(R.id.act_shop_money_listview)).performItemClick(null, 1, 0);
        PayMoneyDetailsActivity pay = start(PayMoneyDetailsActivity.class, nextScreen(account));
        assertTrue(shown(pay).contains("订单号：GO202405010012"));
    }

    @Test
    public void payablesListBalancesAndDepositsThenTheirLogs() throws Exception {
        // The headings are the balance total 460 and the deposit total 500. Customers holding
        // neither are not listed.
        FunMoneyYingFuActivity payables = start(FunMoneyYingFuActivity.class, fromMenu("应付款"));
        waitForText(payables, "￥460.00", "￥500.00", "姓名:王建国[居民]", "￥100.00", "姓名:华北食品厂[工业]", "￥300.00");
        assertFalse(shown(payables).contains("姓名:钱伟[居民]") || shown(payables).contains("姓名:李秀英[居民]"));

        // The top-left and top-right buttons open the balance log and the deposit log; payables
        // stays the source of both intents.
        click(payables, R.id.include_top_button_left_layout);
        FunMoneyAddAndBuyLogActivity log = start(FunMoneyAddAndBuyLogActivity.class, nextScreen(payables));
        // The recharge tab opens first. Its heading 700 is the figure that recordsLoadFifteenAPage
        // adds 14 × 10 to.
        waitForText(log, "￥700.00", "￥240.00", "姓名:王建国[居民]", "￥500.00", "现金", "充值", "单号:CZ202405100003");
        // Switching to the consumption tab replaces the list, so a recharge number must vanish
        // from it.
        click(log, R.id.include_tab_radioButton_right);
        waitForText(log, "单号:XF202405080002", "消费", "余额");
        assertFalse(shown(log).contains("单号:CZ202405100003"));

        click(payables, R.id.include_top_button_right_layout);
        FunMoneyDepositLogActivity deposits = start(FunMoneyDepositLogActivity.class, nextScreen(payables));
        // Deposit rows in both directions are listed: one paid out on a return order and one taken
        // in on a gas order. A further return order number must not be listed.
        waitForText(deposits, "￥600.00", "￥500.00", "客户:老北京面馆", "押金支出", "订单号:TP202405080003",
                "客户:华北食品厂", "押金收入", "订单号:GO202405070006");
        assertFalse(shown(deposits).contains("订单号:TP202405090002"));
    }

    @Test
    public void mineTabPayablesShowDepositsAndBalancesAndSearch() throws Exception {
        // The deposit and balance totals here match the function-tab figures 500 and 460.
        MoneyDueTwoActivity payables = start(MoneyDueTwoActivity.class, new Intent());
        waitForText(payables, "押金统计", "￥500.00", "余额统计", "￥460.00", "客户:王建国", "押金:￥100.00", "余额:￥460.00",
                "客户:老北京面馆");
        // A phone search narrows the list to the one matching customer, whose balance shows as
        // 0.00.
        type(payables, R.id.act_user_manager_search_et, "13700000006");
        click(payables, R.id.act_user_manager_search_img);
        waitForText(payables, "客户:华北食品厂", "押金:￥300.00", "￥0.00");
        assertFalse(shown(payables).contains("客户:王建国"));
    }

    @Test
    public void shopDepositsAndBalancesByCustomerType() throws Exception {
        // The first tab lists deposits per customer. The right tab groups balances by customer
        // type with a count and a subtotal, for example 居民 with 3 customers and 460.00.
        MoneyDueActivity due = start(MoneyDueActivity.class, new Intent());
        waitForText(due, "门店押金", "客户余额", "客户", "手机号", "金额", "王建国", "100.00", "华北食品厂", "300.00");
        click(due, R.id.include_tab_botton_back_rb_right);
        waitForText(due, "客户类型", "数量", "余额小计", "居民", "3", "460.00", "工业", "1");
        // The second radio option swaps the type summary for a per-customer list, so the type
        // label disappears.
        click(due, R.id.include_radion_rb2);
        waitForText(due, "王建国", "13700000001", "460.00");
        assertFalse(shown(due).contains("居民"));
    }

    @Test
    public void aSettlementLeftOwingShowsAmongTheReceivables() throws Exception {
        // Walks a whole settlement of the undispatched order GO202405100001, leaving debt on it,
        // then checks that receivables rise by that debt.
        final GasOrderInfoNoEndActivity details = start(GasOrderInfoNoEndActivity.class,
                new Intent().putExtra("OrderInfo", "GO202405100001"));
        waitForText(details, "未派发");
        click(details, R.id.act_gas_order_details_settlement);
        final SettlementBottleScanZPActivity scan = start(SettlementBottleScanZPActivity.class, nextScreen(details));
        // The scan screen shows a loading message while it fetches. A code is typed only once that
        // message is gone or absent.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View loading = scan.findViewById(R.id.framework_loading_message);
                return loading == null || !loading.isShown();
            }
        });
        // One cylinder code is entered by hand, and the test waits until the scan list holds
        // exactly that one row.
        type(scan, R.id.include_bottle_edittext_Num, "A1103");
        click(scan, R.id.include_bottle_button_Num);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) scan.findViewById(R.id.act_bottle_scans_listview)).getAdapter().getCount() == 1;
            }
        });
        click(scan, R.id.act_bottle_scans_button_next);
        // Next raises a dialog; pressing its btn_neg button is what leads to the submit screen
        // started below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        final SettlementSubmitActicity submit = start(SettlementSubmitActicity.class, nextScreen(scan));
        // The amount fills in asynchronously, so the debt form is opened only after it shows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) submit.findViewById(R.id.act_settlement_submint_money)).getText().length() > 0;
            }
        });
        // The debt dialog takes a contract number before its own submit, so the debt is recorded
        // ahead of the main submit.
        click(submit, R.id.act_settlement_submint_qiankuan_layout);
        Dialog debt = ShadowDialog.getLatestDialog();
        ((TextView) debt.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_number)).setText("HT001");
        debt.findViewById(R.id.layout_dialog_edittext_qiankuan_submint).performClick();
        // Submitting asks for a pay type. The first radio option is chosen and confirmed, and the
        // screen finishing marks the settlement as done.
        click(submit, R.id.act_settlement_submint_btn);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.layout_dialog_pay_type_radiobutton1)).setChecked(true);
        pay.findViewById(R.id.layout_dialog_pay_type_submint).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        FunReceivableActivity owing = start(FunReceivableActivity.class, new Intent());
        // Receivables now total 560, the earlier 440 plus the 120 left owing on this order, which
        // shows as a new row.
        waitForText(owing, "￥560.00", "姓名:王建国[居民]", "￥120.00");
    }

    @Test
    public void anEndDateBeforeTheStartIsRefusedOnce() throws Exception {
        FunSaleLogActivity sales = start(FunSaleLogActivity.class, new Intent());
        waitForText(sales, "￥1440.00");
        // With the start at 2024-5-9, an end of 2024-5-8 is refused with a toast, and the end
        // field never takes that date.
        pickDate(sales, R.id.layout_start_time_layout, 2024, 4, 9);
        waitForText(sales, "2024-5-9");
        pickDate(sales, R.id.layout_end_time_layout, 2024, 4, 8);
        toast("起始时间不能大于结束时间");
        assertFalse(shown(sales).contains("2024-5-8"));
    }

    @Test
    public void aRefusedStartDateIsNotKeptAndAStartAfterTheEndIsRefused() throws Exception {
        FunSaleLogActivity sales = start(FunSaleLogActivity.class, new Intent());
        waitForText(sales, "￥1440.00");
        // A start in 2030 is after today, so it is refused and not stored. That is why the end
        // 2024-5-8 is accepted next instead of clashing with it.
        pickDate(sales, R.id.layout_start_time_layout, 2030, 0, 1);
        toast("起始时间不能大于当前时间");
        pickDate(sales, R.id.layout_end_time_layout, 2024, 4, 8);
        waitForText(sales, "2024-5-8");
        // Now a start after the stored end is refused, and the start field keeps no 2024-5-9.
        pickDate(sales, R.id.layout_start_time_layout, 2024, 4, 9);
        toast("起始时间不能大于结束时间");
        assertFalse(shown(sales).contains("2024-5-9"));
    }

    @Test
    public void partsOfACompletedOrderCountUnderPartsAndOpenOrdersAreNoSale() throws Exception {
        // Copies the stored open order so the original row keeps its fields. The copy gets a new
        // number, status 4 and one part line of 2 units worth 70.00.
        Map<String, Object> order = new LinkedHashMap<String, Object>(server.store.find("gas_orders", "order_sn", "GO202405100001"));
        Map<String, Object> part = new LinkedHashMap<String, Object>();
        part.put("goods_name", "减压阀");
        part.put("goods_type", "2");
        part.put("goods_num", "2");
        part.put("goods_amount", "70.00");
        order.put("order_sn", "GO202405100009");
        order.put("status", "4");
        order.put("data", asList(part));
        server.store.table("gas_orders").add(order);
        FunSaleLogActivity sales = start(FunSaleLogActivity.class, new Intent());
        // Gas stays at 1440 while the parts section shows 70.00 for 2 units, so the copy counts
        // only under parts, and the open original adds nothing.
        waitForText(sales, "液化气", "￥1440.00", "配件", "￥70.00", "配件名称", "减压阀", "2");
    }

    @Test
    public void recordsLoadFifteenAPage() throws Exception {
        // Adds 14 cash recharges of 10.00 with distinct numbers CZ202403010010 to CZ202403010023
        // and times 08:10 to 08:23.
        for (int i = 0; i < 14; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("balance_sn", "CZ2024030100" + (10 + i));
            row.put("kehu_id", "2");
            row.put("shop_id", "1");
            row.put("status", "1");
            row.put("money", "10.00");
            row.put("pay_typename", "现金");
            row.put("time", "2024-03-01 08:" + (10 + i) + ":00");
            server.store.table("kehu_payments").add(row);
        }
        final FunMoneyAddAndBuyLogActivity log = start(FunMoneyAddAndBuyLogActivity.class, new Intent());
        // The first page stops at 15 rows. The heading already counts every row, 700 plus 14 × 10
        // giving 840.
        waitForRows(log, R.id.act_fun_money_yingfu_listview, 15);
        assertTrue(shown(log).contains("￥840.00"));
        // Calling onLoadMore directly fetches the next page, bringing the list to 16 rows.
        log.onLoadMore();
        waitForRows(log, R.id.act_fun_money_yingfu_listview, 16);
    }

    /** Opens the function tab's entry and returns the intent of the screen it starts. */
    private static Intent fromMenu(String label) throws Exception {
        // A fresh MainActivity is started each call. functionTexts must run before clickEntry so
        // the grid entries exist when the label is searched.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tab2_layout);
        FunctionTabTest.functionTexts(main);
        FunctionTabTest.clickEntry(main, label);
        return nextScreen(main);
    }

    /** The list of the fragment that shows now. */
    private static ListView list(View view) {
        // Hidden subtrees are skipped, so only a list inside the visible fragment can match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == R.id.frag_time_and_listview_lv) {
            return (ListView) view;
        }
        // The search is depth-first; the first match in child order wins, and null means no
        // visible list was found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls until the screen shows every given text, in any order. On timeout the AssertionError
     * from waitFor is replaced by one whose message is the full list of shown texts, so a failure
     * prints what the screen did show.
     */
    private static void waitForText(final Activity screen, final String... texts) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shown(screen).containsAll(asList(texts));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(shown(screen).toString());
        }
    }

    private static List<String> shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** The texts the view shows, with every row of its lists, not only those laid out on screen. */
    private static List<String> shown(View view) {
        List<String> found = new ArrayList<String>();
        // Views that are not VISIBLE, whether INVISIBLE or GONE, add nothing, and neither do their
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // ListView is tested before ViewGroup because its children are only the rows laid out.
        // Asking the adapter for each position with no recycled view builds every row, and a null
        // adapter gives no rows.
        if (view instanceof ListView) {
            ListAdapter rows = ((ListView) view).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                found.addAll(shown(rows.getView(i, null, (ListView) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        return found;
    }
}
