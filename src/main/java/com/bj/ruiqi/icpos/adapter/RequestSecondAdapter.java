/*
 * Shows one row per bottle type, with its name and an editable count between minus and plus
 * buttons. Each change is written back to the item through setNum, so the list items hold the
 * counts the user enters. The minus, plus and focus-loss paths all parse the field text, and they
 * store 0 for anything empty, non-numeric or below zero. Touch handlers give focus to the count
 * field when it is touched and remove its focusability when the rest of the row is touched.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.RequestSecondShopResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class RequestSecondAdapter extends BaseAdapter<RequestSecondShopResponse.RequestSecondShopBottle> {

    private int type = 0;

    public RequestSecondAdapter(Context context) {
        super(context);
    }

    public void setType(int type){
        this.type = type;
    }

    private View view;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_add_delivery_list_right, null);
        }

        view = convertView;

        TextView textView = ViewHolder.get(convertView, R.id.item_add_delivery_right_textview1);
        final ImageView img_delet = ViewHolder.get(convertView, R.id.item_add_delivery_right_img_delet);
        final ImageView img_add = ViewHolder.get(convertView, R.id.item_add_delivery_right_img_add);
        final EditText et_num = ViewHolder.get(convertView, R.id.item_add_delivery_right_et);
        // Rows are recycled, so the field is refilled from the item on every bind.
        et_num.setText(mList.get(position).getNum()+"");

        // Replaced on every bind, so the captured position refers to the item this row now shows.
        et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Normalizes the text on focus loss. Empty, negative or unreadable input becomes 0,
                // for example "-3" gives "0".
                if(!hasFocus){
                    Log.i("gg","失去了。");
                    String str = et_num.getText().toString().trim();
                    int num = 0;
                    try { num = Integer.parseInt(str); } catch (NumberFormatException e) { num = 0; }
                    if(num < 0){
                        num = 0;
                    }
                    et_num.setText(num+"");
                    mList.get(position).setNum(num);
                }else{
                    Log.i("gg","huoqu l 。");
                }
            }
        });

        et_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focusability is restored here because a touch on the row turns it off; returning
                // false lets the field still handle the touch itself.
                et_num.setFocusable(true);
                et_num.setFocusableInTouchMode(true);
                et_num.requestFocus();
                return false;
            }
        });
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the row's own touches, so they are handled here and go
                // no further.
                et_num.setFocusable(false);
                return true;
            }
        });



        textView.setText(mList.get(position).getBottle_name());
        textView.setTextColor(Color.parseColor("#ee992b"));

        img_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_num.getText().toString().trim();
                int num = 0;
                // Empty text stays empty and stores 0. Otherwise one is taken off with a floor of
                // 0, so "3" gives "2", "0" stays "0", and "abc" gives "0".
                if(TextUtils.isEmpty(str)) {
                    num = 0;
                    et_num.setText("");
                }else{
                    try { num = Integer.parseInt(str) - 1; } catch (NumberFormatException e) { num = 0; }
                    if (num < 0) {
                        num = 0;
                    }
                    et_num.setText(num + "");
                }
                mList.get(position).setNum(num);
            }
        });
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_num.getText().toString().trim();
                int num = 0;
                // Empty or unreadable text counts as 0 before the increment, so "" gives 1 and "4"
                // gives 5.
                if(TextUtils.isEmpty(str)) {
                    num = 0;
                }else{
                    try { num = Integer.parseInt(str); } catch (NumberFormatException e) { num = 0; }
                }
                num = num + 1;
                // The item gets the new count before the field text changes.
                mList.get(position).setNum(num);
                et_num.setText(num+"");
            }
        });

        return convertView;
    }


}
