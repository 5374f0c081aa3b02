/*
 * Builds the function menu. On first creation it inflates the layout, styles the shared title bar
 * and asks APIClient.getFunTab which function tabs and entries the current shop, role and user may
 * see. The response lists each tab by a number F and its entries by code strings S. F picks a
 * title from tabName and one pair of parallel icon and name arrays, and each S code, counted from
 * 1, picks a slot in that pair. The resulting FunctionListBean list goes to a fresh
 * FunctionListAdapter. The view is kept in mView and reused, so the request runs once per fragment
 * instance.
 */
package com.bj.ruiqi.icpos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunctionListAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.bean.FunTabTitleBean;
import com.bj.ruiqi.icpos.bean.FunctionListBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.FunTabRequest;
import com.bj.ruiqi.icpos.http.net.FunTabResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends BaseFragment {
    /**
     * Inflated layout, kept across onCreateView calls so the view and its loaded list are reused
     * instead of rebuilt.
     */
    private View mView = null;
    private MyListView2 myListView2;
    private FunctionListAdapter mAdapter;

    /**
     * Tab titles indexed by F - 1, so F runs 1 to 8; entries 4 and 6 exist but those F values are
     * skipped when the list is built.
     */
    private String[] tabName = {"财务简报", "订单管理", "配送", "采购&充装", "客户&人员管理", "售后服务", "库存", "价格"};
    /**
     * Icon and name arrays come in parallel pairs per tab, indexed by S code - 1. A slot holding 0
     * and "" marks a code with no entry, and such a code still yields a blank item rather than
     * being dropped. For example, code "4" on tab F=1 gives icon 0 and name "".
     */
    private int[] caiwu_icon = {R.drawable.img_fun_tab_xiaoshou, R.drawable.img_fun_tab_yingshou,
            R.drawable.img_fun_tab_yinfu, 0, R.drawable.img_fun_tab_other_zhichu, R.drawable.img_fun_tab_other_shouru,
            0, R.drawable.img_fun_tab_sqg_jiaokuan, R.drawable.img_fun_tab_sqg_peisongliang,};
    private String[] caiwu_iconName = {"销售收入", "应收款", "应付款", "", "其他支出", "其他收入", "", "送气工缴款", "送气工配送量",};


    private int[] order_icon = {R.drawable.img_fun_tab_dingqi, R.drawable.img_fun_tab_tuiping,
            R.drawable.img_fun_tab_chongzhi, R.drawable.img_fun_tab_zhejiu, 0, 0, R.drawable.img_fun_tab_baoxiu,};
    private String[] order_iconName = {"订气订单", "退瓶订单", "充值订单", "折旧订单", "", "", "报修订单",};


    private int[] send_icon = {R.drawable.img_fun_tab_ziti, R.drawable.img_fun_tab_peisong, R.drawable.img_fun_tab_ruku,
            0, R.drawable.img_fun_tab_huiku, R.drawable.img_fun_tab_bottle_jiediao, 0,
            R.drawable.img_fun_tab_zimendian, R.drawable.img_fun_tab_bottle_out,
            R.drawable.img_fun_tab_peijian_chuku, R.drawable.img_fun_tab_sqg_huiku};
    private String[] send_iconName = {"门店自提", "配送计划单", "入库确认单", "", "回库确认单", "钢瓶借调",
            "", "子门店配送", "钢瓶出库", "配件出库", "送气工回库"};

    private int[] user_icon = { R.drawable.img_fun_tab_user, 0, R.drawable.img_fun_tab_sqg, 0,
            R.drawable.img_fun_tab_user_huifang,};
    private String[] user_iconName = { "客户", "", "送气工", "", "客户回访",};
    private int[] kucun_icon = {0, R.drawable.img_fun_tab_peijian_kucun, R.drawable.img_fun_tab_bottle_kucun,};
    private String[] kucun_iconName = {"", "配件库存", "钢瓶库存",};

    private int[] money_icon = {0, 0, 0, R.drawable.img_fun_tab_jinhuo, R.drawable.img_fun_tab_tihuo,};
    private String[] money_iconName = {"", "", "", "燃气进货价", "加盟商加价",};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to an earlier container; it is detached first,
        // because a View can have only one parent.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // Inflated into topContentView from BaseFragment, so this layout sits inside the base
            // frame whose title bar is set up below.
            mView = inflater.inflate(R.layout.fragment_function, topContentView);
            setTitleText("功能");
            getTitleLayout().setBackgroundResource(R.drawable.img_home_top_two);
            getLeftImg().setVisibility(View.GONE);
            initView();
        }
        return mView;
    }

    private void initView() {
        myListView2 = (MyListView2) mView.findViewById(R.id.frag_function_myliview);
        getFunTab();
    }

    /**
     * Sends shop id, role, token and user id from MyPerference. The list view only gets an adapter
     * on a successful answer, and no failure callback is overridden.
     */
    private void getFunTab() {
        FunTabRequest request = new FunTabRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setRoles(MyPerference.getRole_id());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getFunTab(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    FunTabResponse response = gson.fromJson(content, FunTabResponse.class);
                    // Any exception while parsing or building the list falls to the outer catch,
                    // which only prints the trace, so no adapter is set. An F outside 1 to 8 is
                    // one case, because tabName[F - 1] goes out of range.
                    if (response.isSuccess()) {
                        //跳过F=4和F=6的tab
                        List<FunctionListBean> list = new ArrayList<FunctionListBean>();
                        for (FunTabTitleBean funTabTitleBean : response.getResultInfo()) {
                            if (funTabTitleBean.getF() == 4 || funTabTitleBean.getF() == 6) {
                                continue;
                            }
                            FunctionListBean listbean = new FunctionListBean();
                            listbean.setTab(tabName[funTabTitleBean.getF() - 1]);
                            // Both arrays get one slot per S code, even for codes that fail below,
                            // so item positions follow the server's order.
                            int[] url = new int[funTabTitleBean.getS().length];
                            String[] name = new String[funTabTitleBean.getS().length];
                            for (int i = 0; i < funTabTitleBean.getS().length; i++) {

                                // Worked example: F=1 with S = {"1", "8"} gives url =
                                // {img_fun_tab_xiaoshou, img_fun_tab_sqg_jiaokuan} and name =
                                // {"销售收入", "送气工缴款"}, since 8 - 1 = 7 selects the eighth slot.
                                try {
                                    if (funTabTitleBean.getF() == 1) {
                                        //财务
                                        url[i] = caiwu_icon[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                        name[i] = caiwu_iconName[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                    } else if (funTabTitleBean.getF() == 2) {
                                        //订单
                                        url[i] = order_icon[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                        name[i] = order_iconName[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                    } else if (funTabTitleBean.getF() == 3) {
                                        //配送
                                        url[i] = send_icon[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                        name[i] = send_iconName[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                    } else if (funTabTitleBean.getF() == 5) {
                                        //客户人员管理
                                        url[i] = user_icon[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                        name[i] = user_iconName[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                    } else if (funTabTitleBean.getF() == 7) {
                                        //库存
                                        url[i] = kucun_icon[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                        name[i] = kucun_iconName[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];

                                    } else if (funTabTitleBean.getF() == 8) {
                                        //价格
                                        url[i] = money_icon[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                        name[i] = money_iconName[Integer.parseInt(funTabTitleBean.getS()[i]) - 1];
                                    }

                                } catch (Exception e) {
                                    continue;
                                }
                            }
                            listbean.setImgUrl(url);
                            listbean.setMsg(name);
                            list.add(listbean);
                        }
                        // A new adapter is created on each successful response and attached before
                        // setList fills it.
                        mAdapter = new FunctionListAdapter(getActivity());
                        myListView2.setAdapter(mAdapter);
                        mAdapter.setList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
