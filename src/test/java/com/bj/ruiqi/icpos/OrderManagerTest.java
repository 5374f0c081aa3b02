/*
 * Hosts OrderManagerFragment in a bare FragmentActivity and checks its five tabs against the
 * seeded server store. Each test first calls fromMay, which finds the visible tab view and moves
 * its start date to 2024-05-01. listWith then polls the view tree for a visible list whose
 * rendered rows contain a given order number and checks how many rows it has. open clicks a row
 * and returns the Intent the host recorded. The host field is shared by these helpers and is
 * replaced whenever showOrderManager runs again, as one test does after it changes a server route.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bj.ruiqi.icpos.activity.GasOrderDetailsActivity;
import com.bj.ruiqi.icpos.activity.GasOrderDetailsEndActivity;
import com.bj.ruiqi.icpos.activity.OldForNewOrderDetailsActivity;
import com.bj.ruiqi.icpos.activity.RepairsOrderInfoEndActivity;
import com.bj.ruiqi.icpos.activity.ReturnOrderDetailsActivity;
import com.bj.ruiqi.icpos.fragment.OrderManagerFragment;
import com.bj.ruiqi.icpos.server.ShopServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The order manager (OrderManagerFragment, which nothing shows: hosted here) and its five tabs. */
public class OrderManagerTest extends AppTestBase {
    /**
     * The activity that holds the fragment; Intents the fragment starts are read from this
     * activity's shadow.
     */
    private FragmentActivity host;

    @Before
    public void showOrderManager() {
        signIn("13800000001");
        // A plain FragmentActivity serves as host, since the fragment is added straight into
        // android.R.id.content.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderManagerFragment()).commit();
        // Runs the commit now, so the fragment's views exist before tests look them up. Idling the
        // main looper then runs any work already posted.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gasTabCountsEachStatusAndOpensAnOpenAndAnEndedOrder() throws Exception {
        // The gas tab shows first. After its start moves to May, its four counters read 2 unsent,
        // 1 sending, 3 done and 1 problem order. Waiting on the done counter makes sure the counts
        // have loaded.
        View tab = fromMay();
        waitForText(tab, R.id.order_layout_end_order_num, "3");
        assertEquals(Arrays.asList("2", "1", "3", "1"), Arrays.asList(text(tab, R.id.order_layout_nosend_order_num),
                text(tab, R.id.order_layout_sending_order_num), text(tab, R.id.order_layout_end_order_num),
                text(tab, R.id.order_layout_bug_order_num)));
        assertEquals("已完成", text(tab, R.id.order_layout_end_order_button));
        // The list with GO202405100002 holds two rows, matching the unsent count, and its first
        // row opens the open-order details screen.
        Intent open = open(listWith(tab, "GO202405100002", 2), 0);
        assertEquals(GasOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        List<String> shown = texts(start(GasOrderDetailsActivity.class, open).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("GO202405100002") && shown.contains("未派发") && shown.contains("360.0")
                && shown.contains("15kg液化气") && shown.contains("120.00"));

        // The done list holds three orders, and opening its third row gives the ended-order screen
        // instead.
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        open = open(listWith(tab, "GO202405070006", 3), 2);
        assertEquals(GasOrderDetailsEndActivity.class.getName(), open.getComponent().getClassName());
        shown = texts(start(GasOrderDetailsEndActivity.class, open).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("GO202405070006") && shown.contains("已完成") && shown.contains("￥500.00")
                && shown.contains("BJ50-0003") && shown.contains("付款方式：现金"));
    }

    @Test
    public void gasOrdersShowWithoutTheirCounts() throws Exception {
        // The count request now fails with a server error. showOrderManager runs again after the
        // route changes, so the fragment built here loads under that route and replaces the host
        // from setup.
        server.route("/appmanager/ordertotal", new ShopServer.Route() {
            public Object answer(Map<String, String> params) throws ShopServer.Failure {
                throw new ShopServer.Failure("服务器繁忙");
            }
        });
        showOrderManager();
        View tab = fromMay();
        // The done list is still expected to load its three orders, even though no counters
        // arrived.
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        listWith(tab, "GO202405070006", 3);
    }

    @Test
    public void problemOrderIsClosedFromItsDetails() throws Exception {
        View tab = fromMay();
        tab.findViewById(R.id.order_layout_bug_order_button_layout).performClick();
        // The problem list holds a single order, and its details show the 问题订单 status.
        final ListView bugs = listWith(tab, "GO202405090008", 1);
        Intent open = open(bugs, 0);
        assertEquals(GasOrderDetailsEndActivity.class.getName(), open.getComponent().getClassName());
        GasOrderDetailsEndActivity details = start(GasOrderDetailsEndActivity.class, open);
        assertEquals("问题订单", text(details, R.id.include_order_details_order_stutes));
        // Closing from the details finishes that screen with a result. Robolectric does not
        // deliver the result, so it is handed to the host by hand.
        click(details, R.id.hf_base_right_lin);
        assertTrue(details.isFinishing());
        shadowOf(host).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        toast("订单已关闭");
        // The store then has status 3 for the order, and both the problem list and its counter
        // drop to zero.
        assertEquals("3", server.store.find("gas_orders", "order_sn", "GO202405090008").get("status"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((HeaderViewListAdapter) bugs.getAdapter()).getWrappedAdapter().getCount() == 0;
            }
        });
        waitForText(tab, R.id.order_layout_bug_order_num, "0");
    }

    @Test
    public void otherTabsListTheirKindAndOpenItsDetails() throws Exception {
        // The first center tab: one unsent and one done order, and the done one opens the
        // return-order details.
        click(host, R.id.include_tab_radioButton_center1);
        View tab = fromMay();
        waitForText(tab, R.id.order_layout_end_order_num, "1");
        assertEquals("1", text(tab, R.id.order_layout_nosend_order_num));
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        assertEquals(ReturnOrderDetailsActivity.class.getName(), open(listWith(tab, "TP202405080003", 1), 0).getComponent().getClassName());

        click(host, R.id.include_tab_radioButton_center2);
        tab = fromMay();
        waitForText(tab, R.id.order_layout_end_order_num, "1");
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        // Repair orders pass only the order number as a String under OrderInfo.
        Intent open = open(listWith(tab, "BX202405080003", 1), 0);
        assertEquals(RepairsOrderInfoEndActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("BX202405080003", open.getStringExtra("OrderInfo"));

        click(host, R.id.include_tab_radioButton_center3);
        tab = fromMay();
        waitForText(tab, R.id.order_layout_end_order_num, "2");
        tab.findViewById(R.id.order_layout_end_order_button_layout).performClick();
        // Of two done old-for-new orders, the second row is the one opened.
        assertEquals(OldForNewOrderDetailsActivity.class.getName(), open(listWith(tab, "ZJ202405070003", 2), 1).getComponent().getClassName());

        click(host, R.id.include_tab_radioButton_right);
        tab = fromMay();
        // The right tab's list has its own layout id, so only that id and the row count are
        // checked.
        assertEquals(R.id.frg_add_money_order_lv, listWith(tab, "JK202405080002", 2).getId());
    }

    /** The shown tab's view once its start day is moved back to May 2024, where the seeded orders are. */
    private View fromMay() throws Exception {
        // Idling first lets a tab switch finish, so the visible child found below is the current
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup tabs = (android.view.ViewGroup) host.findViewById(R.id.include_tab_content);
        View tab = null;
        // The last visible child of the tab container wins. If none is visible, tab stays null and
        // the findViewById call below throws a NullPointerException.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                tab = tabs.getChildAt(i);
            }
        }
        settle();
        tab.findViewById(R.id.layout_start_time_layout).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so 4 is May. The positive button applies the date as a
        // user's OK would.
        dialog.getDatePicker().updateDate(2024, 4, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling and settling let the reload for the new range run before the caller looks at the
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return tab;
    }

    /** The tab's list that shows the order (waiting for it), with that many rows. */
    private static ListView listWith(final View tab, final String order, int rows) throws Exception {
        // The one-element array lets the anonymous Callable pass the list it finds back out.
        final ListView[] found = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = find(tab, order);
                return found[0] != null;
            }
        });
        // The wrapped adapter's count leaves out header and footer views, so rows counts orders
        // only.
        assertEquals(rows, ((HeaderViewListAdapter) found[0].getAdapter()).getWrappedAdapter().getCount());
        return found[0];
    }

    /**
     * Depth-first search for the first visible ListView whose rows, each rendered fresh with
     * getView, contain the order text. Hidden lists of other tabs are skipped, and the search does
     * not descend into a ListView's own children.
     */
    private static ListView find(View view, String order) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) {
            ListView list = (ListView) view;
            // The null check skips lists that have no adapter yet. The cast needs a
            // HeaderViewListAdapter, which is what a ListView with header or footer views wraps
            // its adapter in.
            for (int i = 0; list.getAdapter() != null && i < ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount(); i++) {
                if (texts(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list)).toString().contains(order)) {
                    return list;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((android.view.ViewGroup) view).getChildAt(i), order);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private Intent open(ListView list, int i) throws Exception {
        // i counts orders; the list position and id are one higher, past the leading header. The
        // started Intent is read from the host.
        list.performItemClick(null, i + 1, i + 1);
        return nextScreen(host);
    }
}
