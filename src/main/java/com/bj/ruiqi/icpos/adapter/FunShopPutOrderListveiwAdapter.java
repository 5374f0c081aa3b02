package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public   class FunShopPutOrderListveiwAdapter extends BaseAdapter<ShopPutStorageResponse.ShopPutResultInfo> {
    public FunShopPutOrderListveiwAdapter(Context context) {
        super(context);
    }

    private  int  type  =  0;

    /**
     * Changes only the field, so rows already on screen keep their old layout until getView runs
     * for them again.
     */
    public   void  setType(int  i){
        this.type  =  i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no row is passed in. A reused row keeps whatever the last
        // binding left, so every visibility and text below is set explicitly. The null root means
        // no parent layout params are applied to the inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }
        TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
        TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
        TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
        TextView bottom_right_text4 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text4);
        bottom_right_text4.setVisibility(View.VISIBLE);
        ImageView item_image = ViewHolder.get(convertView, R.id.item_gas_order_lv_image);
        item_image.setVisibility(View.VISIBLE);
        LinearLayout comment_layout = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
        TextView comment = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);
        comment_layout.setVisibility(View.GONE);

        // The status is turned into text and parsed. Any value that isn't a plain decimal integer
        // throws NumberFormatException, including null, which becomes "null".
        int stutes = Integer.parseInt(mList.get(position).getStatus() + "");
        topText_left.setText("订单号:" + mList.get(position).getConfirme_no());


        // The bare label is used only when both fields are empty. If just one is empty or null,
        // the slash form is still built, so a null guard and plate X give "null/X" after the
        // label.
        if (TextUtils.isEmpty(mList.get(position).getGuards())  && TextUtils.isEmpty(mList.get(position).getLicense_plate())){
            bottom_right_text3.setText("押运员/车牌号：");
        }else {
            bottom_right_text3.setText("押运员/车牌号：" + mList.get(position).getGuards() + "/" + mList.get(position).getLicense_plate() );
        }

        bottom_right_text4.setText("时间:" + mList.get(position).getTime());

        // Type 0 puts the gas name first and the shop name second; type 1 swaps them. The "" +
        // prefix turns a null name into the text "null".
        if (type == 0){
           bottom_right_text1.setText( ""+ mList.get(position).getGas_name());
           bottom_right_text2.setText(""+ mList.get(position).getShop_name() );
        }else if (type == 1 ){
            bottom_right_text1.setText( ""+ mList.get(position).getShop_name());
            bottom_right_text2.setText(""+ mList.get(position).getGas_name());
        }



        // Every branch clears the right-hand header and gives it a white background. Status 0 and
        // the fallback use the bg_item_left_gray drawable and the same text color. Status 1 uses
        // bg_item_left_green with its own color. Negative and larger statuses all reach the final
        // branch.
        if (stutes == 0) {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            if (type == 0){
                bottom_left_status.setText("待配送");
            } else{
                bottom_left_status.setText("未处理");
            }
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        } else if (stutes == 1) {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);

            if (type == 0){

                bottom_left_status.setText("待入库");
            }else{
                bottom_left_status.setText("已处理");
            }

            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
        } else {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("已入库");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        }
        return convertView;
    }
}
