/*
 * Shows one top-up record per row, reusing the item_gas_order_listview layout. The header holds
 * the balance number and the amount, and the left status box shows the payment method. The
 * right-hand lines hold the user with a bracketed type tag, the operator and the top-up time.
 * Every row hides the comment block and blanks the second right-hand line.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.AddMoneyOrderResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 充值订单adapter
 * */
public class FunAddMoneyOrderListveiwAdapter extends BaseAdapter<AddMoneyOrderResponse.AddMoneyResultInfo> {

    public FunAddMoneyOrderListveiwAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }

        TextView topText_left = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_username);
        TextView topText_right = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_statusOrBotton);

        TextView bottom_left_status = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text3);
        TextView bottom_right_text4 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text4);

        //充值 只显示4行
        bottom_right_text4.setVisibility(View.VISIBLE);
        /**备注*/
        LinearLayout comment_layout = (LinearLayout) ViewHolder.get(view, R.id.item_gas_order_lv_comment_layout);
        TextView commentText = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_comment);
        // The comment block and status text are reset on every call because a recycled row may
        // still hold another record's values. As a result, an unrecognised paytype leaves the
        // status box empty.
        comment_layout.setVisibility(View.GONE);
        bottom_left_status.setText("");

        /**1.现金 2.支付宝 3.微信)*/

        if (mList.get(i).getPaytype().equals("1")) {
            bottom_left_status.setText("现金");
        } else if (mList.get(i).getPaytype().equals("2")) {
            bottom_left_status.setText("支付宝");
        } else if (mList.get(i).getPaytype().equals("3")) {
            bottom_left_status.setText("微信");
        }

        //ktype:'用户类型',1居民，2商业，3工业


        String userType = "";
        // Integer.parseInt throws NumberFormatException when ktype is null or not a whole number.
        // A number outside 1 to 3, such as 4, leaves userType empty, so only the name is shown.
        int ktype = Integer.parseInt(mList.get(i).getKtype());
        switch (ktype) {
            case 1:
                userType = "[居民]";
                break;
            case 2:
                userType = "[商业]";
                break;
            case 3:
                userType = "[工业]";
                break;
        }

        topText_left.setText("订单号:" + mList.get(i).getBalance_sn());
        // The amount gets a ￥ prefix, and the header's right cell is set white on every bind,
        // overriding any background it had before.
        topText_right.setText("￥" + mList.get(i).getMoney());
        topText_right.setBackgroundResource(R.color.white);

        // For example, user name X with ktype 2 gives 用户:X[商业].
        bottom_right_text1.setText("用户:" + mList.get(i).getUser_name() + userType);
        bottom_right_text2.setText("");//不填
        bottom_right_text3.setText("操作人:" + mList.get(i).getShipper_name());
        bottom_right_text4.setText("充值时间:" + mList.get(i).getTime());
        return view;
    }
}
