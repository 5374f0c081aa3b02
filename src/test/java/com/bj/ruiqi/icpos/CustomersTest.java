/*
 * Drives the customer list, customer detail, coupon, deal log and customer visit screens under
 * Robolectric, with each test signed in first under one phone number. Each test starts a screen
 * with an Intent and waits on a Callable until loaded text or a row count appears. It then takes
 * the Intent that screen started and launches the next screen by hand, so a flow such as list,
 * visit, result is a chain of start and nextScreen calls. Several tests read server.store to see
 * what a submit wrote, or add a row to it before a screen loads. The private helpers share no
 * state: openVisit, shown and count poll lists, while check, nextVisit and dialogMessage work the
 * result screen and its latest dialog.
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
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.DealLogActivity;
import com.bj.ruiqi.icpos.activity.FunCouponAcitivity;
import com.bj.ruiqi.icpos.activity.FunCreateHuifangActivity;
import com.bj.ruiqi.icpos.activity.FunHFOrderListActivity;
import com.bj.ruiqi.icpos.activity.FunHuifangLogAcitivity;
import com.bj.ruiqi.icpos.activity.FunOpenHuiFangActivity;
import com.bj.ruiqi.icpos.activity.FunUserHuiFangActicity;
import com.bj.ruiqi.icpos.activity.FunUserHuifangInfoActivity;
import com.bj.ruiqi.icpos.activity.FunUserHuifangOrderInfoActivity;
import com.bj.ruiqi.icpos.activity.FunUserInfo;
import com.bj.ruiqi.icpos.activity.UserDetailsActivity;
import com.bj.ruiqi.icpos.activity.UserManagerActivity;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Customers (客户管理) and customer visits (客户回访), as a user of shop 1. */
public class CustomersTest extends AppTestBase {

    /**
     * Runs before every test, so each test sees only the rows this sign-in can see, and every
     * count asserted below depends on that.
     */
    @Before
    public void signInAsShopOne() {
        signIn("13800000001");
    }

    @Test
    public void customersListByTypeAndSearchWithTheShopsCounts() throws Exception {
        UserManagerActivity users = start(UserManagerActivity.class, new Intent());
        ListView list = waitForRows(users, R.id.act_user_manager_listview, 3);
        // The three figures come from counts: residents, businesses and industries, each read as
        // shown text and joined by List.toString.
        assertEquals("[3, 2, 1]", counts(users));
        assertTrue(texts(list).containsAll(Arrays.asList("客户:赵海", "居民用户", "电话:13700000003", "开户日期:2024-04-02 09:40:00")));

        // The centre tab switches the list to businesses, which the earlier count puts at 2.
        click(users, R.id.include_tab_radioButton_center1);
        list = shown(users, R.id.act_user_manager_listview, "客户:老北京面馆");
        assertEquals(2, count(list));
        // A phone number in the search box narrows the list to the one customer with that number.
        type(users, R.id.act_user_manager_search_et, "13700000005");
        click(users, R.id.act_user_manager_search_img);
        list = waitForRows(users, R.id.act_user_manager_listview, 1);
        assertTrue(texts(list).contains("客户:好再来饭店"));
        type(users, R.id.act_user_manager_search_et, "面馆");
        click(users, R.id.act_user_manager_search_img);
        list = shown(users, R.id.act_user_manager_listview, "客户:老北京面馆");
        assertEquals(1, count(list));
        // After searching for 面馆 the counts drop to [0, 1, 0], so the three figures follow the
        // current search rather than the shop's totals.
        assertEquals("[0, 1, 0]", counts(users));
        type(users, R.id.act_user_manager_search_et, "13700000007");
        click(users, R.id.act_user_manager_search_img);
        // A number no customer has leaves zero rows and all three counts at zero.
        waitForRows(users, R.id.act_user_manager_listview, 0);
        assertEquals("[0, 0, 0]", counts(users));
    }

    @Test
    public void customerShowsDetailsBottlesCouponsAndDealLog() throws Exception {
        Intent open = firstCustomer();
        assertEquals(FunUserInfo.class.getName(), open.getComponent().getClassName());
        final FunUserInfo info = start(FunUserInfo.class, open);
        // The coupon count and card number arrive after the screen starts, so both are polled
        // before anything else is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.act_fun_userinfo_tv_coupon_num).equals("2张")
                        && text(info, R.id.act_fun_userinfo_tv_number).equals("客户卡号:KH0001");
            }
        });
        // Idling the main looper lets the remaining posted work finish before every text in the
        // window is collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王建国", "￥100.00", "￥0.00", "￥460.00",
                "订气次数:1次", "累计消费:￥240.00", "隶属门店:朝阳门店", "15kg A1301")));

        // Tapping the coupon count is what opens the coupon screen; its Intent is taken and
        // started by hand.
        click(info, R.id.act_fun_userinfo_tv_coupon_num);
        Intent coupons = nextScreen(info);
        FunCouponAcitivity couponScreen = start(FunCouponAcitivity.class, coupons);
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(couponScreen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("满100减10元", "2024-05-01-2030-12-31", "新客户优惠", "长期有效")));

        // The details screen is started directly with the same OrderInfo extra the customer list
        // handed on, rather than through a tap.
        final UserDetailsActivity details = start(UserDetailsActivity.class,
                new Intent().putExtra("OrderInfo", open.getSerializableExtra("OrderInfo")));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(details, R.id.act_user_details_tv_number).equals("KH0001");
            }
        });
        // The bottles field shows its list in the bracketed form of List.toString.
        assertEquals("[15kg A1301]", text(details, R.id.act_user_details_tv_nowHaveBottle));
        click(details, R.id.hf_base_right_lin);
        Intent log = nextScreen(details);
        assertEquals(DealLogActivity.class.getName(), log.getComponent().getClassName());
        DealLogActivity deals = start(DealLogActivity.class, log);
        ListView list = waitForRows(deals, R.id.act_shop_money_listview, 3);
        // The deal log totals 700 added and 240 spent, and the 240 matches the 累计消费 figure on the
        // customer screen.
        assertEquals("￥700.00", text(deals, R.id.act_deal_log_add_money));
        assertEquals("￥240.00", text(deals, R.id.act_deal_log_bus_money));
        assertTrue(texts(list).containsAll(Arrays.asList("王建国[居民]", "微信", "￥200.00", "充值", "消费")));
    }

    @Test
    public void visitLogScreenShowsItsRows() throws Exception {
        FunUserInfo info = start(FunUserInfo.class, firstCustomer());
        click(info, R.id.act_fun_userinfo_tv_log);
        Intent log = nextScreen(info);
        assertEquals(FunHuifangLogAcitivity.class.getName(), log.getComponent().getClassName());
        FunHuifangLogAcitivity screen = start(FunHuifangLogAcitivity.class, log);
        ListView list = (ListView) screen.findViewById(R.id.act_fun_huifang_log_listview);
        // The wrapped adapter is counted at once without waiting, so the five log rows must be
        // present as soon as the screen starts.
        assertEquals(5, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Rows are only laid out after the looper idles, and texts reads laid-out views.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("回访人:王小明"));
    }

    @Test
    public void visitResultMakesItDoneAndReopeningMakesItOpenAgain() throws Exception {
        FunUserHuiFangActicity visits = start(FunUserHuiFangActicity.class, new Intent());
        // The pending tab starts with two visits, one of each kind named in the next assertion.
        ListView list = waitForRows(visits, R.id.act_user_huifang_listview, 2);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("待回访", "新开户回访", "久未订气回访")));
        FunUserHuifangInfoActivity info = openVisit(visits, "老北京面馆");
        // A pending visit shows the row of action buttons; the right button opens the result
        // screen.
        assertEquals(View.VISIBLE, info.findViewById(R.id.act_user_huifang_info_button_layout).getVisibility());
        click(info, R.id.act_user_huifang_info_button_right);
        FunCreateHuifangActivity result = start(FunCreateHuifangActivity.class, nextScreen(info));
        // The third option of the next-visit dialog writes 不再回访 into the time field.
        nextVisit(result, R.id.check_third);
        assertEquals("不再回访", text(result, R.id.act_create_huifang_time));
        type(result, R.id.act_create_huifang_message, "用气正常");
        click(result, R.id.act_create_huifang_submit);
        toast("提交成功");
        // A successful submit finishes both the result screen and the visit screen below it.
        assertTrue(result.isFinishing() && info.isFinishing());
        // The remark is read back from the visit_logs row that the submit stored for customer 4.
        assertEquals("用气正常", server.store.find("visit_logs", "kehu_id", "4").get("remark_info"));

        visits = start(FunUserHuiFangActicity.class, new Intent());
        // With that visit closed, the pending tab drops to one row.
        list = waitForRows(visits, R.id.act_user_huifang_listview, 1);
        assertFalse(texts(list).contains("用户:老北京面馆[商业]"));
        // The right tab lists the other visits, among them one due on 2099-06-01.
        click(visits, R.id.act_user_huifang_rb_right);
        list = waitForRows(visits, R.id.act_user_huifang_listview, 3);
        assertTrue(texts(list).contains("下次回访:2099-06-01"));
        info = openVisit(visits, "老北京面馆");
        // A closed visit shows the reopen layout in place of the action buttons.
        assertEquals(View.VISIBLE, info.findViewById(R.id.act_user_huifang_info_open_layout).getVisibility());
        click(info, R.id.act_user_huifang_info_open);
        Intent reopen = nextScreen(info);
        assertEquals(FunOpenHuiFangActivity.class.getName(), reopen.getComponent().getClassName());
        FunOpenHuiFangActivity open = start(FunOpenHuiFangActivity.class, reopen);
        // Reopening needs no other input; the submit alone is enough.
        click(open, R.id.act_open_huifang_submit);
        toast("开启成功");
        assertTrue(open.isFinishing());

        visits = start(FunUserHuiFangActicity.class, new Intent());
        // After reopening, the pending tab is back to two rows and lists the restaurant again.
        list = waitForRows(visits, R.id.act_user_huifang_listview, 2);
        assertTrue(texts(list).contains("用户:老北京面馆[商业]"));
    }

    @Test
    public void visitResultIsSentOnlyOnceItsQuestionsAreAnswered() throws Exception {
        FunUserHuifangInfoActivity info = openVisit(start(FunUserHuiFangActicity.class, new Intent()), "王建国");
        click(info, R.id.act_user_huifang_info_button_right);
        FunCreateHuifangActivity result = start(FunCreateHuifangActivity.class, nextScreen(info));
        // For this customer's visit the result screen hides the next-visit row, so only the
        // questions and the remark are checked.
        assertEquals(View.GONE, result.findViewById(R.id.act_create_huifang_select_time_layout).getVisibility());
        click(result, R.id.act_create_huifang_submit);
        // With nothing ticked, the first refusal asks about the safety check, so the questions are
        // checked in screen order.
        assertEquals("请选择是否订气安检", dialogMessage());
        check(result, R.id.anjian_rb1);
        click(result, R.id.act_create_huifang_submit);
        // Answering only the first question moves the refusal on to the second.
        assertEquals("请选择气质", dialogMessage());
        assertFalse(result.isFinishing());
        // Three visit_logs rows remain, so none of the refused submits wrote anything.
        assertEquals(3, server.store.table("visit_logs").size());
        check(result, R.id.qizhi_rb2);
        check(result, R.id.fuwu_rb1);
        click(result, R.id.act_create_huifang_submit);
        toast("提交成功");
        // The stored result joins the three answers with commas, in the order safety check, gas
        // quality, service.
        assertEquals("已安检,耐烧,非常满意", server.store.find("visit_logs", "kehu_id", "1").get("result_text"));

        info = openVisit(start(FunUserHuiFangActicity.class, new Intent()), "老北京面馆");
        click(info, R.id.act_user_huifang_info_button_right);
        result = start(FunCreateHuifangActivity.class, nextScreen(info));
        click(result, R.id.act_create_huifang_time);
        // Pressing 确定 with no option ticked shows a toast and leaves the dialog open, unlike
        // nextVisit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ntybacktalk_sure).performClick();
        toast("请选择一项");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(result, R.id.act_create_huifang_submit);
        // The restaurant's visit needs a remark as well, and the empty box is refused.
        assertEquals("请填写备注", dialogMessage());
        // Four rows means three plus the one stored above, so this refusal also wrote nothing.
        assertEquals(4, server.store.table("visit_logs").size());
    }

    @Test
    public void aResultWithTodayAsNextVisitKeepsTheVisitOpen() throws Exception {
        FunUserHuifangInfoActivity info = openVisit(start(FunUserHuiFangActicity.class, new Intent()), "老北京面馆");
        click(info, R.id.act_user_huifang_info_button_right);
        FunCreateHuifangActivity result = start(FunCreateHuifangActivity.class, nextScreen(info));
        nextVisit(result, R.id.check_first);
        type(result, R.id.act_create_huifang_message, "下月再订");
        click(result, R.id.act_create_huifang_submit);
        toast("提交成功");
        // The first next-visit option leaves the visit's status at "2" in the store.
        assertEquals("2", server.store.find("visits", "kehu_id", "4").get("status"));

        FunUserHuiFangActicity visits = start(FunUserHuiFangActicity.class, new Intent());
        ListView list = waitForRows(visits, R.id.act_user_huifang_listview, 2);
        // Because the visit stays open, the restaurant is still on the pending tab and absent from
        // the other tab.
        assertTrue(texts(list).contains("用户:老北京面馆[商业]"));
        click(visits, R.id.act_user_huifang_rb_right);
        list = shown(visits, R.id.act_user_huifang_listview, "下次回访:2099-06-01");
        assertFalse(texts(list).contains("用户:老北京面馆[商业]"));
    }

    @Test
    public void handingAVisitToAShipperKeepsTheNewPerson() throws Exception {
        loadShippers();
        FunUserHuifangInfoActivity info = openVisit(start(FunUserHuiFangActicity.class, new Intent()), "王建国");
        // The left button opens the shipper picker, which returns its choice as an activity
        // result.
        click(info, R.id.act_user_huifang_info_button_left);
        Intent pick = nextScreen(info);
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        ListView shippers = (ListView) popup.findViewById(R.id.pop_listview);
        // Position 1 of the picker's list is the person chosen here; the store later records
        // shipper_id "2".
        shadowOf(shippers).performItemClick(1);
        click(popup, R.id.pop_submit);
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and Intent are passed to the visit screen for the same Intent.
        shadowOf(info).receiveResult(pick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        toast("转交成功");
        assertTrue(info.isFinishing());
        assertEquals("2", server.store.find("visits", "kehu_id", "1").get("shipper_id"));

        FunUserHuiFangActicity visits = start(FunUserHuiFangActicity.class, new Intent());
        ListView list = waitForRows(visits, R.id.act_user_huifang_listview, 2);
        assertTrue(texts(list).contains("回访人:陈明"));
        info = openVisit(visits, "王建国");
        // Once handed over, the visit screen no longer shows the action buttons for this visit.
        assertEquals(View.GONE, info.findViewById(R.id.act_user_huifang_info_button_layout).getVisibility());
    }

    @Test
    public void aVisitsOrdersAndOneOrdersDetails() throws Exception {
        FunUserHuiFangActicity visits = start(FunUserHuiFangActicity.class, new Intent());
        waitForRows(visits, R.id.act_user_huifang_listview, 2);
        click(visits, R.id.act_user_huifang_rb_right);
        FunUserHuifangInfoActivity info = openVisit(visits, "好再来饭店");
        click(info, R.id.hf_base_right_lin);
        Intent orders = nextScreen(info);
        assertEquals(FunHFOrderListActivity.class.getName(), orders.getComponent().getClassName());
        FunHFOrderListActivity list = start(FunHFOrderListActivity.class, orders);
        // Moving the start date back brings the visit's older order into range.
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        ListView rows = waitForRows(list, R.id.act_huifang_order_listview, 1);
        assertTrue(texts(rows).toString(), texts(rows).contains("回访完成时间:2024-05-09 15:00:00"));
        // Position 1 is the first row after the list's header, as openVisit also assumes.
        rows.performItemClick(null, 1, 0);
        Intent open = nextScreen(list);
        assertEquals(FunUserHuifangOrderInfoActivity.class.getName(), open.getComponent().getClassName());
        final FunUserHuifangOrderInfoActivity order = start(FunUserHuifangOrderInfoActivity.class, open);
        // The result text is filled in after the order loads, so it is polled before the window's
        // texts are read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(order, R.id.act_user_huifang_info_huifang_result).equals("是,气足,满意");
            }
        });
        List<String> shown = texts(order.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("回访单号:HF202405090001", "客户很满意",
                "回访时间:2024-05-09 15:00:00", "隶属门店:朝阳门店[直营]", "开户人:陈明")));
    }

    @Test
    public void closedAccountsAndOpeningDaysNarrowTheCustomers() throws Exception {
        // Copying into a new LinkedHashMap leaves customer 2's stored row unchanged while the copy
        // takes a new id, name and close time.
        Map<String, Object> closed = new LinkedHashMap<String, Object>(server.store.find("customers", "kehu_id", "2"));
        closed.put("kehu_id", "9");
        closed.put("username", "周红");
        closed.put("close_time", "2024-05-20 10:00:00");
        // The row is added before the screen starts, so the first load already counts four
        // customers.
        server.store.table("customers").add(closed);
        UserManagerActivity users = start(UserManagerActivity.class, new Intent());
        waitForRows(users, R.id.act_user_manager_listview, 4);
        // The third radio button lists only the customer with a close time.
        click(users, R.id.act_user_manager_rb3);
        ListView list = waitForRows(users, R.id.act_user_manager_listview, 1);
        assertTrue(texts(list).contains("客户:周红"));
        click(users, R.id.act_user_manager_rb2);
        waitForRows(users, R.id.act_user_manager_listview, 3);
        // A later start date for the opening day narrows the three rows to two and drops 王建国.
        pickDate(users, R.id.layout_start_time_layout, 2024, 2, 10);
        list = waitForRows(users, R.id.act_user_manager_listview, 2);
        assertFalse(texts(list).contains("客户:王建国"));
    }

    /** The seeded shop's first resident, opened from the customer list. */
    private static Intent firstCustomer() throws Exception {
        UserManagerActivity users = start(UserManagerActivity.class, new Intent());
        ListView list = waitForRows(users, R.id.act_user_manager_listview, 3);
        // Adapter position 3 goes with item id 2, one lower, because positions count the list's
        // header.
        list.performItemClick(null, 3, 2);
        return nextScreen(users);
    }

    /** Opens the visit of the customer from the visit list, once the list shows it. */
    private static FunUserHuifangInfoActivity openVisit(FunUserHuiFangActicity visits, final String name) throws Exception {
        final ListView list = (ListView) visits.findViewById(R.id.act_user_huifang_listview);
        // A one-element array lets the Callable report the position it found, because the
        // anonymous class can only capture final locals.
        final int[] position = {0};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The scan runs from the last row down to 1 and skips position 0, the header; if
                // count returns -1 before an adapter exists, the loop does not run and the wait
                // goes on.
                for (position[0] = count(list); position[0] > 0; position[0]--) {
                    // Each row's view is built fresh from the adapter, so the match works before
                    // layout. The trailing "[" ensures the name stands whole in front of the
                    // customer type.
                    if (texts(list.getAdapter().getView(position[0], null, list)).get(0).startsWith("用户:" + name + "[")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The item id passed is one below the position, matching the header offset.
        list.performItemClick(null, position[0], position[0] - 1);
        final FunUserHuifangInfoActivity info = start(FunUserHuifangInfoActivity.class, nextScreen(visits));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty address shows that the visit's details have finished loading.
                return text(info, R.id.act_fun_userinfo_tv_address).length() > 0;
            }
        });
        return info;
    }

    /** Ticks a box of the result screen's shown copy of the questions (an ordinary visit's). */
    private static void check(Activity result, int box) {
        // Looking up from inside the include restricts the search to that copy of the boxes; from
        // the activity, findViewById would return the first view with that id.
        result.findViewById(R.id.include_create_huifang_layout02).findViewById(box).performClick();
    }

    /** Picks the next visit in the result screen's dialog: the option's box, then 确定. */
    private static void nextVisit(Activity result, int option) {
        click(result, R.id.act_create_huifang_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.tv_ntybacktalk_sure).performClick();
        // The looper is idled so the dialog's dismissal runs before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A closed dialog shows that the option was accepted, the reverse of pressing 确定 with no
        // option.
        assertFalse(dialog.isShowing());
    }

    private static String dialogMessage() {
        // Reads the message view of whatever dialog opened last, so it must be called right after
        // the refusal that showed it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    /** Waits until the screen's list shows the text among its laid out rows. */
    private static ListView shown(Activity screen, int id, final String text) throws Exception {
        // Unlike waitForRows, which waits for a count, this waits until a given text has been laid
        // out.
        final ListView list = (ListView) screen.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list).contains(text);
            }
        });
        return list;
    }

    /** The customer list's counts of residents, businesses and industries. */
    private static String counts(UserManagerActivity users) {
        return Arrays.asList(text(users, R.id.act_user_manager_resident_msg), text(users, R.id.act_user_manager_business_msg),
                text(users, R.id.act_user_manager_industry_msg)).toString();
    }

    private static int count(ListView list) {
        // Returns -1 while no adapter is set, so a wait for zero rows cannot pass before the list
        // has loaded; otherwise it counts the wrapped adapter, without the header.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
