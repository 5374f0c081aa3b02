/*
 * Shows a shop's notification dashboard of counts. On every resume it posts the stored shop id to
 * the server and passes the JSON reply to sendResult, which writes the counts into views for
 * outbound and inbound confirmations, order states and customers opened or closed. The root view
 * is inflated once and reused across onCreateView calls, and init fills the view fields only on
 * that first inflation. sendResult writes to those fields, so init must have run before any reply
 * arrives. Tapped sections open the matching list or management activity through onClick.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.FuncGasOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncShopOutOrderListActivity;
import com.bj.ruiqi.icpos.activity.FuncShopPutOrderListActivity;
import com.bj.ruiqi.icpos.activity.UserManagerActivity;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.LibraryUpdataRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AdaptionSizeTextView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知
 */
public class MessageFragment extends BaseFragment implements  View.OnClickListener{

    /**
     * Root returned by onCreateView. It is kept across calls so the layout is inflated and bound
     * only once, and init and sendResult both read views found inside it.
     */
    private View view  = null;

    String yzcode;

    private TextView tv_shop_in_finish_weight;
    private AdaptionSizeTextView tv_shop_in_rk_num,tv_in_finish_num,tv_out_hk_num,tv_out_finish_num;
    private TextView tv_shop_in_rk_weight,tv_in_finish_weight,tv_in_ps_weight,tv_in_rk_weight;
    private AdaptionSizeTextView tv_shop_in_finish_num,tv_in_ps_num,tv_in_rk_num;
    private TextView tv_shop_in_ps_weight;
    private AdaptionSizeTextView tv_shop_in_ps_num;

    private TextView tv_shop_out_hk_weight,tv_shop_out_finish_weight,tv_out_hk_weight,tv_out_finish_weight;
    private AdaptionSizeTextView tv_shop_out_hk_num,tv_shop_out_finish_num;

    private LinearLayout ll_jump_notify_stationin,ll_jump_notify_stationout,ll_jump_notify_in,
            ll_jump_notify_out,ll_notify_order,ll_notify_shop,ll_jump_notify_shopin,ll_jump_notify_shopout;

    private TextView tv_station_in_rk_weight;
    private AdaptionSizeTextView tv_station_in_rk_num;
    private TextView tv_station_in_finish_weight;
    private AdaptionSizeTextView tv_station_in_finish_num,tv_station_in_sh_num;
    private TextView tv_station_in_sh_weight;
    private AdaptionSizeTextView tv_station_out_ck_num;
    private TextView tv_station_out_ck_weight;
    private AdaptionSizeTextView tv_station_out_finish_num;
    private TextView tv_station_out_finish_weight;
    private AdaptionSizeTextView tv_station_out_sh_num;
    private TextView tv_station_out_sh_weight;

    private TextView tv_order_pf,tv_order_ps,tv_order_problem,tv_order_close,tv_open,tv_close;

    private LinearLayout ll_notify_close,ll_notify_open,ll_notify_stationin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still be attached to the container of an earlier onCreateView. Detaching
        // it first avoids the IllegalStateException Android throws when a view that already has a
        // parent is added again.
        if(view != null){
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }else{
            // With a non-null root, inflate attaches the layout to topContentView and returns that
            // root, so view holds topContentView and the lookups in init search inside it.
            view = inflater.inflate(R.layout.new_notify_layout,topContentView);
            setTitleText("通知");
            getTitleLayout().setBackgroundResource(R.drawable.img_home_top_two);
            getLeftImg().setVisibility(View.GONE);
            // Runs only on the first inflation, so lookups and listeners are set once and every
            // later onCreateView reuses them.
            init();
        }
        return view;
    }

    private void init(){
        tv_shop_in_finish_weight = (TextView) view.findViewById(R.id.textView_new_notify_shop_in_finish_weight);
        tv_shop_in_rk_weight = (TextView) view.findViewById(R.id.textView_new_notify_shop_in_rk_weight);
        tv_shop_in_ps_weight = (TextView) view.findViewById(R.id.textView_new_notify_shop_in_ps_weight);
        tv_shop_in_finish_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_shop_in_finish_num);
        tv_shop_in_rk_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_shop_in_rk_num);
        tv_shop_in_ps_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_shop_in_ps_num);

        tv_shop_out_hk_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_shop_out_hk_num);
        tv_shop_out_finish_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_shop_out_finish_num);
        tv_shop_out_hk_weight = (TextView) view.findViewById(R.id.textView_new_notify_shop_out_hk_weight);
        tv_shop_out_finish_weight = (TextView) view.findViewById(R.id.textView_new_notify_shop_out_finish_weight);


        tv_in_finish_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_in_finish_num);
        tv_in_ps_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_in_ps_num);
        tv_in_rk_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_in_rk_num);

        tv_out_hk_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_out_num);

        tv_out_finish_num = (AdaptionSizeTextView) view.findViewById(R.id.textView_new_notify_out_finish_num);
        tv_out_finish_weight = (TextView) view.findViewById(R.id.textView_new_notify_out_finish_weight);

        tv_out_hk_weight = (TextView) view.findViewById(R.id.textView_new_notify_out_weight);

        tv_in_finish_weight = (TextView) view.findViewById(R.id.textView_new_notify_in_finish_weight);
        tv_in_ps_weight = (TextView) view.findViewById(R.id.textView_new_notify_in_ps_weight);
        tv_in_rk_weight = (TextView) view.findViewById(R.id.textView_new_notify_in_rk_weight);

        // Seven sections get this fragment as their click listener, and onClick tells them apart
        // by view id. ll_notify_shop and ll_notify_stationin are looked up only so their
        // visibility can be set at the end of init.
        ll_notify_close = (LinearLayout) view.findViewById(R.id.ll_new_notify_closeuser);
        ll_notify_close.setOnClickListener(this);

        ll_notify_open = (LinearLayout) view.findViewById(R.id.ll_new_notify_openuser);
        ll_notify_open.setOnClickListener(this);

        ll_notify_order = (LinearLayout) view.findViewById(R.id.ll_notify_order);
        ll_notify_order.setOnClickListener(this);

        ll_notify_shop = (LinearLayout) view.findViewById(R.id.ll_notify_shop);

        ll_notify_stationin = (LinearLayout) view.findViewById(R.id.ll_notify_station_in);

        ll_jump_notify_in = (LinearLayout) view.findViewById(R.id.ll_new_notify_in);
        ll_jump_notify_in.setOnClickListener(this);

        ll_jump_notify_out = (LinearLayout) view.findViewById(R.id.ll_new_notify_out);
        ll_jump_notify_out.setOnClickListener(this);

        ll_jump_notify_shopin = (LinearLayout) view.findViewById(R.id.ll_new_notify_shop_in);
        ll_jump_notify_shopin.setOnClickListener(this);

        ll_jump_notify_shopout = (LinearLayout) view.findViewById(R.id.ll_new_notify_shop_out);
        ll_jump_notify_shopout.setOnClickListener(this);



        tv_order_pf = (TextView) view.findViewById(R.id.tv_order_pf);
        tv_order_ps = (TextView) view.findViewById(R.id.tv_order_ps);
        tv_order_problem = (TextView) view.findViewById(R.id.tv_order_problem);
        tv_order_close = (TextView) view.findViewById(R.id.tv_order_close);

        tv_open = (TextView) view.findViewById(R.id.tv_create_user_num);
        tv_close = (TextView) view.findViewById(R.id.tv_close_user_num);

        // The shop block is shown and the station-in block hidden on every first inflation,
        // whatever the layout file declares.
        ll_notify_stationin.setVisibility(View.GONE);
        ll_notify_shop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches on every resume, not only on creation, so returning from any activity opened by
        // onClick refreshes the counts.
        getNotifycationMessage();
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The shop-out and out sections open the same list activity, and shop-in and in share the
        // other one. The open-user and close-user sections both open UserManagerActivity with no
        // extras.
        switch(v.getId()){
            case R.id.ll_new_notify_shop_out:
                Intent shop_out = new Intent(getActivity(), FuncShopOutOrderListActivity.class);
                getActivity().startActivity(shop_out);
                break;
            case R.id.ll_new_notify_shop_in:
                Intent in = new Intent(getActivity(), FuncShopPutOrderListActivity.class);
                getActivity().startActivity(in);
                break;
            case R.id.ll_new_notify_out:
                Intent out = new Intent(getActivity(), FuncShopOutOrderListActivity.class);
                getActivity().startActivity(out);
                break;
            case R.id.ll_new_notify_in:
                Intent intent = new Intent(getActivity(), FuncShopPutOrderListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_notify_order:
                Intent order = new Intent(getActivity(), FuncGasOrderActivity.class);
                // Only the order screen receives an extra, "po" set to 0.
                order.putExtra("po", 0);
                getActivity().startActivity(order);
                break;
            case R.id.ll_new_notify_openuser:
                Intent user = new Intent(getActivity(), UserManagerActivity.class);
                getActivity().startActivity(user);

                break;
            case R.id.ll_new_notify_closeuser:
                Intent closeUser = new Intent(getActivity(), UserManagerActivity.class);
                getActivity().startActivity(closeUser);
                break;
        }
    }

    public void getNotifycationMessage(){
        LibraryUpdataRequest request = new LibraryUpdataRequest();

        // Concatenating an empty string turns the stored shop id into the text the request
        // carries.
        request.setShop_id(MyPerference.getShop_id() + "");
        // The call is asynchronous and returns at once. Views change only when onSuccess passes
        // the body to sendResult, which updates views directly and so relies on the handler
        // delivering callbacks on the UI thread that created it in onResume. No failure override
        // exists here, so on a failed request the views keep their previous values.
        APIClient.getNotifycationMessage(request,  new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                sendResult(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Expects a JSON object whose resultCode is 1 on success, with resultInfo holding the four
     * nested objects read below. Any other code treats resultInfo as a message and toasts it. A
     * missing key or wrong type throws JSONException, which is only printed, so views written
     * before the failing key keep their new values and the rest keep their old ones.
     */
    public void sendResult(String result){
        Log.e("dsfsaf_结果",result );

        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("resultCode");

            if(code == 1){
                JSONObject object_info = object.getJSONObject("resultInfo");
                // confirm_shop_data feeds both the shop-out and the out views: dhk_num goes to the
                // hk count pair and yhk_num to the finish count pair.
                JSONObject object_shop_out = object_info.getJSONObject("confirm_shop_data");

                String shop_out_hk_num = object_shop_out.getString("dhk_num");
                String shop_out_finish_num =  object_shop_out.getString("yhk_num");

                // Exact string compare. "0" hides both views with INVISIBLE, which keeps their
                // layout space, while any other text, such as "3", is written to and shown in
                // both. A value like "00" does not match and is displayed.
                if(shop_out_hk_num.equals("0")){
                    tv_shop_out_hk_num.setVisibility(View.INVISIBLE);
                    tv_out_hk_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_shop_out_hk_num.setText(shop_out_hk_num);
                    tv_out_hk_num.setText(shop_out_hk_num);
                    tv_shop_out_hk_num.setVisibility(View.VISIBLE);
                    tv_out_hk_num.setVisibility(View.VISIBLE);
                }

                if(shop_out_finish_num.equals("0")){
                    tv_shop_out_finish_num.setVisibility(View.INVISIBLE);
                    tv_out_finish_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_shop_out_finish_num.setText(shop_out_finish_num);
                    tv_out_finish_num.setText(shop_out_finish_num);
                    tv_shop_out_finish_num.setVisibility(View.VISIBLE);
                    tv_out_finish_num.setVisibility(View.VISIBLE);
                }

                // confirm_data carries three counts, mapped to the in views as dhk_num to the ps
                // pair, yhk_num to the rk pair and hk_num to the finish pair. Each pair follows
                // the same rule that "0" hides it.
                JSONObject object_shop_in = object_info.getJSONObject("confirm_data");


                String shop_in_ps_num = object_shop_in.getString("dhk_num");
                String shop_in_rk_num = object_shop_in.getString("yhk_num");
                String shop_in_finish_num = object_shop_in.getString("hk_num");

                if(shop_in_ps_num.equals("0")){
                    tv_shop_in_ps_num.setVisibility(View.INVISIBLE);
                    tv_in_ps_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_shop_in_ps_num.setText(shop_in_ps_num);
                    tv_in_ps_num.setText(shop_in_ps_num);
                    tv_shop_in_ps_num.setVisibility(View.VISIBLE);
                    tv_in_ps_num.setVisibility(View.VISIBLE);
                }
                if(shop_in_rk_num.equals("0")){
                    tv_shop_in_rk_num.setVisibility(View.INVISIBLE);
                    tv_in_rk_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_shop_in_rk_num.setText(shop_in_rk_num);
                    tv_in_rk_num.setText(shop_in_rk_num);
                    tv_shop_in_rk_num.setVisibility(View.VISIBLE);
                    tv_in_rk_num.setVisibility(View.VISIBLE);
                }

                if(shop_in_finish_num.equals("0")){
                    tv_shop_in_finish_num.setVisibility(View.INVISIBLE);
                    tv_in_finish_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_shop_in_finish_num.setText(shop_in_finish_num);
                    tv_in_finish_num.setText(shop_in_finish_num);
                    tv_shop_in_finish_num.setVisibility(View.VISIBLE);
                    tv_in_finish_num.setVisibility(View.VISIBLE);
                }

                // The order and customer counts below are written as received with no zero check,
                // so a "0" appears on screen rather than hiding the view.
                JSONObject object_order = object_info.getJSONObject("order_data");

                String order_pf = object_order.getString("pf_num");
                String order_ps = object_order.getString("ps_num");
                String order_wt = object_order.getString("wt_num");
                String order_gb = object_order.getString("gb_num");

                tv_order_pf.setText(order_pf);
                tv_order_ps.setText(order_ps);
                tv_order_problem.setText(order_wt);
                tv_order_close.setText(order_gb);

                JSONObject object_user = object_info.getJSONObject("kehu_data");

                String create_num = object_user.getString("open_num");
                String close_num = object_user.getString("close_num");

                tv_open.setText(create_num);
                tv_close.setText(close_num);

            }else{
                // On any code other than 1, resultInfo is read as text instead of as the object
                // used on success.
                String info = object.getString("resultInfo");
                showToast(info + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
