/*
 * The last step of a return to stock. It loads every locally stored bottle row with flag
 * Constants.RK_END_CK, shows them with their count, and on a tap sends their stamp numbers as a
 * JSON array together with the order number from the "Confirme_no" extra. The isInterEnd flag and
 * a disabled button keep a single submit in flight, and SubmitSingleUtile.isNoSingle can refuse
 * the order before any request is sent. On success it finishes itself and, through their static
 * handles, the scanning screen and ShopPutSubEndInfoActivity; on any failure it re-enables the
 * button. Leaving the screen deletes the RK_END_CK rows.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BottleScanAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class EndInfoScanSubmitActivity extends HFBaseActivity {
    /**
     * Hidden in initView and not otherwise used on this screen.
     */
    private TextView btn_offic;//到仓库
    private TextView tv_num;//瓶数
    private MyListView2 mListview_zp;
    private BottleScanAdapter mAdapter_zp;
    private TextView tv_submit;//提交扫瓶
    /**
     * Rows loaded in getDate; they supply both the displayed list and the numbers that get
     * submitted.
     */
    private List<BottleInfoBean> data_all = new ArrayList<BottleInfoBean>();
    /**
     * Holds only the stamp numbers, rebuilt from data_all on each tap; Gson turns it into a JSON
     * array such as ["A1","B2"].
     */
    private List<String> data_sub = new ArrayList<String>();
    private String order_sn;
    private Gson gson;
    private DbManager dbManager = null;

    @Override
    public int layoutResID() {
        return R.layout.act_jiameng_scan_submit;
    }

    @Override
    public void initView() {
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        gson = new Gson();
        order_sn = getIntent().getStringExtra("Confirme_no");
        btn_offic = (TextView) findViewById(R.id.act_ziti_scan_submit_office);
        tv_num = (TextView) findViewById(R.id.act_ziti_scan_submit_num);
        tv_submit = (TextView) findViewById(R.id.act_ziti_scan_submit_button);
        mListview_zp = (MyListView2) findViewById(R.id.act_ziti_scan_submit_listview_zp);
        btn_offic.setVisibility(View.GONE);
        getDate();
    }

    private void getDate() {
        initNavigationBar("确认回库");
        tv_submit.setText("确认回库");
        try {
            // Selects by flag only, not by order number, so it takes every row saved under
            // RK_END_CK; a null result is replaced by an empty list below.
            data_all = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.RK_END_CK).findAll();
            if (null == data_all) {
                data_all = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        mAdapter_zp = new BottleScanAdapter(this);
        mListview_zp.setAdapter(mAdapter_zp);
        mAdapter_zp.setList(data_all);
        // The count is set once, when the screen opens.
        tv_num.setText("钢瓶数量:" + data_all.size());

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the whole request. It is re-enabled when the request does not
                // succeed.
                tv_submit.setEnabled(false);
                tv_submit.setClickable(false);
                // Cleared first so that tapping again after a failure does not send any number
                // twice.
                data_sub.clear();
                for (BottleInfoBean bottleInfoBean : data_all) {
                    data_sub.add(bottleInfoBean.getNumber());
                }
                getShopOutSubmit_new();
            }
        });

    }

    /**
     * Guards against overlapping submits together with the disabled button; every path releases it
     * except a successful submit, which finishes the screen.
     */
    private boolean isInterEnd = true;

    private void getShopOutSubmit_new() {
        if (isInterEnd) {
            isInterEnd = false;
            // A true result means the order already counts as submitted, so no request is made.
            if (SubmitSingleUtile.isNoSingle(order_sn)) {
                showToast("该订单已提交");
                isInterEnd = true;
                tv_submit.setEnabled(true);
                tv_submit.setClickable(true);
            } else {
                ShopPutSubmitRequest request = new ShopPutSubmitRequest();
                request.setShop_id(MyPerference.getShop_id() );
                request.setType("2" );
                request.setData(gson.toJson(data_sub));
                request.setConfirm_no(order_sn);
                request.setUsername(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());
                APIClient.getShopOutSubmit_new(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String str = jsonObject.getString("resultInfo");
                            // resultCode 1 means success; any other code shows the server's
                            // resultInfo text and unlocks the button. A missing key throws before
                            // this check and goes to the catch below.
                            if (jsonObject.getInt("resultCode") == 1) {
                                try {
                                    // Deletes rows flagged Constants.JM_FLAG_KP; the RK_END_CK
                                    // rows are removed in onDestroy once finish() below takes
                                    // effect.
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JM_FLAG_KP));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                showToast("回库成功");
                                // Each static handle is null when its screen is gone, and these
                                // checks skip it in that case.
                                if (EndInfoBottleScanActivity.bottleScanActivity != null) {
                                    EndInfoBottleScanActivity.bottleScanActivity.finish();
                                }
                                if (ShopPutSubEndInfoActivity.shopPutSubEndInfoActivity != null) {
                                    ShopPutSubEndInfoActivity.shopPutSubEndInfoActivity.finish();
                                }
                                finish();
                            } else {
                                isInterEnd = true;
                                tv_submit.setEnabled(true);
                                tv_submit.setClickable(true);
                                showToast(str + "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            isInterEnd = true;
                            tv_submit.setEnabled(true);
                            tv_submit.setClickable(true);
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A network or HTTP failure shows no message; it only unlocks the button
                        // for another try.
                        hideLoadingView();
                        isInterEnd = true;
                        tv_submit.setEnabled(true);
                        tv_submit.setClickable(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs on every exit, submitted or not, and removes rows under this flag for all
            // orders.
            dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.RK_END_CK));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
