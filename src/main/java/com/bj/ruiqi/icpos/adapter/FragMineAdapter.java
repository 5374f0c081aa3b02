/*
 * Fills the rows of the 我 screen list. Each row shows the string at its position in mList and an
 * icon chosen purely by that position. Positions 0, 2 and 7 also get a new 45dp-high layout with a
 * top margin, which puts extra space above those rows.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.DensityUtils;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 我  界面的listview的adapter
 */
public class FragMineAdapter extends BaseAdapter<String> {


    public FragMineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_frag_mine, null);
        }
        LinearLayout layout = (LinearLayout) ViewHolder.get(view, R.id.item_frg_mine_layout);
        TextView textView = (TextView) ViewHolder.get(view, R.id.item_frg_mine_textview);
        ImageView imageView = (ImageView) ViewHolder.get(view, R.id.item_frg_mine_imageview);
        textView.setText(mList.get(i));
        setView(i, imageView);
        // The height goes through DensityUtils.dip2px so it scales with screen density, while the
        // top margin of 20 is passed as raw pixels. Rows at other positions keep whatever layout
        // params their view already carries.
        if (i == 0 || i == 2 || i == 7) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 45.0F));
            linearParams.setMargins(0, 20, 0, 0);
            layout.setLayoutParams(linearParams);
        }
        return view;
    }

    /**
     * Maps positions 0 to 11 to fixed drawables, and any other position leaves the image as it
     * was. The icon follows the index, not the text, so reordering or inserting entries in mList
     * changes which icon each label gets.
     */
    private void setView(int i, ImageView imageView) {
        if (i == 0) {
            imageView.setImageResource(R.drawable.img_mine_money_yf);
        } else if (i == 1) {
            imageView.setImageResource(R.drawable.img_mine_money_ys);
        } else if (i == 2) {
            imageView.setImageResource(R.drawable.img_mine_today);
        } else if (i == 3) {
            imageView.setImageResource(R.drawable.img_mine_tihuo);
        } else if (i == 4) {
            imageView.setImageResource(R.drawable.img_mine_sale);
        } else if (i == 5) {
            imageView.setImageResource(R.drawable.img_mine_desport);
        } else if (i == 6) {
            imageView.setImageResource(R.drawable.img_mine_user_pay);
        } else if (i == 7) {
            imageView.setImageResource(R.drawable.img_mine_money_other_out);
        } else if (i == 8) {
            imageView.setImageResource(R.drawable.img_mine_money_other_put);
        } else if (i == 9) {
            imageView.setImageResource(R.drawable.img_mine_user_manager);
        } else if (i == 10) {
            imageView.setImageResource(R.drawable.img_mine_sqg_manager);
        } else if (i == 11) {
            imageView.setImageResource(R.drawable.img_mine_sqg_login);
        }
    }
}
