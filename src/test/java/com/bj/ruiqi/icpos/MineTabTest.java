/*
 * Robolectric tests cover the Mine tab in its newer and older forms, the settings screen, and the
 * notice list with its date filter, paging, sending and checks on empty input. Each test signs in
 * as the shop 1 user and empties the bottle table first, so every sign-out check starts from known
 * bottle rows. Fragments run inside a host activity. Screens opened by clicks are checked through
 * the next started intent and are not run, except where a test starts the target activity itself
 * with that intent, as it does for the notice detail and the shipper picker. Two sign-out routes
 * differ: the Mine tab clears every saved bottle, while settings keeps the flag 2 bottle.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.AppSetActivity;
import com.bj.ruiqi.icpos.activity.LogInActivity;
import com.bj.ruiqi.icpos.activity.MessageActivity;
import com.bj.ruiqi.icpos.activity.MessageDatlisActivity;
import com.bj.ruiqi.icpos.activity.MessageSendActivtiy;
import com.bj.ruiqi.icpos.activity.MoneyAdvanceActivity;
import com.bj.ruiqi.icpos.activity.MoneyDepositActivity;
import com.bj.ruiqi.icpos.activity.MoneyDueTwoActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherSetActivity;
import com.bj.ruiqi.icpos.activity.MoneySaleActivity;
import com.bj.ruiqi.icpos.activity.MoneySqgSetActivity;
import com.bj.ruiqi.icpos.activity.MoneyUserBalanceitActivity;
import com.bj.ruiqi.icpos.activity.ShopMoneyActivty;
import com.bj.ruiqi.icpos.activity.SqgLoginInfoActivity;
import com.bj.ruiqi.icpos.activity.SqgManagerActivity;
import com.bj.ruiqi.icpos.activity.SqgWorkerTotalActivity;
import com.bj.ruiqi.icpos.activity.TihuoActivity;
import com.bj.ruiqi.icpos.activity.TodayMoney;
import com.bj.ruiqi.icpos.activity.UpdatePasswordActivity;
import com.bj.ruiqi.icpos.activity.UserManagerActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.MessageBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.fragment.MineFragment;
import com.bj.ruiqi.icpos.fragment.MineNewFragment;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineTabTest extends AppTestBase {

    @Before
    public void signInAsShopOne() throws Exception {
        signIn("13800000001");
        db().delete(BottleInfoBean.class);
    }

    @Test
    public void mineTabShowsTheUserAndOpensMessagesAndPassword() throws Exception {
        // The user's shop name, user name and phone must all appear on screen, which shows the
        // profile loaded for the signed-in account.
        FragmentActivity host = host(new MineNewFragment());
        List<String> shown = texts(host.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("朝阳门店") && shown.contains("zhangsan") && shown.contains("13800000001"));
        click(host, R.id.fragment_mine_tv_message);
        assertEquals(MessageActivity.class.getName(), nextScreen(host).getComponent().getClassName());
        click(host, R.id.fragment_mine_tv_password);
        assertEquals(UpdatePasswordActivity.class.getName(), nextScreen(host).getComponent().getClassName());
    }

    @Test
    public void signOutAsksFirstThenClearsUserAndBottles() throws Exception {
        saveBottle("B1", 8);
        saveBottle("B2", 2);
        FragmentActivity host = host(new MineNewFragment());
        // The first attempt is cancelled, so nothing starts and user id 1 is still stored; only
        // the confirmed second attempt signs out.
        click(host, R.id.fragment_mine_tv_exit);
        answerDialog("我再想想");
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("1", MyPerference.getUser_id());

        click(host, R.id.fragment_mine_tv_exit);
        answerDialog("确定");
        toast("退出成功");
        assertEquals(LogInActivity.class.getName(), nextScreen(host).getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertNull(MyPerference.getUser_id());
        // The user id is checked both through the getter and by raw preference key, so a value
        // left in preferences under user_id would fail the test.
        assertNull(new MyPerference(App.getContext()).getString("user_id", null));
        assertEquals(0, db().selector(BottleInfoBean.class).findAll().size());
    }

    @Test
    public void olderMineMenuOpensEachEntry() throws Exception {
        FragmentActivity host = host(new MineFragment());
        ListView list = (ListView) host.findViewById(R.id.frg_mine_listview);
        // The adapter is wrapped because the list has a header view; the wrapped adapter alone
        // holds the 12 menu rows.
        assertEquals(12, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Header children 0 to 3 each open their own screen and are clicked in the order listed in
        // headerScreens.
        LinearLayout header = (LinearLayout) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        Class<?>[] headerScreens = {ShopMoneyActivty.class, MoneyAdvanceActivity.class, MoneySqgSetActivity.class, SqgWorkerTotalActivity.class};
        for (int i = 0; i < headerScreens.length; i++) {
            header.getChildAt(i).performClick();
            assertEquals(headerScreens[i].getName(), nextScreen(host).getComponent().getClassName());
        }
        // The second row has a null entry because clicking it starts no activity.
        Class<?>[] rowScreens = {MoneyDueTwoActivity.class, null, TodayMoney.class, TihuoActivity.class, MoneySaleActivity.class,
                MoneyDepositActivity.class, MoneyUserBalanceitActivity.class, MoneyOtherActivity.class, MoneyOtherSetActivity.class,
                UserManagerActivity.class, SqgManagerActivity.class, SqgLoginInfoActivity.class};
        for (int i = 0; i < rowScreens.length; i++) {
            // The position is shifted by one for the header, while the id argument stays the
            // zero-based row index.
            list.performItemClick(null, i + 1, i);
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(rowScreens[i] == null ? null : rowScreens[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
        click(host, R.id.fragment_mine_img_set);
        assertEquals(AppSetActivity.class.getName(), nextScreen(host).getComponent().getClassName());
        click(host, R.id.fragment_mine_img_message);
        assertEquals(MessageActivity.class.getName(), nextScreen(host).getComponent().getClassName());
    }

    @Test
    public void settingsShowVersionAndSignOutKeepsOtherScans() throws Exception {
        saveBottle("B1", 8);
        saveBottle("B2", 2);
        AppSetActivity set = start(AppSetActivity.class, new Intent());
        // The settings screen shows the app's version name, here 1.0.
        assertTrue(texts(set.getWindow().getDecorView()).contains("当前版本：1.0"));
        click(set, R.id.act_appset_update_password);
        assertEquals(UpdatePasswordActivity.class.getName(), nextScreen(set).getComponent().getClassName());
        click(set, R.id.act_appset_exit);
        answerDialog("确定");
        assertEquals(LogInActivity.class.getName(), nextScreen(set).getComponent().getClassName());
        assertNull(MyPerference.getUser_id());
        List<BottleInfoBean> left = db().selector(BottleInfoBean.class).findAll();
        // Signing out from settings removes the flag 8 bottle and keeps the flag 2 one, unlike the
        // Mine tab's sign-out, which empties the table.
        assertEquals(1, left.size());
        assertEquals("B2", left.get(0).getId());
    }

    @Test
    public void messagesListTheShopsNoticesNewestFirstAndOpenOne() throws Exception {
        MessageActivity messages = showMessages(4);
        List<String> shown = texts(messages.getWindow().getDecorView());
        // The newer notice must come first; a notice that belongs to another shop must not appear
        // at all.
        assertTrue(shown.toString(), shown.indexOf("端午节放假安排") < shown.indexOf("送气工安全培训"));
        assertFalse(shown.contains("月底盘点"));
        assertTrue(shown.contains("发布人:总部"));
        ((ListView) messages.findViewById(R.id.act_message_listview)).performItemClick(null, 1, 0);
        Intent open = nextScreen(messages);
        // The clicked row's MessageBean is passed as a Serializable extra under messageBean, and
        // the detail screen is then started with that same intent.
        assertEquals("端午节放假安排", ((MessageBean) open.getSerializableExtra("messageBean")).getMessage_title());
        MessageDatlisActivity detail = start(MessageDatlisActivity.class, open);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("端午节当天门店照常营业，送气工轮休，请提前排班。"));
    }

    @Test
    public void pickedDatesNarrowTheList() throws Exception {
        MessageActivity messages = showMessages(4);
        // The month argument counts from zero, so 4 picks the fifth month, as the shown text
        // 2024-5-31 confirms; setting the start date cuts the four rows to 2 and setting the end
        // date cuts them to 1.
        pickDate(messages, R.id.layout_start_time_layout, 2024, 4, 1);
        waitForRows(messages, R.id.act_message_listview, 2);
        pickDate(messages, R.id.layout_end_time_layout, 2024, 4, 31);
        waitForRows(messages, R.id.act_message_listview, 1);
        assertTrue(texts(messages.getWindow().getDecorView()).contains("钢瓶安全检查"));
        assertTrue(texts(messages.getWindow().getDecorView()).contains("2024-5-31"));
    }

    @Test
    public void listLoadsFifteenAPage() throws Exception {
        // Adding 12 rows to the shop's existing 4 makes 16: the first page holds 15, and one
        // load-more call adds the last row.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("shop_id", "1");
            row.put("message_title", "通知" + i);
            row.put("admin_user", "总部");
            // Only the last digit of the day changes, taken as i modulo 10, so some rows share a
            // day.
            row.put("time", "2023-01-1" + (i % 10) + " 08:00:00");
            server.store.table("notices").add(row);
        }
        MessageActivity messages = showMessages(15);
        messages.onLoadMore();
        waitForRows(messages, R.id.act_message_listview, 16);
    }

    @Test
    public void sentNoticeShowsInTheList() throws Exception {
        // The shipper list is loaded first because the picker popup lists it.
        loadShippers();
        MessageSendActivtiy send = start(MessageSendActivtiy.class, new Intent());
        type(send, R.id.act_send_message_title, "周末加班");
        type(send, R.id.act_send_message_content, "本周六全员上班。");
        click(send, R.id.act_send_message_select_sqg_layout);
        Intent pick = nextScreen(send);
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        ListView shippers = (ListView) popup.findViewById(R.id.pop_listview);
        assertEquals("[刘强, 陈明, 王磊]", texts(shippers).toString());
        // Picking position 1 selects the second shipper, whose id 2 is saved on the sent notice.
        shadowOf(shippers).performItemClick(1);
        click(popup, R.id.pop_submit);
        assertTrue(popup.isFinishing());
        // The popup's result is fed back to the send screen by hand, since the two activities are
        // started on their own and Robolectric does not route results between them.
        shadowOf(send).receiveResult(pick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        assertEquals("陈明", ((TextView) send.findViewById(R.id.act_send_message_select_sqg)).getText().toString());
        click(send, R.id.act_send_message_send);
        toast("发布成功");
        assertTrue(send.isFinishing());

        MessageActivity messages = showMessages(5);
        List<String> shown = texts(messages.getWindow().getDecorView());
        // The new notice is listed ahead of the older ones and names the sending user as
        // publisher.
        assertTrue(shown.toString(), shown.contains("周末加班") && shown.indexOf("周末加班") < shown.indexOf("端午节放假安排"));
        assertTrue(shown.contains("发布人:zhangsan"));
        assertEquals("2", server.store.find("notices", "message_title", "周末加班").get("shipper_id"));
    }

    @Test
    public void emptyNoticeIsNotSent() throws Exception {
        MessageSendActivtiy send = start(MessageSendActivtiy.class, new Intent());
        // Checks run in order: an empty title is rejected first, then content of only spaces, then
        // a missing shipper. Each stops the send, so the notices table keeps its 5 rows.
        click(send, R.id.act_send_message_send);
        toast("请输入标题");
        type(send, R.id.act_send_message_title, "周末加班");
        type(send, R.id.act_send_message_content, "   ");
        click(send, R.id.act_send_message_send);
        toast("请输入内容");
        type(send, R.id.act_send_message_content, "本周六全员上班。");
        click(send, R.id.act_send_message_send);
        toast("请选择送气工");
        assertFalse(send.isFinishing());
        assertEquals(5, server.store.table("notices").size());
    }

    private static void answerDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm label sits on btn_neg and every other label on btn_pos; the text is asserted
        // before clicking so a swapped layout fails here.
        int id = "确定".equals(button) ? R.id.btn_neg : R.id.btn_pos;
        assertEquals(button, ((android.widget.TextView) dialog.findViewById(id)).getText().toString());
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as the toast and starting
        // the next screen, before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The flag decides which bottles survive a sign-out from settings: flag 2 is kept there and
     * flag 8 is removed.
     */
    private static void saveBottle(String id, int flag) throws Exception {
        BottleInfoBean bottle = new BottleInfoBean();
        bottle.setId(id);
        bottle.setFlag(flag);
        db().save(bottle);
    }

    /**
     * Waits until the list shows the given row count, so the callers read loaded rows and not an
     * empty list.
     */
    private MessageActivity showMessages(int rows) throws Exception {
        MessageActivity messages = start(MessageActivity.class, new Intent());
        waitForRows(messages, R.id.act_message_listview, rows);
        return messages;
    }
}
