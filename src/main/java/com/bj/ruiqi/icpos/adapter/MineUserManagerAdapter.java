/*
 * Lists customer accounts in the gas-order row layout, filling the customer name, phone and
 * account-opening date and labelling the customer type from ktype. The status label's own
 * background and text colours are saved once per view as a tag, and rows whose ktype is not 1, 2
 * or 3 get them back, so a recycled view does not carry the styling of an earlier customer type.
 * Parts of the order layout this list has no data for are hidden or emptied on each bind.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.UserListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MineUserManagerAdapter extends BaseAdapter<UserListResponse.UserListResultInfo> {

    public MineUserManagerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }
        TextView topText_left = ViewHolder.get(mView, R.id.item_gas_order_lv_username);
        TextView topText_right = ViewHolder.get(mView, R.id.item_gas_order_lv_statusOrBotton);
        TextView bottom_left_status = ViewHolder.get(mView, R.id.item_gas_order_lv_status);
        // Only the first bind of a fresh view captures the layout's original background and text
        // colours; later binds find the tag set and keep that first snapshot instead of a restyled
        // one.
        if (bottom_left_status.getTag(R.id.item_gas_order_lv_status) == null) {
            bottom_left_status.setTag(R.id.item_gas_order_lv_status, new Object[]{bottom_left_status.getBackground(), bottom_left_status.getTextColors()});
        }
        TextView bottom_right_text1 = ViewHolder.get(mView, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = ViewHolder.get(mView, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = ViewHolder.get(mView, R.id.item_gas_order_lv_text3);
        LinearLayout comment_layout = ViewHolder.get(mView, R.id.item_gas_order_lv_comment_layout);
        TextView comment_text = ViewHolder.get(mView, R.id.item_gas_order_lv_comment);
        // The comment area of the shared layout is hidden on every bind.
        comment_layout.setVisibility(View.GONE);
        // ktype is turned into a string and parsed, so it has to hold a whole number; non-numeric
        // text throws NumberFormatException.
        int stutes = Integer.parseInt(mList.get(position).getKtype() + "");
        topText_left.setText("客户:" + mList.get(position).getUser_name());
        // ktype_title is set first; the three known types overwrite it with fixed labels, so the
        // title stays only for other types.
        bottom_left_status.setText(mList.get(position).getKtype_title() + "");
        topText_right.setText("");
        topText_right.setBackgroundResource(R.color.white);
        bottom_right_text1.setText("电话:" + mList.get(position).getMobile_phone());
        bottom_right_text2.setText("");
        // A null creation time shows as the bare label rather than the text null.
        bottom_right_text3.setText("开户日期:" + (mList.get(position).getCtime() == null ? "" : mList.get(position).getCtime()));
        // 1 is residential, 2 commercial and 3 industrial; types 1 and 3 share the gray background
        // and the same text colour, while 2 uses the green background.
        if (stutes == 1) {
            bottom_left_status.setText("居民用户");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        } else if (stutes == 2) {
            bottom_left_status.setText("商业用户");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
        } else if (stutes == 3) {
            bottom_left_status.setText("工业用户");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        } else {
            // Any other ktype, such as 0, restores the saved default background and colours from
            // the tag.
            Object[] defaults = (Object[]) bottom_left_status.getTag(R.id.item_gas_order_lv_status);
            bottom_left_status.setBackgroundDrawable((Drawable) defaults[0]);
            bottom_left_status.setTextColor((ColorStateList) defaults[1]);
        }
        mView.setBackgroundResource(R.color.white);
        return mView;
    }
}
