package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.BottleScanActivity;
import com.bj.ruiqi.icpos.activity.BottleScanSubmitActivity;
import com.bj.ruiqi.icpos.activity.FunShopPutInfoActivity;
import com.bj.ruiqi.icpos.activity.FuncShopPutOrderListActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.AsyncHttpManager;
import com.bj.ruiqi.icpos.server.ShopServer;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

/** Starts the server replacement on a free port and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        server = ShopServer.start(0);
        AsyncHttpManager.setBaseUrl(server.baseUrl());
        // Each test starts the app anew and its SystemClock from 100 ms, but the JVM keeps the
        // double-submit guard's keys: it starts empty, as in a new process.
        Field submitted = SubmitSingleUtile.class.getDeclaredField("lastSubmit");
        submitted.setAccessible(true);
        ((Map<?, ?>) submitted.get(null)).clear();
        // Nor does it wait for an answer that the last test's screens asked for.
        requests().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An address on this machine where nothing listens, as when the server can't be reached. */
    public static String unreachable() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/mbapp";
    }

    /** Runs the PAUSED main looper, where HTTP answers are queued, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the answer of every request the app has sent has been handled. */
    public static void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return requests().isEmpty();
            }
        });
    }

    /** The requests the app has sent and not yet handled the answer of. */
    protected static Set<?> requests() throws Exception {
        java.lang.reflect.Field pending = AsyncHttpManager.class.getDeclaredField("pending");
        pending.setAccessible(true);
        return (Set<?>) pending.get(null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen that the activity starts next, and returns its intent. */
    public static Intent nextScreen(final Activity from) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** A tag held to the reader, as the scan screens receive it: an NfcA chip with this id. */
    public static Intent tagIntent(byte[] id) {
        Tag tag = Tag.createMockTag(id, new int[] {TagTechnology.NFC_A}, new Bundle[] {new Bundle()}, 0);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** Waits for a toast with the text and returns it. */
    public static String toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
        return text;
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the screen's view with the id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id inside the view (a tab or a row). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the view with the id inside the view shows the value. */
    public static void waitForText(final View view, final int id, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(text(view, id));
            }
        });
    }

    /** Checks the question of the dialog showing and taps its button with the id (R.id.btn_neg or btn_pos). */
    public static void answer(String question, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the question of the dialog showing and taps its button with the text. */
    public static void answer(String question, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        answer(question, button.equals(((TextView) dialog.findViewById(R.id.btn_neg)).getText().toString()) ? R.id.btn_neg : R.id.btn_pos);
    }

    /** Taps the positive button of each of the last two dialogs shown, the earlier first. */
    public static void confirmLastTwo() {
        List<Dialog> asked = ShadowDialog.getShownDialogs();
        for (Dialog dialog : asked.subList(asked.size() - 2, asked.size())) {
            dialog.findViewById(R.id.btn_pos).performClick();
        }
    }

    /** Opens the screen's date dialog from the field, sets the day (month from 0) and confirms it. */
    public static void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the screen's list, without its header rows (null while it has no adapter). */
    public static Adapter rowsOf(Activity screen, int id) {
        Adapter adapter = ((ListView) screen.findViewById(id)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Waits until the screen's list holds this many rows (its header rows left out), and lays them out. */
    public static ListView waitForRows(final Activity screen, final int id, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowsOf(screen, id) != null && rowsOf(screen, id).getCount() == count;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) screen.findViewById(id);
    }

    /** The view that the list's adapter makes for the row (counted from 0, header rows left out). */
    public static View row(Activity screen, int id, int i) {
        return rowsOf(screen, id).getView(i, null, (ListView) screen.findViewById(id));
    }

    /** Taps the row (counted from 1, below the list's header) and returns the screen it opens. */
    public static Intent openRow(Activity screen, int id, int row) throws Exception {
        ((ListView) screen.findViewById(id)).performItemClick(null, row, row);
        return nextScreen(screen);
    }

    /** Taps the row of the screen's list (below its header) that shows the text, and returns the screen it opens. */
    public static Intent openRow(Activity screen, int id, String shown) throws Exception {
        for (int i = 0; i < rowsOf(screen, id).getCount(); i++) {
            if (texts(row(screen, id, i)).toString().contains(shown)) {
                return openRow(screen, id, i + 1);
            }
        }
        throw new AssertionError(shown + " is not listed");
    }

    /** Opens the delivery (入库确认单) from its list's 待入库 tab, as the list hands it on. */
    public static Intent delivery(String number) throws Exception {
        Activity list = start(FuncShopPutOrderListActivity.class, new Intent());
        pickDate(list, R.id.layout_start_time_layout, 2024, 4, 1);
        settle();
        click(list, R.id.include_tab_radioButton_center1);
        settle();
        return openRow(list, R.id.order_layout_listview, number);
    }

    /** From delivery RK202405090003's details, scans its three bottles for stock-in and opens the submit screen. */
    public static BottleScanSubmitActivity stockInScan(FunShopPutInfoActivity info) throws Exception {
        waitForRows(info, R.id.act_fun_shop_put_info_peisong_listview, 4);
        click(info, R.id.act_fun_shop_put_info_button_right);
        ActivityController<BottleScanActivity> scan = Robolectric.buildActivity(BottleScanActivity.class, nextScreen(info)).setup();
        tag(scan, "04A10001");
        tag(scan, "04A10002");
        tag(scan, "04B20001");
        click(scan.get(), R.id.act_bottle_scans_button_next);
        return start(BottleScanSubmitActivity.class, nextScreen(scan.get()));
    }

    /** Waits until the screen shows all the texts; if it doesn't, fails with what it shows. */
    public static void waitForTexts(final Activity screen, final String... shown) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(shown));
                }
            });
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(shown), texts(screen.getWindow().getDecorView()));
        }
    }

    /** Holds the chip (its id in hex) to the scan screen's reader and waits for the lookup. */
    public static void tag(ActivityController<? extends Activity> scan, String chip) throws Exception {
        byte[] id = new byte[chip.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(chip.substring(2 * i, 2 * i + 2), 16);
        }
        scan.newIntent(tagIntent(id));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(idle(scan.get()));
    }

    /** True once the scan screen's lookup has answered. */
    public static Callable<Boolean> idle(final Activity scan) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                java.lang.reflect.Field f = scan.getClass().getDeclaredField("isInterEnd");
                f.setAccessible(true);
                return (Boolean) f.get(scan);
            }
        };
    }

    /** The count of bottles in the scan screen's list. */
    public static int scanned(Activity scan) {
        return ((ListView) scan.findViewById(R.id.act_bottle_scans_listview)).getAdapter().getCount();
    }

    /** Shows the fragment in a plain host screen and returns the host. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The main screen loads the shop's shippers, whom the choice windows offer. */
    public static void loadShippers() throws Exception {
        start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return App.getShipperData().size() == 3;
            }
        });
    }

    /** Opens the choice popup from the field, picks the row there and hands the choice back to the screen. */
    public static void pickInPopup(Activity screen, int field, int row) throws Exception {
        click(screen, field);
        Intent pick = nextScreen(screen);
        SelectPopupWindow popup = start(SelectPopupWindow.class, pick);
        settle();
        ((ListView) popup.findViewById(R.id.pop_listview)).performItemClick(null, row, row);
        click(popup, R.id.pop_submit);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
    }

    /** Once every answer asked for is in, the list shows these orders, by number (confirme_no), in this order. */
    public static void assertRows(final Activity screen, final int id, String... numbers) throws Exception {
        settle();
        final List<String> expected = Arrays.asList(numbers);
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return expected.equals(numbers(screen, id));
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, numbers(screen, id));
        }
    }

    private static List<String> numbers(Activity screen, int id) throws Exception {
        List<String> numbers = new ArrayList<String>();
        Adapter rows = rowsOf(screen, id);
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            numbers.add((String) rows.getItem(i).getClass().getMethod("getConfirme_no").invoke(rows.getItem(i)));
        }
        return numbers;
    }

    /** The shop's stock count of the goods (a bottle spec or a part) on the server. */
    protected String stock(String shop, String name) {
        for (Map<String, Object> row : server.store.where("goods", "shop_id", shop)) {
            if (name.equals(row.get("type_name"))) {
                return (String) row.get("num");
            }
        }
        return null;
    }

    /** The app's local database (xUtils). */
    protected static DbManager db() {
        return x.getDb(App.getInstance().getDaoConfig());
    }

    /** Stores the seeded user as a sign-in does. */
    protected Map<String, Object> signIn(String mobile) {
        Map<String, Object> user = server.store.find("users", "mobile", mobile);
        Map<String, Object> shop = server.store.find("shops", "shop_id", (String) user.get("shop_id"));
        MyPerference mp = new MyPerference(App.getContext());
        mp.saveString("user_id", (String) user.get("user_id"));
        mp.saveString("shop_id", (String) user.get("shop_id"));
        mp.saveString("userName", (String) user.get("username"));
        mp.saveString("phoneNum", mobile);
        mp.saveString("role_id", (String) user.get("role_id"));
        mp.saveString("real_name", (String) user.get("real_name"));
        mp.saveString("shop_name", (String) shop.get("shop_name"));
        mp.saveString("shop_type", (String) shop.get("shop_type"));
        MyPerference.setUserInfo(mp);
        return user;
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }
}
