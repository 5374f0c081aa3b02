/*
 * Robolectric tests drive MainActivity against the test server, whose store tables the tests edit,
 * and against the local database. They check the tab bar's images and colours, the double back
 * press, the shop data cached after sign-in, the disabled-shop and outApp sign-outs, the update
 * flow and the home tab's figures. Most tests call signIn first and then start the screen. The
 * home-tab tests go through homeLoaded, which waits for the sales figure so that later assertions
 * read loaded data rather than placeholders.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.activity.LogInActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.UpdateManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;

/** MainActivity: its tabs and back key, the shop checks and sign-out, the update check, the home tab. */
public class MainScreenTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    /**
     * App keeps the shipper list in static state that outlives a test, so it is cleared here;
     * otherwise a wait for a non-empty list could pass on data left by an earlier test.
     */
    @Before
    public void forgetShippers() {
        App.setShipperData(null);
    }

    /**
     * Reads the drawable resource id the ImageView was created from, through its Robolectric
     * shadow, so a tab's selected or unselected state can be compared as R.drawable ids.
     */
    private static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Blocks until a dialog exists and is showing, because the dialog appears only after a network
     * reply; returning straight away would give null or a dialog not yet shown.
     */
    private static Dialog dialogShowing() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The expected sales text doubles as a readiness signal: once it matches, every home figure
     * from the same reply is taken to be on screen.
     */
    private MainActivity homeLoaded(final String sales) throws Exception {
        signIn(PHONE);
        final MainActivity main = start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(main, R.id.frag_home_top_sale_num).equals(sales);
            }
        });
        return main;
    }

    @Test
    public void tabsSwitchWithTheirImagesAndBackTwiceCloses() throws Exception {
        signIn(PHONE);
        MainActivity main = start(MainActivity.class, null);
        assertEquals(R.drawable.img_tab_one_true, image(main, R.id.tab1_image));
        assertEquals(Color.parseColor("#2269d4"), ((TextView) main.findViewById(R.id.tab1_text)).getCurrentTextColor());
        click(main, R.id.tab2_layout);
        assertEquals(R.drawable.img_tab_one_false, image(main, R.id.tab1_image));
        assertEquals(R.drawable.img_tab_two_true, image(main, R.id.tab2_image));
        assertEquals(Color.parseColor("#333333"), ((TextView) main.findViewById(R.id.tab1_text)).getCurrentTextColor());
        click(main, R.id.tab3_layout);
        assertEquals(R.drawable.notify_select, image(main, R.id.tab3_image));
        assertEquals(R.drawable.img_tab_two_false, image(main, R.id.tab2_image));
        click(main, R.id.tab4_layout);
        assertEquals(R.drawable.img_tab_four_true, image(main, R.id.tab4_image));
        assertEquals(R.drawable.notify_normal, image(main, R.id.tab3_image));

        // The first back press only shows the exit-hint toast and leaves the activity running; a
        // second press then finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        toast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainKeepsTheShopsShippersAndMoney() throws Exception {
        signIn(PHONE);
        start(MainActivity.class, null);
        // Waits on both the shipper list and the cached money, since they arrive from separate
        // loads and either may finish first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !App.getShipperData().isEmpty() && "5000.00".equals(MyPerference.getMoney());
            }
        });
        List<String> names = new ArrayList<String>();
        for (ShipperDataResponse.ShipperDataResultInfo shipper : App.getShipperData()) {
            names.add(shipper.getShipper_name());
            // Shipper entries are cached without their passwords.
            assertNull(shipper.getPassword());
        }
        // Shop 1's shippers that are not deleted; shop 2's and the deleted one are left out.
        assertEquals("[刘强, 陈明, 王磊]", names.toString());
        // The shipper list is also written as a string under the shipper_data preference key, so
        // it is checked there by one of the expected names.
        assertTrue(new MyPerference(App.getContext()).getString("shipper_data", "").contains("王磊"));
        // The payment figure is cached alongside the money, so it is read only after the wait
        // above.
        assertEquals("2350.00", MyPerference.getPayment());
    }

    @Test
    public void disabledShopShowsTheNoticeAndSignsOut() throws Exception {
        // This phone number signs in to a shop the server marks as disabled, which is why a notice
        // dialog appears on start.
        signIn("13800000002");
        MainActivity main = start(MainActivity.class, null);
        Dialog notice = dialogShowing();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("此用户被禁用!"));
        // Here btn_neg carries the confirming action: it opens the login screen, clears the stored
        // user id and finishes MainActivity.
        notice.findViewById(R.id.btn_neg).performClick();
        assertEquals(LogInActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertNull(MyPerference.getUser_id());
        assertTrue(main.isFinishing());
    }

    @Test
    public void outAppBroadcastSignsOutAndClearsTheScannedBottles() throws Exception {
        signIn(PHONE);
        MainActivity main = start(MainActivity.class, null);
        // A scanned bottle is saved first so the test can show that the broadcast also empties the
        // bottle table.
        DbManager db = db();
        BottleInfoBean bottle = new BottleInfoBean();
        bottle.setId("B0001");
        db.save(bottle);
        main.sendBroadcast(new Intent("outApp"));
        toast("该帐号在其他设备登陆");
        Intent next = nextScreen(main);
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so that the login screen replaces the whole task
        // rather than sitting above MainActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(MyPerference.getUser_id());
        List<BottleInfoBean> left = db.selector(BottleInfoBean.class).findAll();
        // The selector may return null or an empty list for an empty table, and both count as
        // cleared.
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void updateCheckIsQuietForTheSameVersionAndDownloadsANewerOne() throws Exception {
        signIn(PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        UpdateManager asked = new UpdateManager(main);
        // Type 1 is the user-requested check, which answers a same-version result with a toast; no
        // dialog is expected.
        asked.setType(1);
        asked.checkUpdate();
        toast("已是最新版本");
        assertNull(ShadowDialog.getLatestDialog());

        Map<String, Object> newer = new LinkedHashMap<String, Object>();
        newer.put("version_code", "2");
        newer.put("version_name", "1.1");
        newer.put("content", "修复已知问题");
        newer.put("size", "200000");
        // Adding a row with a higher version_code makes the server offer an update, and pausing
        // and resuming the controller runs the check again, this time without a type.
        server.store.table("appversion").add(newer);
        controller.pause().resume();
        Dialog offer = dialogShowing();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("检测到新版本，立即更新吗？\n修复已知问题"));
        // The package manager needs an activity that accepts APK VIEW intents; without this
        // registration the install intent would have no target.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addCategory(Intent.CATEGORY_DEFAULT);
        apks.addDataType("application/vnd.android.package-archive");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(installer, apks);
        offer.findViewById(R.id.btn_pos).performClick();
        // Accepting shows a progress AlertDialog that stays up while the file downloads.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Intent install = nextScreen(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // The downloaded file must be exactly the size the version row declared, 200000 bytes, and
        // its first ten bytes begin with the app name and version name; the progress dialog is
        // closed once the install intent has gone out.
        assertEquals(200000, apk.length);
        assertTrue(new String(apk, 0, 10, "UTF-8").startsWith("icpos 1.1"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void homeTabShowsTheShopsSalesDepositsOrdersAndNewUsers() throws Exception {
        MainActivity main = homeLoaded("￥1440.00");
        assertEquals("￥600.00", text(main, R.id.frag_home_top_deposit_num));
        assertEquals("2", text(main, R.id.frag_home_order_nosend));
        assertEquals("1", text(main, R.id.frag_home_order_sending));
        assertEquals("3", text(main, R.id.frag_home_order_end));
        assertEquals("3", text(main, R.id.frag_home_adduser_jm_num));
        assertEquals("2", text(main, R.id.frag_home_adduser_sy_num));
        assertEquals("1", text(main, R.id.frag_home_adduser_gy_num));
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("2/15KG") && shown.contains("3/50KG"));
        assertTrue(shown.contains("订单分类"));
    }

    @Test
    public void homeStatisticsStartAndEndAtToday() throws Exception {
        MainActivity main = homeLoaded("￥1440.00");
        Calendar now = Calendar.getInstance();
        // Built without zero padding and with one added to Calendar.MONTH, which counts from zero,
        // to match the date text shown on screen.
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        List<String> shown = texts(main.getWindow().getDecorView());
        // Four date labels on the home tab show today, the start and end of each statistics range.
        assertEquals(shown.toString(), 4, Collections.frequency(shown, today));
    }

    @Test
    public void homeCountsOnlyCompletedOrdersOfTheShopAndRefreshesOnReturn() throws Exception {
        final MainActivity main = homeLoaded("￥1440.00");
        // The new order copies an existing order and changes its number, status 4 and a deposit of
        // 50.00; a second copy for shop 2 checks that other shops are excluded.
        Map<String, Object> done = new LinkedHashMap<String, Object>(server.store.find("gas_orders", "order_sn", "GO202405100001"));
        done.put("order_sn", "GO202405110009");
        done.put("status", "4");
        done.put("deposit", "50.00");
        server.store.table("gas_orders").add(done);
        Map<String, Object> otherShop = new LinkedHashMap<String, Object>(done);
        otherShop.put("shop_id", "2");
        server.store.table("gas_orders").add(otherShop);
        // Leaving and returning to the home tab triggers a reload, so the new rows are picked up
        // without restarting the activity.
        click(main, R.id.tab2_layout);
        click(main, R.id.tab1_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(main, R.id.frag_home_top_sale_num).equals("￥1560.00");
            }
        });
        // Only the shop 1 copy counts: the deposit goes from 600.00 to 650.00, completed orders
        // from 3 to 4 and sales from 1440.00 to 1560.00, while unsent orders stay at 2.
        assertEquals("￥650.00", text(main, R.id.frag_home_top_deposit_num));
        assertEquals("4", text(main, R.id.frag_home_order_end));
        assertEquals("2", text(main, R.id.frag_home_order_nosend));
    }
}
