/*
 * Checks the function tab's role-filtered entry grid and the notices tab's counters for two
 * accounts, and where tapping an entry or counter leads. Each test signs in, then tab starts
 * MainActivity fresh and taps a tab. functionTexts waits for the entry list's adapter and idles
 * the main looper so the grid is laid out; clickEntry then finds an entry by label and taps it
 * through its AdapterView. nextScreen gives the intent each tap started. FinanceTest reuses
 * functionTexts and clickEntry to reach its screens.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.FuncGasOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncShopOutOrderListActivity;
import com.bj.ruiqi.icpos.activity.JiaMengScanActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.utils.MyPerference;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** The main screen's function tab (tab 2) and notices tab (tab 3), opened from MainActivity. */
public class FunctionTabTest extends AppTestBase {

    @Test
    public void functionTabShowsTheRolesEntriesAndOpensOne() throws Exception {
        signIn("13800000001");
        MainActivity host = tab(R.id.tab2_layout);
        List<String> shown = functionTexts(host);
        // The check uses containsAll rather than equality, so only a sample of this account's
        // section headings and entries is checked.
        assertTrue(shown.containsAll(Arrays.asList("功能", "财务简报", "销售收入", "订单管理", "订气订单",
                "配送", "送气工回库", "客户&人员管理", "客户回访", "库存", "钢瓶库存", "价格", "加盟商加价")));
        clickEntry(host, "订气订单");
        assertEquals(FuncGasOrderActivity.class.getName(), nextScreen(host).getComponent().getClassName());
    }

    @Test
    public void noticesTabShowsTheShopsCountsAndOpensAList() throws Exception {
        signIn("13800000001");
        final MainActivity host = tab(R.id.tab3_layout);
        // Counts arrive asynchronously, so the test waits for one badge before reading the rest
        // directly.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(text(host, R.id.textView_new_notify_in_ps_num));
            }
        });
        assertEquals("2", text(host, R.id.textView_new_notify_in_rk_num));
        assertEquals("1", text(host, R.id.textView_new_notify_in_finish_num));
        assertEquals("2", text(host, R.id.textView_new_notify_out_num));
        assertEquals("2", text(host, R.id.textView_new_notify_out_finish_num));
        // Joining the six texts into one string compares them in a single assertion with a
        // readable failure.
        assertEquals("[2, 1, 1, 1, 6, 0]", Arrays.asList(text(host, R.id.tv_order_pf), text(host, R.id.tv_order_ps),
                text(host, R.id.tv_order_problem), text(host, R.id.tv_order_close),
                text(host, R.id.tv_create_user_num), text(host, R.id.tv_close_user_num)).toString());
        click(host, R.id.ll_notify_order);
        Intent orders = nextScreen(host);
        assertEquals(FuncGasOrderActivity.class.getName(), orders.getComponent().getClassName());
        // -1 is the default returned if the extra is missing, so 0 proves the list was opened with
        // po set.
        assertEquals(0, orders.getIntExtra("po", -1));
    }

    @Test
    public void anotherRoleGetsOnlyItsTabsAndCodes4And6AreSkipped() throws Exception {
        signIn("13800000002");
        List<String> shown = functionTexts(tab(R.id.tab2_layout));
        // This is an exact list for the second account, so both the presence and the order of
        // sections and entries are checked.
        assertEquals(Arrays.asList("功能", "订单管理", "订气订单", "退瓶订单", "报修订单",
                "配送", "门店自提", "入库确认单", "回库确认单", "客户&人员管理", "客户"), shown);
        // Signing back in as the first account, the two sections that the test name ties to codes
        // 4 and 6 are absent.
        signIn("13800000001");
        shown = functionTexts(tab(R.id.tab2_layout));
        assertFalse(shown.contains("采购&充装"));
        assertFalse(shown.contains("售后服务"));
    }

    @Test
    public void selfPickupAsksAndOpensTheScan() throws Exception {
        signIn("13800000001");
        MainActivity host = tab(R.id.tab2_layout);
        functionTexts(host);
        clickEntry(host, "门店自提");
        // With no saved unfinished order, the prompt asks about scanning empties, and btn_neg
        // leads to a scan of type 7.
        answer("是否回库扫空瓶?", R.id.btn_neg);
        Intent scan = nextScreen(host);
        assertEquals(JiaMengScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(7, scan.getIntExtra("type", 0));

        // Saving an order number and an office code in preferences makes the next tap find an
        // unfinished intake. tab restarts MainActivity so the new screen meets them.
        MyPerference mp = new MyPerference(App.getContext());
        mp.saveString("order_sn", "ZT1001");
        mp.saveString("Officecode", "S001");
        host = tab(R.id.tab2_layout);
        functionTexts(host);
        clickEntry(host, "门店自提");
        answer("有未完成入库的订单,是否继续?", R.id.btn_neg);
        scan = nextScreen(host);
        // Continuing passes type 8, the saved order number and an office object carrying the saved
        // code.
        assertEquals(8, scan.getIntExtra("type", 0));
        assertEquals("ZT1001", scan.getStringExtra("order_sn"));
        assertEquals("S001", ((OfficeCodeResultInfo) scan.getSerializableExtra("office")).getOfficecode());
    }

    @Test
    public void noticeCountsFollowTheSignedInShopHideZeroBadgesAndOpenTheirList() throws Exception {
        signIn("13800000002");
        final MainActivity host = tab(R.id.tab3_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(text(host, R.id.textView_new_notify_in_rk_num));
            }
        });
        // Zero counts leave their badges INVISIBLE instead of showing 0.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.textView_new_notify_in_ps_num).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.textView_new_notify_out_finish_num).getVisibility());
        assertEquals("1", text(host, R.id.textView_new_notify_out_num));
        assertEquals("[1, 0, 2]", Arrays.asList(text(host, R.id.tv_order_pf), text(host, R.id.tv_order_ps),
                text(host, R.id.tv_create_user_num)).toString());
        click(host, R.id.ll_new_notify_out);
        assertEquals(FuncShopOutOrderListActivity.class.getName(), nextScreen(host).getComponent().getClassName());
    }

    private static MainActivity tab(int tab) {
        MainActivity main = start(MainActivity.class, null);
        click(main, tab);
        return main;
    }

    /** Waits for the rules list and lays the screen out; returns what it shows. */
    static List<String> functionTexts(MainActivity host) throws Exception {
        final ListView list = (ListView) host.findViewById(R.id.frag_function_myliview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // Idling 100 ms of looper time lets posted layout work and delayed callbacks run, so the
        // grid cells exist before texts reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(host.findViewById(R.id.content));
    }

    static void clickEntry(MainActivity host, String label) {
        // The label's TextView sits in a cell whose parent is the AdapterView. The cell's position
        // is passed as both position and id. A label not on screen makes find return null, and
        // getParent then throws NullPointerException.
        TextView text = find(host.findViewById(R.id.content), label);
        View item = (View) text.getParent();
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, position);
        // Idling runs the click handler's posted work, so any screen or dialog it starts is ready
        // for the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String label) {
        // Depth-first search for a view with id text whose text equals label exactly; any view
        // with that id is cast to TextView.
        if (view.getId() == R.id.text && label.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
