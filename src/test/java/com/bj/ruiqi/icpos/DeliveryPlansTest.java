/*
 * Exercises the delivery plan screens under Robolectric: listing a shop's plans and opening one,
 * creating a plan from goods out and goods back, changing a pending plan's goods, and the delivery
 * fragments hosted alone. Goods tables are reached through laidOutRows, which waits for rows and
 * lays them out, then rowView and clickRow, whose positions count a list's header. Screens are
 * chained by taking the Intent each one started and starting the next by hand. Several tests edit
 * server.store to make a submit fail or to read back what it saved, and two read getPs_all_list on
 * App.getInstance() to see what a save handed on.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bj.ruiqi.icpos.activity.AddBackLibraryActivity;
import com.bj.ruiqi.icpos.activity.AddDeliveryActivity;
import com.bj.ruiqi.icpos.activity.AddDeliverySubmitActivity;
import com.bj.ruiqi.icpos.activity.DeliveryDetailsActivty;
import com.bj.ruiqi.icpos.activity.FunDeliveryInfoActivity;
import com.bj.ruiqi.icpos.activity.FuncDeliveryOrderActivity;
import com.bj.ruiqi.icpos.activity.UpdataBackLibrarySubmitActivity;
import com.bj.ruiqi.icpos.activity.UpdataDeliverySubmitActivity;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.fragment.InFgDeliveryFragment;
import com.bj.ruiqi.icpos.fragment.InFgDeliveryLeftFragment;
import com.bj.ruiqi.icpos.fragment.InFgDeliveryRightFragment;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Delivery plans: the function menu's 配送计划单, their goods out and back, and the orphan fragment. */
public class DeliveryPlansTest extends AppTestBase {

    @Before
    public void signInAsShopOne() {
        // Runs before every test, so the plans and goods below are those this sign-in can see.
        signIn("13800000001");
    }

    @Test
    public void listsTheShopsPlansAndOpensOneWithItsGoodsOutAndBack() throws Exception {
        FuncDeliveryOrderActivity list = start(FuncDeliveryOrderActivity.class,
                new Intent(App.getContext(), FuncDeliveryOrderActivity.class));
        // The default date range shows the no_message text, and the plans appear only once the
        // start date moves back.
        waitForTexts(list, App.getContext().getString(R.string.no_message));
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        ListView rows = laidOutRows(list, R.id.order_layout_listview, 2);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("单号:PS202405100001", "单号:PS202405090002",
                "门店名称:朝阳门店", "备注:上午送到", "待审核")));
        // Position 1 is the first plan after the header, PS202405100001, whose details are
        // asserted below.
        clickRow(rows, 1);
        Intent opened = nextScreen(list);
        assertEquals(FunDeliveryInfoActivity.class.getName(), opened.getComponent().getClassName());

        FunDeliveryInfoActivity info = start(FunDeliveryInfoActivity.class, opened);
        // Waiting for the back table, header included, ensures both tables are filled before the
        // whole page is read in order.
        laidOutRows(info, R.id.act_fun_delivery_info_huiku_listview, 2);
        shown = texts(info.findViewById(R.id.hf_base_lin_sub));
        // The approval time is empty because the plan is still pending, and both change buttons
        // are shown.
        assertEquals(Arrays.asList("订单号：PS202405100001", "未审核", "门店名称：朝阳门店", "申请时间：2024-05-10", "审核时间：",
                "配送商品", "名称", "规格/名称", "数量", "重量", "液化气", "15kg", "20", "300", "配件", "减压阀", "5",
                "门店回库", "名称", "规格/名称", "数量", "液化气", "15kg", "10", "修改配送计划单", "修改回库计划单"), shown);
    }

    @Test
    public void createsAPlanWithTwoGoodsOutAndOneBack() throws Exception {
        FuncDeliveryOrderActivity list = start(FuncDeliveryOrderActivity.class,
                new Intent(App.getContext(), FuncDeliveryOrderActivity.class));
        list.findViewById(R.id.hf_base_right_lin).performClick();
        AddDeliveryActivity out = start(AddDeliveryActivity.class, nextScreen(list));
        ListView goods = laidOutRows(out, R.id.act_add_delivery_lv_right, 2);
        // One tap adds one of the first good in the first group.
        rowView(goods, 0).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        // Choosing the second group on the left refills the right table with that group's goods.
        clickRow((ListView) out.findViewById(R.id.act_add_delivery_lv_left), 1);
        goods = laidOutRows(out, R.id.act_add_delivery_lv_right, 3);
        rowView(goods, 1).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        rowView(goods, 1).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        // The footer total is 3: one from the first group plus two from the second.
        assertTrue(texts(out.findViewById(R.id.hf_base_lin_sub)).contains("数量：3"));
        click(out, R.id.act_add_delivery_btn_save);
        // Answering 是 leads on to the back-goods screen before the submit screen.
        answer("是否添加门店回库", "是");

        AddBackLibraryActivity back = start(AddBackLibraryActivity.class, nextScreen(out));
        clickRow(laidOutRows(back, R.id.act_add_delivery_lv_left, 2), 1);
        goods = laidOutRows(back, R.id.act_add_delivery_lv_right, 3);
        // In the back-goods screen a tap takes the whole stock of that row, so the plan later
        // shows 6 of 5kg.
        rowView(goods, 0).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        click(back, R.id.act_add_delivery_btn_save);

        AddDeliverySubmitActivity submit = start(AddDeliverySubmitActivity.class, nextScreen(back));
        type(submit, R.id.act_add_delivery_submit_tv_comment, "下午送");
        // The goods table is the store's own list, so clearing it, and later adding the copy back,
        // changes what the server sees.
        List<Map<String, Object>> catalogue = server.store.table("goods");
        List<Map<String, Object>> offered = new ArrayList<>(catalogue);
        catalogue.clear();
        click(submit, R.id.act_add_delivery_submit_btn_submit);
        // With no goods known to the server, the submit is refused and the screen stays open.
        toast("商品不存在");
        assertFalse(submit.isFinishing());
        catalogue.addAll(offered);
        click(submit, R.id.act_add_delivery_submit_btn_submit);
        toast("提交成功");
        assertTrue(submit.isFinishing());

        // Only one plan carries the comment, so the refused submit stored nothing.
        List<Map<String, Object>> plans = server.store.where("delivery_plans", "comment", "下午送");
        assertEquals(1, plans.size());
        // Two 15kg bottles give weight 30, as 20 give 300 in the first test, and the valve has an
        // empty weight.
        assertEquals("[{title=液化气, name=15kg, total=2, weight=30}, {title=配件, name=减压阀, total=1, weight=}]",
                plans.get(0).get("ps_data").toString());
        list = start(FuncDeliveryOrderActivity.class, new Intent(App.getContext(), FuncDeliveryOrderActivity.class));
        ListView rows = laidOutRows(list, R.id.order_layout_listview, 1);
        // The new plan's number in the list comes from the filling_no the server stored.
        assertTrue(texts(rows).contains("单号:" + plans.get(0).get("filling_no")));
        clickRow(rows, 1);
        FunDeliveryInfoActivity info = start(FunDeliveryInfoActivity.class, nextScreen(list));
        laidOutRows(info, R.id.act_fun_delivery_info_huiku_listview, 2);
        assertTrue(texts(info.findViewById(R.id.act_fun_delivery_info_huiku_layout)).containsAll(Arrays.asList("5kg", "6")));
    }

    /** While the plan is approved on the server its change is refused and the screen stays; then it is pending again. */
    private static void refusedWhileApproved(Map<String, Object> plan, Activity change) throws Exception {
        // find returns the stored row itself, so putting the status here changes what the server
        // checks on submit.
        plan.put("status", "1");
        click(change, R.id.act_updata_delivery_submit_btn_submit);
        toast("计划单已审核，不能修改");
        assertFalse(change.isFinishing());
        plan.put("status", "0");
        // The same plan is accepted only once in five seconds, so the clock moves on before the
        // next submit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    @Test
    public void changesAPendingPlansGoodsOutAndBack() throws Exception {
        Intent details = planIntent("PS202405090002");
        FunDeliveryInfoActivity info = start(FunDeliveryInfoActivity.class, details);
        click(info, R.id.act_fun_delivery_info_button_left);
        Intent opened = nextScreen(info);
        // The change screen receives the same plan that was opened, identified by its number.
        assertEquals("PS202405090002", planOf(opened).getFilling_no());
        AddDeliveryActivity out = start(AddDeliveryActivity.class, opened);
        ListView goods = laidOutRows(out, R.id.act_add_delivery_lv_right, 2);
        // Two taps on the second row give 燃气软管, 2, as the change screen then shows.
        rowView(goods, 1).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        rowView(goods, 1).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        click(out, R.id.act_add_delivery_btn_save);
        UpdataDeliverySubmitActivity changeOut = start(UpdataDeliverySubmitActivity.class, nextScreen(out));
        assertTrue(texts(changeOut.findViewById(R.id.hf_base_lin_sub)).containsAll(Arrays.asList(
                "订单号：PS202405090002", "燃气软管", "2")));
        Map<String, Object> plan = server.store.find("delivery_plans", "filling_no", "PS202405090002");
        refusedWhileApproved(plan, changeOut);
        click(changeOut, R.id.act_updata_delivery_submit_btn_submit);
        toast("修改成功");

        // The details screen is started again with the same Intent to reach the back-goods change.
        info = start(FunDeliveryInfoActivity.class, details);
        click(info, R.id.act_fun_delivery_info_button_right);
        AddBackLibraryActivity back = start(AddBackLibraryActivity.class, nextScreen(info));
        clickRow(laidOutRows(back, R.id.act_add_delivery_lv_left, 2), 1);
        goods = laidOutRows(back, R.id.act_add_delivery_lv_right, 3);
        // One tap on the third row of the second group takes its whole stock, 4 of 50kg.
        rowView(goods, 2).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        click(back, R.id.act_add_delivery_btn_save);
        UpdataBackLibrarySubmitActivity changeBack = start(UpdataBackLibrarySubmitActivity.class, nextScreen(back));
        // The same plan is taken once in five seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        refusedWhileApproved(plan, changeBack);
        click(changeBack, R.id.act_updata_delivery_submit_btn_submit);
        // The change is only known to succeed when its screen finishes, so that is polled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return changeBack.isFinishing();
            }
        });

        info = start(FunDeliveryInfoActivity.class, details);
        laidOutRows(info, R.id.act_fun_delivery_info_huiku_listview, 2);
        // After both changes, the out table lists exactly the hose row and the back table exactly
        // the 50kg row.
        assertEquals(Arrays.asList("名称", "规格/名称", "数量", "重量", "配件", "燃气软管", "2"),
                texts(info.findViewById(R.id.act_fun_delivery_info_peisong_listview)));
        assertEquals(Arrays.asList("名称", "规格/名称", "数量", "液化气", "50kg", "4"),
                texts(info.findViewById(R.id.act_fun_delivery_info_huiku_listview)));
    }

    @Test
    public void theFragmentListsEveryPlanOfTheShopAndOpensItsDetails() throws Exception {
        FragmentActivity host = host(new InFgDeliveryFragment());
        // The fragment lists plans of every status, pending and accepted, with their times.
        ListView rows = laidOutRows(host, R.id.frg_infg_delivery_listview, 3);
        assertTrue(texts(rows).containsAll(Arrays.asList("单号:PS202405100001", "待受理", "单号:PS202405080003", "已受理",
                "2024-05-08 15:00:00")));
        click(host, R.id.frg_infg_delivery_addDelivery);
        assertEquals(AddDeliveryActivity.class.getName(), nextScreen(host).getComponent().getClassName());
        clickRow(rows, 1);
        DeliveryDetailsActivty details = start(DeliveryDetailsActivty.class, nextScreen(host));
        assertEquals("修改配送计划单", text(details, R.id.act_delivery_details_button));
        ListView goods = laidOutRows(details, R.id.act_delivery_details_listview, 3);
        assertTrue(texts(goods).containsAll(Arrays.asList("15kg", "20", "300", "减压阀")));
        // The second radio button switches the details table to the back goods.
        click(details, R.id.act_delivery_details_rb2);
        goods = laidOutRows(details, R.id.act_delivery_details_listview, 2);
        assertEquals(Arrays.asList("名称", "规格/名称", "数量", "液化气", "15kg", "10"), texts(goods));
        // On the back-goods tab the details button opens the back-goods screen for the same plan.
        click(details, R.id.act_delivery_details_button);
        Intent change = nextScreen(details);
        assertEquals(AddBackLibraryActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("PS202405100001", planOf(change).getFilling_no());
        // The two other pages show the same layout, with nothing joined to it.
        assertEquals(View.VISIBLE, host(new InFgDeliveryLeftFragment()).findViewById(R.id.frg_infg_delivery_listview).getVisibility());
        assertEquals(View.VISIBLE, host(new InFgDeliveryRightFragment()).findViewById(R.id.frg_infg_delivery_listview).getVisibility());
    }

    @Test
    public void nothingChosenIsNotSaved() throws Exception {
        AddDeliveryActivity out = start(AddDeliveryActivity.class, new Intent());
        laidOutRows(out, R.id.act_add_delivery_lv_right, 2);
        click(out, R.id.act_add_delivery_btn_save);
        toast("请选择商品");
        // No screen is started and the shared goods list stays null, so an empty choice hands
        // nothing on.
        assertNull(shadowOf(out).getNextStartedActivity());
        assertNull(App.getInstance().getPs_all_list());
    }

    @Test
    public void countsOutNeverGoBelowZeroAndClearEmptiesTheShownGroup() throws Exception {
        AddDeliveryActivity out = start(AddDeliveryActivity.class, new Intent());
        ListView goods = laidOutRows(out, R.id.act_add_delivery_lv_right, 2);
        View row = rowView(goods, 0);
        // The minus button on a count of 0 leaves it at 0.
        row.findViewById(R.id.item_add_delivery_right_img_delet).performClick();
        assertEquals("0", ((EditText) row.findViewById(R.id.item_add_delivery_right_et)).getText().toString());
        row.findViewById(R.id.item_add_delivery_right_img_add).performClick();
        rowView(goods, 1).findViewById(R.id.item_add_delivery_right_img_add).performClick();
        assertTrue(texts(out.findViewById(R.id.hf_base_lin_sub)).contains("数量：2"));
        // The header's right button clears the counts and then hides itself.
        click(out, R.id.hf_base_right_lin);
        assertTrue(texts(out.findViewById(R.id.hf_base_lin_sub)).contains("数量：0"));
        assertEquals(View.GONE, out.findViewById(R.id.hf_base_right_lin).getVisibility());
    }

    @Test
    public void aSecondSaveHandsOnEachGoodOnceAndAnUnreadableCountIsZero() throws Exception {
        AddDeliveryActivity out = start(AddDeliveryActivity.class, new Intent());
        ListView goods = laidOutRows(out, R.id.act_add_delivery_lv_right, 2);
        View row = rowView(goods, 0);
        // 99999999999 is beyond the int range; the field then reads as 0, so one tap shows 1.
        typeCount((EditText) row.findViewById(R.id.item_add_delivery_right_et), "99999999999");
        row.findViewById(R.id.item_add_delivery_right_img_add).performClick();
        assertEquals("1", ((EditText) row.findViewById(R.id.item_add_delivery_right_et)).getText().toString());
        click(out, R.id.act_add_delivery_btn_save);
        // Cancelling the first save's dialog and saving again must not add the good a second time,
        // so the list still holds one entry.
        ShadowDialog.getLatestDialog().cancel();
        click(out, R.id.act_add_delivery_btn_save);
        answer("是否添加门店回库", "否");
        assertEquals(1, App.getInstance().getPs_all_list().size());
    }

    @Test
    public void goodsBackCountOnlyWhenTickedAndNeverAboveTheStock() throws Exception {
        AddBackLibraryActivity back = start(AddBackLibraryActivity.class, new Intent());
        clickRow(laidOutRows(back, R.id.act_add_delivery_lv_left, 2), 1);
        ListView goods = laidOutRows(back, R.id.act_add_delivery_lv_right, 3);
        View row = rowView(goods, 1);
        EditText count = (EditText) row.findViewById(R.id.item_add_delivery_right_et);
        // The hint shows the stock of 30 that this row can send back.
        assertEquals("30", count.getHint().toString());
        // The first tap ticks the row and takes the whole stock.
        row.findViewById(R.id.item_add_delivery_right_img_add).performClick();
        assertTrue(texts(back.findViewById(R.id.hf_base_lin_sub)).contains("数量：30"));
        typeCount(count, "40");
        // A typed 40 is above the stock and is set back to 30.
        assertEquals("30", count.getText().toString());
        typeCount(count, "12");
        assertTrue(texts(back.findViewById(R.id.hf_base_lin_sub)).contains("数量：12"));
        // A second tap unticks the row, and its count drops out of the total.
        row.findViewById(R.id.item_add_delivery_right_img_add).performClick();
        assertTrue(texts(back.findViewById(R.id.hf_base_lin_sub)).contains("数量：0"));
    }

    private static void typeCount(EditText count, String text) {
        // The field is focused before and unfocused after the text is set, so handlers that act on
        // focus changes see the edit; the looper is then idled so their posted work runs.
        count.setFocusableInTouchMode(true);
        count.requestFocus();
        count.setText(text);
        count.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that the list screens hand on as "OrderInfo". */
    private static Intent planIntent(String fillingNo) {
        // The row type is an inner class, so it needs an instance of its outer response to be
        // built.
        DeliveryListResponse.DeliveryListResultInfo plan = new DeliveryListResponse().new DeliveryListResultInfo();
        plan.setFilling_no(fillingNo);
        plan.setShop_name("朝阳门店");
        // Status "0" is the value refusedWhileApproved restores to mark the plan pending.
        plan.setStatus("0");
        plan.setPs_time("2024-05-09");
        plan.setTime("");
        return new Intent().putExtra("OrderInfo", plan);
    }

    private static DeliveryListResponse.DeliveryListResultInfo planOf(Intent intent) {
        return (DeliveryListResponse.DeliveryListResultInfo) intent.getSerializableExtra("OrderInfo");
    }

    /** Waits until the list's adapter holds the count of rows (a table's header row counted), and lays it out. */
    private static ListView laidOutRows(Activity screen, int id, int count) throws Exception {
        ListView list = waitForRows(screen, id, count);
        // Idling for 100 ms lays the rows out and runs posted callbacks, so rowView finds child
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** The laid-out view of the row at the adapter's position (headers counted). */
    private static View rowView(ListView list, int position) {
        // getChildAt indexes only visible children, so the first visible position is subtracted; a
        // row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void clickRow(ListView list, int position) {
        // The row's view and its adapter item id are passed as a real tap would pass them, then
        // the looper is idled so the click's effects show.
        list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
