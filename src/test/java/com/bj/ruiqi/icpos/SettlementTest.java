/*
 * Robolectric tests of settling an open gas order, step by step: the order details, the
 * full-bottle scan, a question about empty bottles, the empty-bottle scan, a question about
 * remaining gas, the remaining-gas screen, the submit screen and the pay dialog. The points, debt,
 * QR-pay and online-order screens are tested as well. Private helpers reach each step by walking
 * every earlier one (settle, emptiesIntent, submitScreen, yuqiScreen), so each test starts from
 * the intent the app itself built. State is shared in two places: the local BottleInfoBean table,
 * emptied before each test, and server.store, whose rows the app changes and the tests then read.
 * Each scan input waits until the screen's loading overlay is hidden.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.GasOrderInfoNoEndActivity;
import com.bj.ruiqi.icpos.activity.NewOrderBusActivity;
import com.bj.ruiqi.icpos.activity.OnlineSettlementActivity;
import com.bj.ruiqi.icpos.activity.SettleYqCqActivity;
import com.bj.ruiqi.icpos.activity.SettlementBottleScanKPActivity;
import com.bj.ruiqi.icpos.activity.SettlementBottleScanZPActivity;
import com.bj.ruiqi.icpos.activity.SettlementJifenAcitivty;
import com.bj.ruiqi.icpos.activity.SettlementSubmitActicity;
import com.bj.ruiqi.icpos.activity.SettlementYuqiActivity;
import com.bj.ruiqi.icpos.activity.WxPayActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.net.GasYuqiResponse;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settlement of an open gas order (scans, remaining gas, points, submit and pay) and online orders. */
public class SettlementTest extends AppTestBase {

    @Before
    public void noBottlesScannedYet() throws Exception {
        // Scanned bottles are kept in the local database, so rows from earlier tests would
        // otherwise show up in the scan lists and the counts below.
        db().delete(BottleInfoBean.class);
    }

    @Test
    public void fullBottlesAreScannedByTagAndByNumberOnceEachAndOnlyKnownOnes() throws Exception {
        // The controller is kept, not just the activity, because tag() delivers chips through
        // newIntent on it.
        ActivityController<SettlementBottleScanZPActivity> scan = Robolectric.buildActivity(
                SettlementBottleScanZPActivity.class, settle("GO202405100002")).setup();
        final ListView list = (ListView) scan.get().findViewById(R.id.act_bottle_scans_listview);
        tag(scan, 0x04, 0xA1, 0x11, 0x05);
        rows(list, 1);
        typeNumber(scan.get(), "A1103");
        rows(list, 2);
        tag(scan, 0x04, 0xEE, 0xEE, 0xEE);
        toast("无此钢瓶信息");
        tag(scan, 0x04, 0xA1, 0x12, 0x01);
        toast("该钢瓶不在本店");
        tag(scan, 0x04, 0xA1, 0x11, 0x03);
        toast("该钢瓶已添加，请选择其他钢瓶");
        // Only the first two inputs were accepted. The three refused chips added nothing to the
        // list.
        assertEquals(2, list.getAdapter().getCount());
        // The number typed second sits at index 0, so the list shows the latest added bottle
        // first.
        assertEquals("A1103", ((BottleInfoBean) list.getAdapter().getItem(0)).getNumber());
        // Both accepted bottles are stored locally under the full-bottle flag and this order's
        // number, which is how the later steps find them.
        assertEquals(2, db().selector(BottleInfoBean.class)
                .where("flag", "=", Constants.SETTLEMENT_ZP).and("order_number", "=", "GO202405100002").findAll().size());
        click(scan.get(), R.id.act_bottle_scans_button_next);
        // The screen will not go on because the two scanned bottles do not fit the order's goods.
        toast("钢瓶规格或数量不符");
    }

    @Test
    public void theCustomersEmptyBottlesAreTakenBackWithTheirServerPrices() throws Exception {
        SettlementBottleScanKPActivity back = start(SettlementBottleScanKPActivity.class, emptiesIntent("GO202405100001", "A1103"));
        addByNumber(back, "A1301");
        // Earlier toasts are cleared, so the check below can only pass on the toast raised by this
        // typed number.
        ShadowToast.reset();
        typeNumber(back, "A1302");
        toast("钢瓶不属于此用户");
        click(back, R.id.act_bottle_scans_button_next);
        // Saying no to remaining gas skips the weighing screens and goes straight to submit.
        answer("是否有余气?", R.id.btn_neg);
        Intent submit = nextScreen(back);
        assertEquals(SettlementSubmitActicity.class.getName(), submit.getComponent().getClassName());
        // The server's price for each returned empty travels inside the intent as a serialized
        // response.
        GasYuqiResponse prices = (GasYuqiResponse) submit.getSerializableExtra("gasYuqiResponse");
        assertEquals("A1301", prices.getResultInfo().getGas_price().get(0).getNumber());
        assertEquals("8.00", prices.getResultInfo().getGas_price().get(0).getPrice());
    }

    @Test
    public void householdRemainingGasIsWeighedAtTheServersPrice() throws Exception {
        SettlementYuqiActivity yuqi = yuqiScreen();
        View row = ((ListView) yuqi.findViewById(R.id.act_settlement_yuqi_listview)).getChildAt(0);
        // 16.4kg is the bottle's own value shown on the row, and 8.00 is the server's price per
        // kg.
        assertEquals("[A1301, 液化气15kg, 16.4kg, ￥8.00, 0kg]", texts(row).toString());
        // 35 is refused with an error in the dialog.
        assertEquals("填写重量不符", weigh(yuqi, "35"));
        weigh(yuqi, "20.4");
        // The accepted 20.4 minus the 16.4 shown on the row is 4.0 kg. At 8.00 a kg that gives
        // 32.0.
        assertEquals("￥32.0(4.0kg)", text(yuqi, R.id.act_settlement_yuqi_money));
        click(yuqi, R.id.act_settlement_yuqi_next);
        // The 32 from the line above is passed on as zoon_money to the submit screen.
        assertEquals(32f, nextScreen(yuqi).getFloatExtra("zoon_money", 0), 0.001);
    }

    @Test
    public void industrialRemainingGasGoesOnWithTheServersPrices() throws Exception {
        // Sets the order's status to "1", the value the other tests expect of an unpaid open
        // order.
        server.store.find("gas_orders", "order_sn", "GO202405070006").put("status", "1");
        SettlementBottleScanKPActivity back = start(SettlementBottleScanKPActivity.class,
                emptiesIntent("GO202405070006", "B2102", "B2103"));
        addByNumber(back, "B2301");
        click(back, R.id.act_bottle_scans_button_next);
        answer("是否有余气?", R.id.btn_pos);
        Intent kp = nextScreen(back);
        assertEquals(800f, kp.getFloatExtra("money_Yinfu", 0), 0.001);
        final SettleYqCqActivity yqcq = start(SettleYqCqActivity.class, kp);
        type(yqcq, R.id.act_yuqi_cq_weight, "5");
        type(yqcq, R.id.act_yuqi_cq_money, "42.5");
        final Intent[] submit = new Intent[1];
        // The next button is clicked again on each poll, and the check passes only once the intent
        // it started carries the price response.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                click(yqcq, R.id.act_yuqi_cq_next);
                submit[0] = shadowOf(yqcq).getNextStartedActivity();
                return submit[0].getSerializableExtra("gasYuqiResponse") != null;
            }
        });
        assertEquals(42.5f, submit[0].getFloatExtra("zoon_money", 0), 0.001);
        assertEquals(5f, submit[0].getFloatExtra("zoon_weight", 0), 0.001);
        GasYuqiResponse prices = (GasYuqiResponse) submit[0].getSerializableExtra("gasYuqiResponse");
        assertEquals("8.00", prices.getResultInfo().getGas_price().get(0).getPrice());
        // The server also returns pz alongside the price, and it reaches the submit screen
        // unchanged.
        assertEquals("45.0", prices.getResultInfo().getGas_price().get(0).getPz());
    }

    @Test
    public void pointsScreenOpensFromTheSubmitWithTheOrdersRows() throws Exception {
        SettlementSubmitActicity submit = submitScreen();
        click(submit, R.id.act_settlement_submint_jifen_layout);
        Intent points = nextScreen(submit);
        assertEquals(SettlementJifenAcitivty.class.getName(), points.getComponent().getClassName());
        SettlementJifenAcitivty jifen = start(SettlementJifenAcitivty.class, points);
        assertEquals("积分：240.0", text(jifen, R.id.act_settlement_jifen_num));
        ListView list = (ListView) jifen.findViewById(R.id.act_settlement_jifen_listview);
        assertEquals("[15kg液化气2, 1, 0.00]", texts(rows(list, 1)).toString());
        click(jifen, R.id.act_settlement_jifen_submit);
        // Confirming the points screen returns RESULT_OK to the submit screen.
        assertEquals(Activity.RESULT_OK, shadowOf(jifen).getResultCode());
    }

    @Test
    public void cashSubmitEndsTheOrderWithItsBottlesAndAmount() throws Exception {
        final SettlementSubmitActicity submit = submitScreen();
        assertEquals("￥220.0", text(submit, R.id.act_settlement_submint_money));
        // stock is the store's own row for the goods, so reading num again after paying shows the
        // server's change.
        Map<String, Object> stock = server.store.where("goods", "type_name", "15kg").get(0);
        int held = Integer.parseInt((String) stock.get("num"));
        Dialog pay = payDialog(submit, R.id.layout_dialog_pay_type_radiobutton1);
        // A cash payment closes the dialog, unlike the refused balance payment below, which leaves
        // it open.
        assertFalse(pay.isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        Map<String, Object> order = server.store.find("gas_orders", "order_sn", "GO202405100001");
        assertEquals("4", order.get("status"));
        assertEquals("220.00", order.get("pay_money"));
        assertEquals("100.0", order.get("deposit"));
        // Cash is recorded as pay type "0". The balance payment below is recorded as "2".
        assertEquals("0", order.get("order_paytype"));
        assertEquals("A1103", ((Map<?, ?>) ((List<?>) order.get("zp_bottle")).get(0)).get("number"));
        Map<String, Object> bottle = server.store.find("bottles", "number", "A1103");
        // After settlement the bottle carries kid "1" and an empty shop_id.
        assertEquals("1", bottle.get("kid"));
        assertEquals("", bottle.get("shop_id"));
        // Exactly one unit of the goods leaves the shop's stock.
        assertEquals(String.valueOf(held - 1), stock.get("num"));
        List<Map<String, Object>> log = server.store.where("stock_logs", "documentsn", "GO202405100001");
        assertEquals("A1103", log.get(0).get("goods_propety"));
        List<BottleInfoBean> left = db().selector(BottleInfoBean.class).findAll();
        // Settling clears this order's scans from the local database. Either null or an empty list
        // passes.
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void qrPaymentOpensThePayPageWithTheOrderAndAmountAndStaysUnpaid() throws Exception {
        SettlementSubmitActicity submit = submitScreen();
        payDialog(submit, R.id.layout_dialog_pay_type_radiobutton3);
        Intent page = nextScreen(submit);
        assertEquals("GO202405100001", page.getStringExtra("number"));
        assertEquals("220.0", page.getStringExtra("money"));
        WxPayActivity wx = start(WxPayActivity.class, page);
        WebView view = (WebView) wx.findViewById(R.id.webView_wxpay);
        String payPage = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A foreign URL is claimed by the client, which returns true, and the page already loaded
        // stays the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://other.example/pay/success"));
        assertEquals(payPage, shadowOf(view).getLastLoadedUrl());
        client.onPageFinished(view, "http://other.example/pay/success");
        // Neither a finished foreign page nor the own page with a back=success suffix may confirm
        // the payment.
        client.onPageFinished(view, payPage + "&back=success");
        // Ten seconds of main-looper time are run so any delayed work from those callbacks would
        // already have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, wx.findViewById(R.id.ll_wxpay_sure).getVisibility());
        assertFalse(wx.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wx).getResultCode());
        // The order stays at status "1", unpaid.
        assertEquals("1", server.store.find("gas_orders", "order_sn", "GO202405100001").get("status"));
    }

    @Test
    public void anOnlineOrderOfChosenGoodsIsHeldByTheServer() throws Exception {
        signIn("13800000001");
        loadShippers();
        NewOrderBusActivity bus = start(NewOrderBusActivity.class, null);
        ListView list = (ListView) bus.findViewById(R.id.act_new_order_bus_listview);
        rows(list, 5);
        // The fourth of the five goods rows is the 15kg one, and it is tapped twice.
        View row = list.getChildAt(3);
        assertEquals("液化气15kg", ((TextView) row.findViewById(R.id.item_online_gas_name)).getText().toString());
        row.findViewById(R.id.item_online_gas_right_img_add).performClick();
        row.findViewById(R.id.item_online_gas_right_img_add).performClick();
        assertEquals("去结算(2)", text(bus, R.id.act_new_order_bus_btton));
        // Two bottles total 440.0, which includes 200.0 of deposit, that is, 100.0 a bottle.
        assertEquals("￥440.0(含押金￥200.0)", text(bus, R.id.act_new_order_bus_money));
        // The first shop in the popup is picked before going on to settlement.
        pickInPopup(bus, R.id.act_new_order_bus_select_shop, 0);
        click(bus, R.id.act_new_order_bus_btton);
        OnlineSettlementActivity online = start(OnlineSettlementActivity.class, nextScreen(bus));
        assertEquals("送气工：刘强", text(online, R.id.act_online_settlement_top));
        click(online, R.id.act_online_settlement_btton);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.layout_dialog_pay_type_radiobutton1)).setChecked(true);
        pay.findViewById(R.id.layout_dialog_pay_type_submint).performClick();
        // table returns the store's live list, so the poll sees the order the app adds.
        final List<Map<String, Object>> orders = server.store.table("shipper_orders");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !orders.isEmpty();
            }
        });
        assertEquals("1", orders.get(0).get("shipper_id"));
        // The held order records 240.00, which is 440 minus the 200.00 deposit, and the deposit is
        // kept in its own field.
        assertEquals("240.00", orders.get(0).get("money"));
        assertEquals("200.00", orders.get(0).get("deposit"));
    }

    @Test
    public void returnedBottlesNetTheDepositAndRemainingGasLowersWhatIsPaidFromTheBalance() throws Exception {
        SettlementYuqiActivity yuqi = yuqiScreen();
        weigh(yuqi, "20.4");
        click(yuqi, R.id.act_settlement_yuqi_next);
        final SettlementSubmitActicity submit = start(SettlementSubmitActicity.class, nextScreen(yuqi));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(submit, R.id.act_settlement_submint_money).length() > 0;
            }
        });
        // Returning one empty offsets the 100.0 deposit of the one full bottle, so the shown
        // deposit is 0.0.
        assertEquals("￥0.0", text(submit, R.id.act_settlement_submint_money_yajin));
        assertEquals("-￥32.0", text(submit, R.id.act_settlement_submint_money_yuqi));
        // 220.0 minus the 100.0 deposit offset and the 32.0 remaining gas leaves 88.0 to pay.
        assertEquals("￥88.0", text(submit, R.id.act_settlement_submint_money));
        // Option 2 pays from the customer's balance, which is recorded as pay type "2".
        payDialog(submit, R.id.layout_dialog_pay_type_radiobutton2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        Map<String, Object> order = server.store.find("gas_orders", "order_sn", "GO202405100001");
        assertEquals("88.00", order.get("pay_money"));
        assertEquals("32.00", order.get("residual_gas"));
        assertEquals("2", order.get("order_paytype"));
        Map<String, Object> empty = server.store.find("bottles", "number", "A1301");
        // The empty goes back to shop "1" with is_open "0".
        assertEquals("1", empty.get("shop_id"));
        assertEquals("0", empty.get("is_open"));
        // The balance record is keyed by the order number with an XF prefix.
        assertEquals("88.00", server.store.find("kehu_payments", "balance_sn", "XFGO202405100001").get("money"));
    }

    @Test
    public void aBalanceBelowTheAmountIsRefusedAndTheOrderStaysOpen() throws Exception {
        // An existing spending record is copied, so every other column matches, and is added again
        // at 300.00 to lower the customer's balance.
        Map<String, Object> spent = new LinkedHashMap<String, Object>(
                server.store.find("kehu_payments", "balance_sn", "XF202405080002"));
        spent.put("money", "300.00");
        server.store.table("kehu_payments").add(spent);
        SettlementSubmitActicity submit = submitScreen();
        Dialog pay = payDialog(submit, R.id.layout_dialog_pay_type_radiobutton2);
        // A refused payment keeps the dialog open and shows the error in it.
        assertTrue(pay.isShowing());
        assertEquals("客户余额不足", ((TextView) pay.findViewById(R.id.layout_dialog_pay_type_error)).getText().toString());
        assertEquals("1", server.store.find("gas_orders", "order_sn", "GO202405100001").get("status"));
    }

    @Test
    public void settlingAnOrderKeepsTheBottlesScannedForAnother() throws Exception {
        SettlementBottleScanZPActivity other = start(SettlementBottleScanZPActivity.class, settle("GO202405100002"));
        // A bottle scanned for the other order must stay after this order is settled.
        addByNumber(other, "A1105");
        final SettlementSubmitActicity submit = submitScreen();
        payDialog(submit, R.id.layout_dialog_pay_type_radiobutton1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        List<BottleInfoBean> kept = db().selector(BottleInfoBean.class).where("flag", "=", Constants.SETTLEMENT_ZP).findAll();
        // Only the other order's full-bottle row is left. The settled order's scan was removed.
        assertEquals(1, kept.size());
        assertEquals("GO202405100002", kept.get(0).getOrder_number());
    }

    @Test
    public void aChosenPointDeductionStaysAndAnUnreadableDebtAmountIsRefused() throws Exception {
        SettlementSubmitActicity submit = submitScreen();
        click(submit, R.id.act_settlement_submint_jifen_layout);
        // The points screen's result is delivered directly, deducting 10.
        shadowOf(submit).receiveResult(nextScreen(submit), Activity.RESULT_OK, new Intent().putExtra("float_jifen", 10f));
        assertEquals("积分抵扣：10.0", text(submit, R.id.act_settlement_submint_jifen));
        // 220.0 minus the 10.0 points deduction is 210.0.
        assertEquals("￥210.0", text(submit, R.id.act_settlement_submint_money));
        click(submit, R.id.act_settlement_submint_qiankuan_layout);
        Dialog debt = ShadowDialog.getLatestDialog();
        ((TextView) debt.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_number)).setText("HT1");
        ((TextView) debt.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_money)).setText(".");
        debt.findViewById(R.id.layout_dialog_edittext_qiankuan_submint).performClick();
        toast("请输入正确的欠款金额");
        assertTrue(debt.isShowing());
        assertEquals("￥210.0", text(submit, R.id.act_settlement_submint_money));
    }

    @Test
    public void remainingGasRefusesAnUnreadableWeightAndHandsOnEachBottleOnce() throws Exception {
        SettlementYuqiActivity yuqi = yuqiScreen();
        // "." is refused with the same error as an out-of-range weight.
        assertEquals("填写重量不符", weigh(yuqi, "."));
        weigh(yuqi, "20.4");
        click(yuqi, R.id.act_settlement_yuqi_next);
        nextScreen(yuqi);
        // Pressing next a second time must not add the bottle again. The list handed on still
        // holds one entry.
        click(yuqi, R.id.act_settlement_yuqi_next);
        assertEquals(1, ((List<?>) nextScreen(yuqi).getSerializableExtra("yuqiData")).size());
    }

    /** Opens the shop's open order as the details screen does and taps its settlement button. */
    private Intent settle(String orderSn) throws Exception {
        signIn("13800000001");
        final GasOrderInfoNoEndActivity details = start(GasOrderInfoNoEndActivity.class,
                new Intent().putExtra("OrderInfo", orderSn));
        // The status text fills in only after the order's details load, and the settlement button
        // is pressed after that.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(details, R.id.include_order_info_top_status).length() > 0;
            }
        });
        click(details, R.id.act_gas_order_details_settlement);
        Intent scan = nextScreen(details);
        assertEquals(SettlementBottleScanZPActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    /** The empty-bottle scan of the order after its full bottles were scanned by number. */
    private Intent emptiesIntent(String orderSn, String... fulls) throws Exception {
        SettlementBottleScanZPActivity scan = start(SettlementBottleScanZPActivity.class, settle(orderSn));
        for (String full : fulls) {
            addByNumber(scan, full);
        }
        click(scan, R.id.act_bottle_scans_button_next);
        // Saying yes to empties leads to the empty-bottle scan instead of submit.
        answer("是否有空瓶?", R.id.btn_pos);
        return nextScreen(scan);
    }

    /** The submit screen of order GO202405100001 with A1103 scanned and no empties, its sums shown. */
    private SettlementSubmitActicity submitScreen() throws Exception {
        SettlementBottleScanZPActivity scan = start(SettlementBottleScanZPActivity.class, settle("GO202405100001"));
        // typeNumber is used once, not addByNumber. The rows check below then requires the one
        // bottle to be added.
        typeNumber(scan, "A1103");
        rows((ListView) scan.findViewById(R.id.act_bottle_scans_listview), 1);
        click(scan, R.id.act_bottle_scans_button_next);
        // Saying no to empties skips the empty scan, so the submit screen shows the full bottle's
        // price and deposit alone.
        answer("是否有空瓶?", R.id.btn_neg);
        final SettlementSubmitActicity submit = start(SettlementSubmitActicity.class, nextScreen(scan));
        // The total fills in only after the submit screen's load, so callers can read the sums at
        // once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(submit, R.id.act_settlement_submint_money).length() > 0;
            }
        });
        return submit;
    }

    /** The remaining-gas screen of order GO202405100001 with its empty bottle A1301 listed. */
    private SettlementYuqiActivity yuqiScreen() throws Exception {
        SettlementBottleScanKPActivity back = start(SettlementBottleScanKPActivity.class, emptiesIntent("GO202405100001", "A1103"));
        addByNumber(back, "A1301");
        click(back, R.id.act_bottle_scans_button_next);
        // Saying yes to remaining gas leads to the weighing screen, with A1301 as its one row.
        answer("是否有余气?", R.id.btn_pos);
        SettlementYuqiActivity yuqi = start(SettlementYuqiActivity.class, nextScreen(back));
        rows((ListView) yuqi.findViewById(R.id.act_settlement_yuqi_listview), 1);
        return yuqi;
    }

    /** Adds the bottle by its number, typed again until the screen's lookup and double-tap guard let it in. */
    private static void addByNumber(final Activity scan, final String number) throws Exception {
        final ListView list = (ListView) scan.findViewById(R.id.act_bottle_scans_listview);
        // The number is typed again on every poll until the list shows it, because a lookup still
        // running or the guard against double taps can drop an input.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                typeNumber(scan, number);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // The row is built with a null convertView, so rows that were never laid out
                    // can still be read.
                    if (texts(list.getAdapter().getView(i, null, list)).contains(number)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Enters the gross weight of the first row's bottle; returns the dialog's error text. */
    private static String weigh(SettlementYuqiActivity yuqi, String weight) {
        ListView list = (ListView) yuqi.findViewById(R.id.act_settlement_yuqi_listview);
        View row = list.getChildAt(0);
        // The row is selected first, then its weight cell opens the input dialog.
        list.performItemClick(row, 0, 0);
        row.findViewById(R.id.item_settlement_bottle_scan_table5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.layout_dialog_edittext_yuqi)).setText(weight);
        dialog.findViewById(R.id.layout_dialog_edittext_submint).performClick();
        // The error text is empty when the weight is accepted.
        return ((TextView) dialog.findViewById(R.id.layout_dialog_edittext_error)).getText().toString();
    }

    private static Dialog payDialog(Activity submit, int choice) {
        click(submit, R.id.act_settlement_submint_btn);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(choice)).setChecked(true);
        pay.findViewById(R.id.layout_dialog_pay_type_submint).performClick();
        // Idling runs the work posted by the submit click, so callers see the dialog's state
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    /** Holds a chip with this id to the reader once the screen's last lookup has ended. */
    private static void tag(ActivityController<?> scan, int... id) throws Exception {
        byte[] bytes = new byte[id.length];
        for (int i = 0; i < id.length; i++) {
            // The values are taken as ints so the calls need no casts. The cast to byte wraps
            // anything above 0x7F to a negative byte.
            bytes[i] = (byte) id[i];
        }
        settled(scan.get());
        // The chip reaches the running screen through newIntent, as a new intent does for an
        // activity already on screen.
        scan.newIntent(tagIntent(bytes));
    }

    /** Types a bottle number and adds it once the screen's last lookup has ended. */
    private static void typeNumber(Activity scan, String number) throws Exception {
        settled(scan);
        type(scan, R.id.include_bottle_edittext_Num, number);
        click(scan, R.id.include_bottle_button_Num);
    }

    private static void settled(final Activity scan) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View loading = scan.findViewById(R.id.framework_loading_message);
                // A missing overlay counts the same as a hidden one.
                return loading == null || !loading.isShown();
            }
        });
    }

    /** Waits for the list to hold the rows, lays it out and returns its first row. */
    private static View rows(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
        // 100 ms of main-looper time let the list lay out its children, so getChildAt(0) can
        // return a row and not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(0);
    }
}
