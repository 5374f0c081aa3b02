/*
 * Renders one coupon per row from the UserCouponBean list: the amount, the title and a validity
 * line. When the start time is null or zero-length, as TextUtils.isEmpty judges it, the line reads
 * 长期有效 instead of a date range.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.UserCouponBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class CouponAdapter extends BaseAdapter<UserCouponBean> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_coupon_listview, null);
        }
        TextView textView_money = (TextView) ViewHolder.get(view, R.id.item_coupon_listview_money);
        TextView textView_content = (TextView) ViewHolder.get(view, R.id.item_coupon_listview_content);
        TextView textView_time = (TextView) ViewHolder.get(view, R.id.item_coupon_listview_time);
        if (TextUtils.isEmpty(mList.get(i).getTime_start())) {
            textView_time.setText("长期有效");
        } else {
            // Start and end are joined with a hyphen, so start "A" and end "B" show as "A-B". Only
            // the start time decides which branch runs.
            textView_time.setText(mList.get(i).getTime_start() + "-" + mList.get(i).getTime_end());
        }
        // The empty-string prefix turns whatever getMoney returns into text, so a numeric amount
        // is never taken by setText(int) as a resource id.
        textView_money.setText("" + mList.get(i).getMoney());
        textView_content.setText(mList.get(i).getTitle());

        return view;
    }
}
