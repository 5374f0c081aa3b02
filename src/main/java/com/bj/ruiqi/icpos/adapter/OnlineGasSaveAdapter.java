/*
 * Shows a read-only summary of chosen gas bottle types, one BottleTypeBean per row. It reuses
 * item_onlie_gas_sub, the same row layout as the editable order list. Here, though, the add and
 * remove buttons are hidden and the count is written into the input as "x" plus the number, so 3
 * bottles appear as "x3". Each row also sets a fixed image size, then the picture or a
 * placeholder, name, size, price and deposit.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleTypeBean;
import com.bj.ruiqi.icpos.utils.DensityUtils;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnlineGasSaveAdapter extends BaseAdapter<BottleTypeBean> {


    public OnlineGasSaveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_onlie_gas_sub, null);
        }
        ImageView imageView_Left = ViewHolder.get(view, R.id.item_online_gas_img_left);

        // Width and height both come from 95, so the image slot stays square. setMargins takes
        // pixels, so this leaves a 5-pixel gap below the image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 95), DensityUtils.dip2px(mContext, 95));
        layoutParams.setMargins(0, 0, 0, 5);
        imageView_Left.setLayoutParams(layoutParams);

        TextView textView_name = ViewHolder.get(view, R.id.item_online_gas_name);
        TextView textView_type = ViewHolder.get(view, R.id.item_online_gas_type);
        TextView textView_money_now = ViewHolder.get(view, R.id.item_online_gas_money_now);
        TextView textView_money_jz = ViewHolder.get(view, R.id.item_online_gas_money_jz);

        ImageView img_delet = ViewHolder.get(view, R.id.item_online_gas_right_img_delet);
        ImageView img_add = ViewHolder.get(view, R.id.item_online_gas_right_img_add);
        EditText et_num = ViewHolder.get(view, R.id.item_online_gas_right_et);

        // The buttons are hidden on every bind, not only when the row is inflated, so no row ever
        // shows the quantity controls.
        img_delet.setVisibility(View.GONE);
        img_add.setVisibility(View.GONE);
        if (mList.get(i).getImage()!=null) {
            ImageLoader.getInstance().displayImage(mList.get(i).getImage(), imageView_Left);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(imageView_Left);
            imageView_Left.setImageResource(R.drawable.img_home_bottle);
        }
        textView_name.setText("" + mList.get(i).getName());
        textView_type.setText("规格：" + mList.get(i).getTypename());
        textView_money_now.setText("￥" + mList.get(i).getPrice());
        textView_money_jz.setText("押金：￥" + mList.get(i).getYj_price());
        et_num.setText("x" + mList.get(i).getNum());
        return view;
    }


}
