/*
 * Hosts the main screen: four bottom tabs, each backed by a fragment that is added once into
 * R.id.content and then only shown or hidden. Each resume refreshes shipper data and shop info
 * from the server through MyPerference's static user fields, and runs an update check. Two exits
 * share the "outApp" name: a broadcast handled by MyReceiver, which wipes the stored session and
 * local bottle rows and restarts at login, and an EventBus string event that just finishes this
 * activity. A disabled shop status shows a blocking dialog that logs out and posts that event.
 * Back presses need a second press within two seconds to leave.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.fragment.FunctionFragment;
import com.bj.ruiqi.icpos.fragment.HomeFragment2;
import com.bj.ruiqi.icpos.fragment.MessageFragment;
import com.bj.ruiqi.icpos.fragment.MineNewFragment;
import com.bj.ruiqi.icpos.fragment.OrderManagerFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.CloseOrderRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.http.net.ShopInfoRespose;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.UpdateManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MainActivity extends BaseActivity implements
    View.OnClickListener {
  private final String TAG = MainActivity.class.getSimpleName();
  private View tab1Layout;
  private View tab2Layout;
  private View tab3Layout;
  private View tab4Layout;
  private ImageView tab1Img;
  private ImageView tab2Img;
  private ImageView tab3Img;
  private ImageView tab4Img;
  private TextView tab1TextView;
  private TextView tab2TextView;
  private TextView tab3TextView;
  private TextView tab4TextView;
  private boolean isBlack;
  private FragmentManager fragmentManager;
  private HomeFragment2 homeFragment;
  private FunctionFragment mFunctionFragment;
  private MessageFragment mMessageFragment;
  private MineNewFragment mMineNewFragment;
  private IntentFilter intentFilter;
  private MyReceiver myReceiver;
  private OrderManagerFragment mOrderManagerFragment;
  private DbManager dbManager;



  @Override
  protected int getContentViewResId() {
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept for MyReceiver, which deletes every BottleInfoBean row when the account is logged in
    // elsewhere.
    dbManager = x.getDb(App.getInstance().getDaoConfig());
    tab1Layout = findViewById(R.id.tab1_layout);
    tab2Layout = findViewById(R.id.tab2_layout);
    tab3Layout = findViewById(R.id.tab3_layout);
    tab4Layout = findViewById(R.id.tab4_layout);
    tab1Img = (ImageView) findViewById(R.id.tab1_image);
    tab2Img = (ImageView) findViewById(R.id.tab2_image);
    tab3Img = (ImageView) findViewById(R.id.tab3_image);
    tab4Img = (ImageView) findViewById(R.id.tab4_image);

    tab1TextView = (TextView) findViewById(R.id.tab1_text);
    tab2TextView = (TextView) findViewById(R.id.tab2_text);
    tab3TextView = (TextView) findViewById(R.id.tab3_text);
    tab4TextView = (TextView) findViewById(R.id.tab4_text);

      // Tab labels are set in code; only tabs 2 to 4 are renamed here.
      tab4Layout.setVisibility(View.VISIBLE);
      tab2TextView.setText("功能");
      tab3TextView.setText("通知");
      tab4TextView.setText("我的");

    tab1Layout.setOnClickListener(this);
    tab2Layout.setOnClickListener(this);
    tab3Layout.setOnClickListener(this);
    tab4Layout.setOnClickListener(this);
    fragmentManager = getSupportFragmentManager();
    // After recreation the fragment manager may still hold fragments under these tags. Looking
    // them up keeps setTabSelection from adding a second copy; the tags must match those used in
    // setTabSelection.
    homeFragment = (HomeFragment2) fragmentManager.findFragmentByTag("homeFragment");
    mFunctionFragment = (FunctionFragment) fragmentManager.findFragmentByTag("mFunctionFragment");
    mMineNewFragment = (MineNewFragment) fragmentManager.findFragmentByTag("mMineNewFragment");
    mMessageFragment = (MessageFragment) fragmentManager.findFragmentByTag("mMessageFragment");
    setTabSelection(0);
    // Registration here is paired with the unregister in onDestroy; onEvent receives String events
    // only while registered.
    EventBus.getDefault().register(this);
    // This broadcast action shares the "outApp" text with the EventBus event but is a separate
    // channel, handled by MyReceiver.
    intentFilter = new IntentFilter("outApp");
    myReceiver = new MyReceiver();
    registerReceiver(myReceiver, intentFilter);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
    unregisterReceiver(myReceiver);
  }
  /**
   * Every String posted on the default bus arrives here; only "outApp" closes the activity, and
   * other values are ignored.
   */
  @Subscribe
  public void onEvent(String id) {
    if (id.equals("outApp"))
      finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
      // Both requests run on every resume, including a return from another screen, so the stored
      // shipper data and balance stay current.
      getShipperData();
      getShopInfo();
    UpdateManager manager = new UpdateManager(this);
    manager.setType(0);
    manager.checkUpdate();



  }

  /**
   * Maps index 0..3 to tab1..tab4 (case 2 is the notification tab and case 3 the "mine" tab). All
   * icons and text colours are reset and every existing fragment is hidden. Then only the chosen
   * tab is highlighted, and its fragment is either added the first time or shown again, so its
   * state survives tab switches. An index outside 0..3 commits a transaction that only hides
   * everything.
   */
  private void setTabSelection(int paramInt) {
    FragmentTransaction localFragmentTransaction = this.fragmentManager.beginTransaction();
    clearSelection();
    hideFragments(localFragmentTransaction);
    switch (paramInt) {

      case 0:
        tab1Img.setImageResource(R.drawable.img_tab_one_true);
        tab1TextView.setTextColor(Color.parseColor("#2269d4"));
        if (this.homeFragment == null) {
          homeFragment = new HomeFragment2();
          localFragmentTransaction.add(R.id.content, homeFragment, "homeFragment");
        } else {
          localFragmentTransaction.show(homeFragment);
        }
        break;
      case 1:
        tab2Img.setImageResource(R.drawable.img_tab_two_true);
        tab2TextView.setTextColor(Color.parseColor("#2269d4"));
        if (mFunctionFragment == null) {
          mFunctionFragment = new FunctionFragment();
          localFragmentTransaction.add(R.id.content, mFunctionFragment, "mFunctionFragment");
        } else {
          localFragmentTransaction.show(mFunctionFragment);
        }
        break;
      case 3:
        tab4Img.setImageResource(R.drawable.img_tab_four_true);
        tab4TextView.setTextColor(Color.parseColor("#2269d4"));
        if (mMineNewFragment == null) {
          mMineNewFragment = new MineNewFragment();
          localFragmentTransaction.add(R.id.content, mMineNewFragment, "mMineNewFragment");
        } else {
          localFragmentTransaction.show(mMineNewFragment);
        }
        break;
      case 2:
        tab3Img.setImageResource(R.drawable.notify_select);
        tab3TextView.setTextColor(Color.parseColor("#2269d4"));
        if (mMessageFragment == null) {
          mMessageFragment = new MessageFragment();
          localFragmentTransaction.add(R.id.content, mMessageFragment, "mMessageFragment");
        } else {
          localFragmentTransaction.show(mMessageFragment);
        }
        break;
    }
    // A plain commit throws if it runs after the activity state has been saved; here it is only
    // reached from onCreate and tab clicks.
    localFragmentTransaction.commit();
  }

  /**
   * Null checks skip fragments not yet created, since fragments are added lazily on first
   * selection.
   */
  private void hideFragments(FragmentTransaction paramFragmentTransaction) {
    if (homeFragment != null) {
      paramFragmentTransaction.hide(homeFragment);
    }
    if (mFunctionFragment != null) {
      paramFragmentTransaction.hide(mFunctionFragment);
    }
    if (mMineNewFragment != null) {
      paramFragmentTransaction.hide(mMineNewFragment);
    }
    if (mMessageFragment != null) {
      paramFragmentTransaction.hide(mMessageFragment);
    }
  }


  /**
   * Clicks from views other than the four tab layouts fall through and do nothing.
   */
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.tab1_layout:
        setTabSelection(0);
        return;
      case R.id.tab2_layout:
        setTabSelection(1);
        return;
      case R.id.tab3_layout:
        setTabSelection(2);
        return;
      case R.id.tab4_layout:
        setTabSelection(3);
        return;
    }
  }

  /**
   * Unselected styling for all four tabs; setTabSelection then restyles only the chosen one.
   */
  private void clearSelection() {
    tab1Img.setImageResource(R.drawable.img_tab_one_false);
    tab2Img.setImageResource(R.drawable.img_tab_two_false);
    tab3Img.setImageResource(R.drawable.notify_normal);
    tab4Img.setImageResource(R.drawable.img_tab_four_false);
    tab1TextView.setTextColor(Color.parseColor("#333333"));
    tab2TextView.setTextColor(Color.parseColor("#333333"));
    tab3TextView.setTextColor(Color.parseColor("#333333"));
    tab4TextView.setTextColor(Color.parseColor("#333333"));
  }
  /**
   * Back is always consumed (returns true). When isBlack is true it does nothing; otherwise it
   * goes to exit. Other keys use the default handling.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    boolean b = true;
    if (paramInt == KeyEvent.KEYCODE_BACK) {
      if (isBlack)
        return b;
      exit();
    }
else {
    b = super.onKeyDown(paramInt, paramKeyEvent);

  }
    return b;
}


  /**
   * True during the two-second window after the first back press; cleared by mHandler's what==10
   * message.
   */
  private boolean isExit = false;
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (msg.what==10) {
        isExit = false;
      }
    }
  };

  /**
   * Example: back at 0 s shows the toast and schedules the reset at 2 s, so back at 1.5 s finishes
   * the activity. Back at 2.5 s shows the toast again, because isExit was already cleared.
   */
  private void exit() {
    if (!isExit) {
      isExit = true;
      Toast.makeText(getApplicationContext(), getString(R.string.msg_back_to_logout), Toast.LENGTH_SHORT).show();
      mHandler.sendEmptyMessageDelayed(10, 2000);

    } else {
      finish();
    }
  }

  /**
   * Forced-logout handler. It clears user_id and republishes user info, blanks the order-related
   * keys, and deletes all local BottleInfoBean rows. It then opens login in a fresh task; a
   * database error is only logged and does not stop the logout.
   */
  class MyReceiver extends BroadcastReceiver {
    MyReceiver() {
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
      MainActivity.this.showToast("该帐号在其他设备登陆");
      MyPerference localMyPerference = new MyPerference(MainActivity.this);
      localMyPerference.saveString("user_id", null);
      MyPerference.setUserInfo(localMyPerference);
      localMyPerference.saveString("order_sn", "");
      localMyPerference.saveString("Officecode", "");
      localMyPerference.saveString("Gas_name", "");
      try {
        dbManager.delete(BottleInfoBean.class);
      } catch (DbException e) {
        e.printStackTrace();
      }
      Intent localIntent = new Intent(MainActivity.this, LogInActivity.class);
      // setFlags replaces any existing flags and addFlags then ORs in NEW_TASK. CLEAR_TASK takes
      // effect only together with NEW_TASK, so the old back stack is cleared.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MainActivity.this.startActivity(localIntent);
      MainActivity.this.finish();
    }
  }
  /**
   * Requests the shipper list for the stored user and shop. On success it keeps the parsed result
   * in App and the raw JSON under "shipper_data". An unmappable body is read again as raw JSON so
   * its resultInfo message can be shown.
   */
  private void getShipperData(){
    CloseOrderRequest request = new CloseOrderRequest();
    request.setMobile(MyPerference.getPhone_num());
    request.setShop_id(MyPerference.getShop_id());
    request.setToken(MyPerference.getUserToken());
    request.setUser_id(MyPerference.getUser_id());
    APIClient.getShipperData(request, new AsyncHttpResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onFinish() {
        super.onFinish();

      }

      @Override
      public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        Log.i("送气工数据", s);
        Gson gson = new Gson();
        try {
          ShipperDataResponse response = gson.fromJson(s, ShipperDataResponse.class);
          if (response.isSuccess()) {
            App.getInstance();
            App.setShipperData(response.getResultInfo());
            MyPerference myPerference = new MyPerference(context);
            myPerference.saveString("shipper_data", s);
          }
        }
        catch(Exception e){
          try {
            JSONObject jsonObject = new JSONObject(s);
            String msg = jsonObject.getString("resultInfo");
            showToast(msg);
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Checks the shop's status on each resume. A status of "0" updates the stored money and payment
   * and republishes user info. Any other status shows a non-cancelable dialog whose only button
   * logs out. A null status or a parse error ends in the log call below, with nothing shown to the
   * user.
   */
  private void getShopInfo(){
    CloseOrderRequest request = new CloseOrderRequest();
    request.setMobile(MyPerference.getPhone_num());
    request.setShop_id(MyPerference.getShop_id());
    request.setUser_id(MyPerference.getUser_id());
    request.setToken(MyPerference.getUserToken());
    APIClient.getShopInfo(request, new AsyncHttpResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onFinish() {
        super.onFinish();

      }

      @Override
      public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        Log.i("门店数据", s);
        Gson gson = new Gson();
        try {
          ShopInfoRespose response = gson.fromJson(s, ShopInfoRespose.class);
          if (response.isSuccess()) {
            if (response.getResultInfo().getStatus().equals("0")){
            MyPerference mp = new MyPerference(getApplicationContext());
            mp.saveString("money", response.getResultInfo().getMoney());
            mp.saveString("payment", response.getResultInfo().getPayment());
            MyPerference.setUserInfo(mp);
            }
            else {
              new AlertDialog(MainActivity.this).builder().setMsg("此用户被禁用!")
                  .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      // Logout order: clear user_id and republish it, open login, finish this
                      // activity, then post "outApp" so any other subscribers close as well.
                      MyPerference mp = new MyPerference(getApplicationContext());
                      mp.saveString("user_id", null);
                      MyPerference.setUserInfo(mp);
                      startActivity(new Intent(MainActivity.this, LogInActivity.class));
                      finish();
                      EventBus.getDefault().post("outApp");
                    }
                  }).setCancelable(false).show();

            }
          }
        }
        catch(Exception e){
          Log.e(TAG, "门店数据解析失败", e);
        }
      }
    });
  }
}
