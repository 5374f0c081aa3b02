/*
 * Shows an editable stock table whose first row is a fixed header and whose other rows are list
 * items shifted by one. Editing is on only when setStutas has set 1. In that mode each count field
 * gains focus on touch, writes the typed number back into its item when focus leaves, and posts an
 * AddDeliveryEvent carrying the current type. When type is 1, items whose type id is "3" are drawn
 * in grey and the others in the accent colour; any other type greys every row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.utils.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class NowLibraryAdapter extends BaseAdapter<AddDeliveryData> {

    private View view;
    /**
     * Sent with each AddDeliveryEvent, and when it is 1 it switches on per-item colouring.
     */
    private int type = 0;
    /**
     * 1 turns editing on; the default 0 keeps every count read-only.
     */
    private int stutas =0;

    public NowLibraryAdapter(Context context) {
        super(context);

    }

    @Override
    public int getCount() {
        // The extra slot is the header at position 0, so list item i is drawn at position i + 1;
        // for example a list of 3 gives 4 rows.
        return mList.size() + 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStutas(int stutas){
        this.stutas =stutas;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_now_library_list, null);
        }

        view = convertView;


        final TextView textView = ViewHolder.get(convertView, R.id.item_now_right_textview1);
        final EditText et_num = ViewHolder.get(convertView, R.id.item_now_right_et);

        // Rows are recycled, so the header clears any focus listener left from an earlier item
        // bind before it disables the field.
        if (position == 0) {
            et_num.setOnFocusChangeListener(null);
            et_num.setEnabled(false);
            et_num.setFocusable(false);
            textView.setText("名称");
            et_num.setText("数量");

            textView.setBackgroundResource(R.color.bg_table_edf4ff);
            et_num.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);

        } else {
            if (type == 1) {
                // The id "3" is the empty-bottle type named in the existing comment below, and it
                // is drawn as not clickable.
                if (!mList.get(position - 1).getType_id().equals("3")) {
                    //为可点击
                    textView.setTextColor(Color.parseColor("#2f88ff"));
                    et_num.setTextColor(Color.parseColor("#2f88ff"));
                } else {
                    //如果为空瓶类型不可点击，显示为灰色字体
                    textView.setTextColor(Color.parseColor("#666666"));
                    et_num.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                et_num.setTextColor(Color.parseColor("#666666"));
            }

            // A count of 0 shows as an empty field rather than "0"; for example 0 gives "" and 5
            // gives "5".
            et_num.setText("" + (mList.get(position - 1).getNum() == 0 ? "" : mList.get(position - 1).getNum()) + "");
            textView.setText(mList.get(position - 1).getType_name());
            textView.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);


            // Listeners are attached only in edit mode and are replaced on each bind, so they
            // always act on the item now shown at this position.
            if(stutas ==1){
                et_num.setEnabled(true);
                et_num.setFocusable(true);
                et_num.setBackgroundResource(R.drawable.bg_status_btn_blue_no_padding);

                // On focus loss the typed count is stored in the item and an AddDeliveryEvent is
                // posted. Empty, negative or unreadable input stores 0. The listener is replaced
                // on each bind, so it always writes to the item now shown.
                et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {//失去焦点
                            Log.i("gg", "失去了。");
                            String text = et_num.getText().toString().trim();
                            int num = 0;
                            if (!TextUtils.isEmpty(text)) {
                                int parsed;
                                try { parsed = Integer.parseInt(text); } catch (NumberFormatException e) { parsed = 0; }
                                if (parsed >= 0) {
                                    num = parsed;
                                }
                            }
                            mList.get(position - 1).setNum(num);
                            EventBus.getDefault().post(new AddDeliveryEvent(type));

                        } else {
                            Log.i("gg", "huoqu l 。");
                        }
                    }
                });

                // Releasing the back key makes the field non-focusable, which ends its focus and
                // triggers the save above; returning true consumes only that key-up event.
                et_num.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean flag = false;
                        if (event.getAction() == KeyEvent.ACTION_UP) {//回退键弹起
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                et_num.setFocusable(false);
                                flag = true;
                            }
                        }
                        return flag;
                    }
                });

                // A touch makes the field focusable again and requests focus; returning false lets
                // the EditText still handle the touch itself.
                et_num.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        et_num.setFocusable(true);
                        et_num.setFocusableInTouchMode(true);
                        et_num.requestFocus();
                        return false;
                    }
                });

                // A touch elsewhere on the row removes the field's focusability, which clears its
                // focus and runs the save in the focus listener.
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        et_num.setFocusable(false);
                        return false;
                    }
                });
            }else{
                // In read-only mode the field can take neither input nor focus.
                et_num.setEnabled(false);
                et_num.setFocusable(false);
                et_num.setBackgroundResource(R.color.tv_white);
            }

        }
        return convertView;
    }

}
