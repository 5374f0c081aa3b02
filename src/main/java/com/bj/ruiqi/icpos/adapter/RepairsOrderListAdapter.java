/*
 * Binds each repair order in the list to one row: customer and order details, the fault items as
 * tags in a flow layout, the shipper line, two time labels and one action button whose text and
 * effect depend on the order status. Status "0" shows 派发, and a tap opens SelectPopupWindow with
 * the order's encode id. Status "1" shows 催单, and a tap hands the order to the fragment's
 * reminder. Status "2" shows 已处理 and the result section. Fragement must be called before a status
 * "1" button is tapped, because the click calls into that fragment.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.fragment.OmFgRepairsOrderFragment;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.FlowLayout;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

public class RepairsOrderListAdapter extends BaseAdapter<RepairsOrderListResponse.RepairsOrderListResultInfo> {

    /**
     * Fragment that receives the 催单 reminder requests; it stays null until Fragement is called.
     */
    private OmFgRepairsOrderFragment omFgRepairsOrderFragment = null;

    private GasOrderNumResponse.OrderNumResultInfo titleStutes;

    public RepairsOrderListAdapter(Context context) {
        super(context);
    }

    public void setStutes(GasOrderNumResponse.OrderNumResultInfo stutes) {
        this.titleStutes = stutes;
    }

    /**
     * Must run before any status "1" button is clicked, because onClick calls reminder on the
     * field set here.
     */
    public void Fragement(OmFgRepairsOrderFragment omFgRepairsOrderFragment) {
        this.omFgRepairsOrderFragment = omFgRepairsOrderFragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so every view below must be set on every bind; a view left unset
        // keeps whatever the previously shown order put there.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_repairs_order_listadapter, null, false);
        }

        TextView tv_orderNumber = ViewHolder.get(convertView, R.id.include_order_info_order_number_msg);

        TextView tv_orderUserName = ViewHolder.get(convertView, R.id.include_order_info_username);

        TextView tv_orderUserType = ViewHolder.get(convertView, R.id.include_order_info_user_type);
        TextView tv_orderUserPhone = ViewHolder.get(convertView, R.id.include_order_info_user_phone);
        TextView tv_orderUserAdress = ViewHolder.get(convertView, R.id.item_ordermanager_order_user_address);
        TextView tv_orderMoney = ViewHolder.get(convertView, R.id.include_order_info_money_msg);
        TextView btn_orderPayOut = ViewHolder.get(convertView, R.id.include_order_info_button_payout);
        // Empty or null pay money shows nothing; otherwise the amount gets a yuan sign, so "35"
        // shows as "￥35".
        tv_orderMoney.setText(TextUtils.isEmpty(mList.get(position).getPay_money())?"":"￥"+mList.get(position).getPay_money());

        //故障内容
        FlowLayout tv_ordercontent = ViewHolder.get(convertView, R.id.item_repairs_order_content_msg);

        //维修结果
        TextView tv_resultMsg = ViewHolder.get(convertView, R.id.item_repairs_result_msg);
        //备注
        TextView tv_comment = ViewHolder.get(convertView, R.id.item_repairs_order_bottom_layout_comment);

        RelativeLayout layout_result = ViewHolder.get(convertView, R.id.layout_result);
        TextView tv_time_text1 = ViewHolder.get(convertView, R.id.item_repairs_order_time_text1);
        TextView tv_time_text2 = ViewHolder.get(convertView, R.id.item_repairs_order_time_text2);
        RelativeLayout layout_sqg_name = ViewHolder.get(convertView, R.id.layout_sqg_name);
        TextView tv_sqg_name = ViewHolder.get(convertView, R.id.item_repairs_order_bottom_layout_sqg_name);
        TextView tv_sqg_tel = ViewHolder.get(convertView, R.id.item_repairs_order_bottom_layout_sqg_tel);

        // Concatenating with "" means a null phone or address shows as the text "null" instead of
        // throwing.
        tv_orderUserPhone.setText(mList.get(position).getMobile_phone() + "");
        tv_orderUserAdress.setText(mList.get(position).getAddress() + "");

        /**
         * 维修方式名称 treatment_typename
         */

        if(TextUtils.isEmpty(mList.get(position).getTreatment_typename())) {
            // The result line is hidden when there is no treatment type name, so it takes no space
            // in the row.
            tv_resultMsg.setVisibility(View.GONE);
        }else{
            tv_resultMsg.setVisibility(View.VISIBLE);
        }
        tv_resultMsg.setText(TextUtils.isEmpty(mList.get(position).getTreatment_typename()) ? "" : mList.get(position).getTreatment_typename());


        tv_ordercontent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clears the tags left from the order this recycled row showed before; without it, tags
        // would pile up across binds.
        tv_ordercontent.removeAllViews();
        /**
         * 每一个 textview 是一个报修项
         */
        for (int i = 0; i < mList.get(position).getBxlist().size(); i++) {
            final TextView textview = new TextView(mContext);
            LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels: 20 above each tag and 10 to its right, which spaces the tags
            // as they wrap.
            LL.setMargins(0, 20, 10, 0);
            textview.setLayoutParams(LL);
            textview.setText(mList.get(position).getBxlist().get(i) + "");
            textview.setTextColor(Color.parseColor("#666666"));
            // The size is taken in scaled pixels, the TextView default unit.
            textview.setTextSize(13);
            textview.setBackgroundResource(R.drawable.bg_status_btn_gray);

            textview.setGravity(Gravity.CENTER);
            tv_ordercontent.addView(textview);
        }

//        送气工
        tv_sqg_name.setText(TextUtils.isEmpty(mList.get(position).getShipper_name()) ? "" : ("送气工"+":" + mList.get(position).getShipper_name()));
        //送气电话
        tv_sqg_tel.setText(TextUtils.isEmpty(mList.get(position).getShipper_mobile()) ? "" : mList.get(position).getShipper_mobile());

        //下单 上门时间，

        if (mList.get(position).getStatus().equals("0")) {
            /**
             * 0 未分配：派发
             * 1 已分配：催单
             * 2 已处理
             */


            layout_result.setVisibility(View.GONE);
            // Status "0" hides the result section and the shipper line, and the button reads 派发 on
            // the status drawable. getStatus must not return null, since equals is called on it
            // here and again in onClick.
            layout_sqg_name.setVisibility(View.GONE);
            btn_orderPayOut.setText("派发");
            btn_orderPayOut.setBackgroundResource(R.drawable.bg_status_btn);
            tv_time_text1.setText("下单时间"+":"+mList.get(position).getTime());
            tv_time_text2.setText("上门时间"+":"+mList.get(position).getGood_time());


        } else if (mList.get(position).getStatus().equals("1")) {
            // Status "1" shows the shipper line but not the result, and the button reads 催单.
            layout_result.setVisibility(View.GONE);
            layout_sqg_name.setVisibility(View.VISIBLE);
            btn_orderPayOut.setText("催单");
            btn_orderPayOut.setBackgroundResource(R.drawable.bg_status_btn);
            tv_time_text1.setText("下单时间"+":"+mList.get(position).getTime());
            tv_time_text2.setText("上门时间"+":"+mList.get(position).getGood_time());
        } else if (mList.get(position).getStatus().equals("2")) {
            // Status "2" shows both sections. The first time label switches to the visit time and
            // the second to the treatment time.
            layout_result.setVisibility(View.VISIBLE);
            layout_sqg_name.setVisibility(View.VISIBLE);
            btn_orderPayOut.setText("已处理");
            // Replaces the button drawable with plain white; branches "0" and "1" set the drawable
            // again, so a recycled row gets it back.
            btn_orderPayOut.setBackgroundColor(Color.WHITE);

            tv_time_text1.setText("上门时间"+":"+mList.get(position).getGood_time());
            tv_time_text2.setText("处理时间"+":"+mList.get(position).getTreatment_time());//已处理 时间   显示处理时间
        }

        // Runs after the status branches, so an empty shipper name hides the shipper line even for
        // status "1" or "2".
        if (TextUtils.isEmpty(mList.get(position).getShipper_name())) {

            layout_sqg_name.setVisibility(View.GONE);

        }

        tv_orderNumber.setText(mList.get(position).getEncode_id() + "");
        tv_orderUserName.setText(mList.get(position).getKname() + "");


        // parseInt throws on a null or non-numeric ktype. Values other than 1, 2 and 3 clear the
        // text.
        int ktype = Integer.parseInt(mList.get(position).getKtype());
        if (ktype == 1) {
            tv_orderUserType.setText("居民");
        } else if (ktype == 2) {
            tv_orderUserType.setText("商业");
        } else if (ktype == 3) {
            tv_orderUserType.setText("工业");
        } else {
            tv_orderUserType.setText("");
        }

        // The 备注： label always shows; an empty or null comment leaves only the label.
        tv_comment.setText("备注："+(TextUtils.isEmpty(mList.get(position).getComment()) ? "" : mList.get(position).getComment()) + "" );
        // A new listener is set on every bind, so the captured position is always the one this row
        // now shows.
        btn_orderPayOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Processed orders take no action on click.
                if (mList.get(position).getStatus().equals("2")) {

                } else {
                    if (mList.get(position).getStatus().equals("1")) {
                        // Passes the whole order item to the fragment set through Fragement.
                        omFgRepairsOrderFragment.reminder(mList.get(position));

                    } else {
                        // Any status other than "1" and "2" starts SelectPopupWindow as an
                        // activity, with the order's encode id under "OrderInfo" and the fixed
                        // value 3 under "OrderStetus".
                        Intent intent = new Intent(mContext, SelectPopupWindow.class);
                        intent.putExtra("OrderInfo", mList.get(position).getEncode_id());
                        intent.putExtra("OrderStetus", 3);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }


}
