/*
 * Lists cylinder stock-in and stock-out records in the shared item_b_to_b_listview layout. Each
 * row shows the document number and a count whose label is drawn in a different color from the
 * figure. The record type (1 in, 2 out) picks a colored status tag and the labels for the spec,
 * counterparty and time lines. The comment block is hidden on every row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 入库、出库  记录
 */
public class FunBottleOutLogListveiwAdapter extends BaseAdapter<PutAndOutLogResponse.PutAndOutLogResultInfo> {


    public FunBottleOutLogListveiwAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_b_to_b_listview, null, false);
        }

        TextView topText_left = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_username);
        TextView topText_right = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_statusOrBotton);

        TextView bottom_left_status = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text3);
        /**备注*/
        LinearLayout comment_layout = (LinearLayout) ViewHolder.get(view, R.id.item_gas_order_lv_comment_layout);
        TextView commentText = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_comment);
        comment_layout.setVisibility(View.GONE);

        // The type is concatenated into a string and then parsed, so a null type becomes "null"
        // and throws NumberFormatException. A type other than 1 or 2 skips both branches below and
        // leaves the status tag and lower lines as the view already had them.
        int stutes = Integer.parseInt("" + mList.get(i).getType());
        /**
         * (1 入库、2 出库)
         * */
        topText_left.setText("订单号:" + mList.get(i).getDocumentsn());
        /**"数量:"与数量文字颜色不同*/
        String num = "数量:" + mList.get(i).getGoods_num();
        SpannableStringBuilder builder = new SpannableStringBuilder(num);
        // The span covers characters 0 to 2, the three characters of 数量:, and colors them #333333.
        // The figure after them keeps the TextView's own color, so goods_num 12 gives 数量:12 with
        // only the label recolored. EXCLUSIVE_INCLUSIVE means text inserted at the span's end
        // would take the span color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        topText_right.setText(builder);
        topText_right.setBackgroundResource(R.color.white);
        // Stock-in uses the gray background with blue text and stock-out the green background with
        // green text. Apart from that, the two branches differ only in the words 入库 and 出库 in
        // their labels.
        if (stutes == 1) {
            bottom_left_status.setText("入库记录");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));

            bottom_right_text1.setText("钢瓶规格:" + mList.get(i).getGoods_name());
            bottom_right_text2.setText("入库对象:" + mList.get(i).getFor_name());

            bottom_right_text3.setText("入库时间:" + mList.get(i).getTime());

        } else if (stutes == 2) {
            bottom_left_status.setText("出库记录");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));

            bottom_right_text1.setText("钢瓶规格:" + mList.get(i).getGoods_name());
            bottom_right_text2.setText("出库对象:" + mList.get(i).getFor_name());

            bottom_right_text3.setText("出库时间:" + mList.get(i).getTime());
        }

        return view;
    }
}
