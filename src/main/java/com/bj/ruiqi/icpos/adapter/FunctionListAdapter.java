/*
 * Renders a list of function tabs, each row showing a tab title above a grid of icon-and-label
 * cells, and turns taps on those cells into navigation to the matching screen. getView builds a
 * fresh SimpleAdapter for each row from the bean's parallel image and message arrays. It then
 * attaches a click listener that matches the tapped cell's label text against a fixed set of
 * Chinese labels. All grids share one lastClick timestamp through isDoubleDwon, so taps anywhere
 * in the list are throttled together. The store self-pickup label opens a dialog that depends on
 * an order_sn kept in preferences, and it can clear that saved state along with matching local
 * database rows.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.BottleOutStorageActivity;
import com.bj.ruiqi.icpos.activity.FunB2BListviewActivity;
import com.bj.ruiqi.icpos.activity.FunBottleLibraryActivityNew;
import com.bj.ruiqi.icpos.activity.FunMoneyYingFuActivity;
import com.bj.ruiqi.icpos.activity.FunOtherIncomeAcitivity;
import com.bj.ruiqi.icpos.activity.FunPeijianLibraryActivity;
import com.bj.ruiqi.icpos.activity.FunReceivableActivity;
import com.bj.ruiqi.icpos.activity.FunSaleLogActivity;
import com.bj.ruiqi.icpos.activity.FunUserHuiFangActicity;
import com.bj.ruiqi.icpos.activity.FunZ2WListviewActivity;
import com.bj.ruiqi.icpos.activity.FuncDeliveryOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncGasOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncMoneyOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncRepairsOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncReturnOrderActivity;
import com.bj.ruiqi.icpos.activity.FuncShopOutOrderListActivity;
import com.bj.ruiqi.icpos.activity.FuncShopPutOrderListActivity;
import com.bj.ruiqi.icpos.activity.FuncSqgOutOrderListActivity;
import com.bj.ruiqi.icpos.activity.FuncZheJiuOrderActivity;
import com.bj.ruiqi.icpos.activity.InFgPartsOutStorageActivity;
import com.bj.ruiqi.icpos.activity.JiaMengScanActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherActivity;
import com.bj.ruiqi.icpos.activity.MoneySqgSetActivity;
import com.bj.ruiqi.icpos.activity.SqgManagerActivity;
import com.bj.ruiqi.icpos.activity.SqgWorkerTotalActivity;
import com.bj.ruiqi.icpos.activity.TihuoActivity;
import com.bj.ruiqi.icpos.activity.TodayMoney;
import com.bj.ruiqi.icpos.activity.UserManagerActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.FunctionListBean;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class FunctionListAdapter extends BaseAdapter<FunctionListBean> {

    /**
     * sim_adapter, gview and data_list are overwritten on every getView call, so after a layout
     * pass they refer to whichever row was bound last; each row's own grid keeps its own adapter.
     */
    private SimpleAdapter sim_adapter;// 新建一个适配器
    private MyGridView gview;//显示图标用的
    private List<Map<String, Object>> data_list;
    /**
     * Time in milliseconds of the last accepted grid tap; it starts at 0 so the first tap is
     * always accepted, and it is shared by every row's grid.
     */
    private long lastClick = 0;//判断双击事件

    public FunctionListAdapter(Context mContext) {
        super(mContext);

    }

    /**
     * Binds one tab row: this position indexes tabs in mList, while the click listener's position
     * indexes cells inside that tab's grid.
     */
    @Override
    public View getView(final int tabposition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_function_listview, null);
        }
        TextView textView = ViewHolder.get(convertView, R.id.item_function_listview_tab);
        // Concatenating with an empty string turns any tab value into text; a null tab would show
        // as the word null.
        textView.setText("" + mList.get(tabposition).getTab());
        gview = ViewHolder.get(convertView, R.id.item_function_gridview);
//图标
        data_list = new ArrayList<Map<String, Object>>();
        // getImgUrl and getMsg are read as parallel arrays with the same index, so getMsg must be
        // at least as long as getImgUrl or this loop throws.
        for (int i = 0; i < mList.get(tabposition).getImgUrl().length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", mList.get(tabposition).getImgUrl()[i]);
            map.put("text", mList.get(tabposition).getMsg()[i]);
            // A zero image id marks a slot to skip. Example: image ids {a, 0, b} with labels {x,
            // y, z} give a grid of two cells, x and z, so grid positions no longer match array
            // indexes.
            if (mList.get(tabposition).getImgUrl()[i] != 0) {
                data_list.add(map);
            }
        }

//新建一个适配器
        String[] from = {"image", "text"};
        // SimpleAdapter maps the image key to R.id.image and the text key to R.id.text in
        // item_function_gridview; a new adapter is built on every bind because a recycled row may
        // now show a different tab.
        sim_adapter = new SimpleAdapter(mContext, data_list, R.layout.item_function_gridview, from, new int[]{R.id.image, R.id.text});
        gview.setAdapter(sim_adapter);

        // 按图标文字跳转到对应功能页
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The throttle check comes first, so a rejected tap launches nothing and opens no
                // dialog.
                if (isDoubleDwon()) {
                    return;
                }
                // The function is chosen by the visible label rather than by position, since
                // skipped zero-image slots make the position unreliable; a label that matches none
                // of the branches below does nothing.
                TextView textView = (TextView) view.findViewById(R.id.text);
                // The trimmed label must equal one of the literals exactly, so renaming a label
                // that getMsg supplies without updating this chain disables that cell.
                String content = textView.getText().toString().trim();

                if (content.equals("销售收入")) {
                    Intent intent = new Intent(mContext, FunSaleLogActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("应收款")) {
                    Intent intent = new Intent(mContext, FunReceivableActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("应付款")) {
                    Intent intent = new Intent(mContext, FunMoneyYingFuActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("送气工缴款")) {
                    Intent intent = new Intent(mContext, MoneySqgSetActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("其他支出")) {
                    Intent intent = new Intent(mContext, MoneyOtherActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("送气工配送量")) {
                    Intent intent = new Intent(mContext, SqgWorkerTotalActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("其他收入")) {
                    Intent intent = new Intent(mContext, FunOtherIncomeAcitivity.class);
                    mContext.startActivity(intent);
                }
                //订单模块
                else if (content.equals("订气订单")) {
                    Intent intent = new Intent(mContext, FuncGasOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("退瓶订单")) {
                    Intent intent = new Intent(mContext, FuncReturnOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("报修订单")) {
                    Intent intent = new Intent(mContext, FuncRepairsOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("充值订单")) {
                    Intent intent = new Intent(mContext, FuncMoneyOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("折旧订单")) {
                    Intent intent = new Intent(mContext, FuncZheJiuOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("配送计划单")) {
                    Intent intent = new Intent(mContext, FuncDeliveryOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("门店自提")) {
                    // Self-pickup flow: a non-empty saved order_sn means an earlier storage scan
                    // was left unfinished, and it decides which dialog is shown.
                    final MyPerference mp = new MyPerference(mContext);
                    String order_sn =mp.getString("order_sn",null);
                    // TextUtils.isEmpty treats null and an empty string alike, so a never-saved
                    // key and one cleared to an empty string by the cancel path below both lead to
                    // the fresh-start dialog.
                    if(TextUtils.isEmpty(order_sn)){
                        // Fresh start: the button in the negative slot, labelled yes, opens the
                        // scan screen with JM_FLAG_KP, and the one in the positive slot, labelled
                        // no, opens it with JM_FLAG_ZP; the two differ only in the type extra.
                        new AlertDialog(mContext).builder().setMsg("是否回库扫空瓶?").
                                setNegativeButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent  = new Intent(mContext, JiaMengScanActivity.class);
                                        intent.putExtra("type",Constants.JM_FLAG_KP);
                                        mContext.startActivity(intent);

                                    }
                                }).setPositiveButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent  = new Intent(mContext, JiaMengScanActivity.class);
                                intent.putExtra("type",Constants.JM_FLAG_ZP);
                                mContext.startActivity(intent);
                            }
                        }).show();
                    }else {
                        // Resume-or-discard dialog for the unfinished order.
                        new AlertDialog(mContext).builder().setMsg("有未完成入库的订单,是否继续?").
                                setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Resuming passes JM_FLAG_ZP, the saved order_sn and an
                                        // OfficeCodeResultInfo rebuilt from the saved Gas_name and
                                        // Officecode keys, so the scan screen can continue the
                                        // same order.
                                        Intent intent  = new Intent(mContext, JiaMengScanActivity.class);
                                        intent.putExtra("type",Constants.JM_FLAG_ZP);
                                        // Read again here with an empty default because this click
                                        // runs later than the outer check.
                                        intent.putExtra("order_sn",  mp.getString("order_sn", ""));
                                        OfficeCodeResultInfo  officeCodeResultInfo = new OfficeCodeResultInfo();
                                        officeCodeResultInfo.setGas_name(mp.getString("Gas_name",""));
                                        officeCodeResultInfo.setOfficecode(mp.getString("Officecode",""));
                                        intent.putExtra("office",officeCodeResultInfo);
                                        mContext.startActivity(intent);
                                    }
                                }).setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Discarding clears the three saved keys and then deletes every
                                // local BottleInfoBean row whose flag equals JM_FLAG_ZP, the same
                                // flag the resume path uses; the keys are cleared before the
                                // delete, so they stay cleared even if the delete throws
                                // DbException, which is only printed.
                                try {
                                    mp.saveString("order_sn", "");
                                    mp.saveString("Officecode",  "");
                                    mp.saveString("Gas_name",  "");
                                    x.getDb(App.getInstance().getDaoConfig()).delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JM_FLAG_ZP));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                    }
                }
                else if (content.equals("入库确认单")) {
                    Intent intent = new Intent(mContext, FuncShopPutOrderListActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("回库确认单")) {
                    Intent intent = new Intent(mContext, FuncShopOutOrderListActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("送气工回库")) {
                    Intent intent = new Intent(mContext, FuncSqgOutOrderListActivity.class);
                    mContext.startActivity(intent);
                }
                //业务
                else if (content.equals("钢瓶借调")) {
                    Intent intent = new Intent(mContext, FunB2BListviewActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("子门店配送")) {
                    Intent intent = new Intent(mContext, FunZ2WListviewActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("钢瓶出库")) {
                    Intent intent = new Intent(mContext, BottleOutStorageActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("配件出库")) {
                    Intent intent = new Intent(mContext, InFgPartsOutStorageActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("客户")) {
                    Intent intent = new Intent(mContext, UserManagerActivity.class);
                    mContext.startActivity(intent);
                } else if (content.equals("送气工")) {
                    Intent intent = new Intent(mContext, SqgManagerActivity.class);
                    mContext.startActivity(intent);
                }
                //库存
                else if (content.equals("钢瓶库存")) {
                    Intent intent = new Intent(mContext, FunBottleLibraryActivityNew.class);
                    mContext.startActivity(intent);
                } else if (content.equals("配件库存")) {
                    Intent intent = new Intent(mContext, FunPeijianLibraryActivity.class);
                    mContext.startActivity(intent);
                }
                else if(content.equals("燃气进货价")){
                    Intent intent= new Intent(mContext,TodayMoney.class);
                    mContext.startActivity(intent);
                }else if(content.equals("加盟商加价")){
                    Intent intent= new Intent(mContext,TihuoActivity.class);
                    mContext.startActivity(intent);
                }else if(content.equals("客户回访")){
                    Intent intent = new Intent(mContext,FunUserHuiFangActicity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns true when called within 1500 ms of the last accepted tap. lastClick moves only on
     * accepted taps, so rapid tapping cannot extend the window: after a tap accepted at 10000, a
     * tap at 11000 is rejected and one at 11600 passes, since 1600 exceeds 1500.
     */
    public boolean isDoubleDwon() {
        if (System.currentTimeMillis() - lastClick <= 1500) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }
}
