/*
 * Binds each AddDeliveryData row to a type label, a count field and an icon, with two flags set
 * from outside choosing the look and whether the count can be edited. IMG_SELECT picks between two
 * sets of icon and edit-box styles, and stutas decides between a disabled read-only field and an
 * editable one wired with focus, key and touch listeners. In the editable mode the count is
 * written back into the list item when the field loses focus, so the list itself holds the edits.
 * The flags are read only while a row is bound, so rows already on screen change only after the
 * list redraws them.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 送气单相关商品值Item
 */
public class ItemLibraryLvAdapter extends BaseAdapter<AddDeliveryData> {
    /**
     * Zero shows the count read-only; any other value makes it editable and attaches the
     * listeners.
     */
    private int stutas = 0;
    /**
     * Zero selects the ..._blue icon and edit background; any other value selects the purple ones.
     */
    private int IMG_SELECT = 0;

    public void setStutas(int stutas) {
        this.stutas = stutas;
    }

    public void setIMG_SELECT(int IMG_SELECT) {
        this.IMG_SELECT = IMG_SELECT;
    }

    public ItemLibraryLvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.item_library_lv_item_right, null);
        }
        ImageView imageView = ViewHolder.get(mView, R.id.item_library_lv_item_img);
        final TextView textView_KG = ViewHolder.get(mView, R.id.item_library_lv_item_kg);
        final EditText editText_Num = ViewHolder.get(mView, R.id.item_library_lv_item_num);
        textView_KG.setText("" + mList.get(position).getType_name());
        // The stored count is shown as a hint rather than text, so an untouched field holds empty
        // text, and the focus handler below then falls back to this same stored value.
        editText_Num.setHint("" + mList.get(position).getNum());
        if (IMG_SELECT == 0) {
            imageView.setImageResource(R.drawable.ic_img_new_kg_blue);
        } else {
            imageView.setImageResource(R.drawable.ic_img_new_kg_purple);
        }
        /**
         * 设置EditText
         */
        if (stutas == 0) {
            // Disabled and not focusable, so the field can't take focus or open the keyboard on
            // this row.
            editText_Num.setBackgroundColor(Color.parseColor("#ffffff"));
            editText_Num.setEnabled(false);
            editText_Num.setFocusable(false);
        } else {
            // Both flags are turned back on because a recycled row may have been made read-only by
            // an earlier bind.
            editText_Num.setEnabled(true);
            editText_Num.setFocusable(true);
            if (IMG_SELECT == 0) {
                editText_Num.setTextColor(Color.parseColor("#27ABF0"));
                editText_Num.setHintTextColor(Color.parseColor("#27ABF0"));
                editText_Num.setBackgroundResource(R.drawable.bg_library_item_edittext_blue);
            } else {
                editText_Num.setTextColor(Color.parseColor("#8185FB"));
                editText_Num.setHintTextColor(Color.parseColor("#8185FB"));
                editText_Num.setBackgroundResource(R.drawable.bg_library_item_edittext_pur);
            }
            /**
             * 失去焦点监听
             */
            editText_Num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When focus leaves, the typed count is written back to the item. Empty,
                    // negative or unreadable input keeps the stored count, so "5" stores 5 while
                    // "" or "-2" leaves it unchanged.
                    if (!hasFocus) {
                        Log.i("gg", "失去了。");
                        String str = editText_Num.getText().toString().trim();
                        int num = 0;
                        // parseInt throws on empty or non-numeric text; -1 marks that case so the
                        // check below handles it like a negative entry.
                        try { num = Integer.parseInt(str); } catch (NumberFormatException e) { num = -1; }
                        if (num < 0) {
                            num = mList.get(position).getNum();
                        }
                        // position is the value captured when this row was last bound, so the
                        // write goes to the item the row showed at that bind.
                        mList.get(position).setNum(num);
                    } else {
                        Log.i("gg", "huoqu l 。");
                    }
                }
            });
            editText_Num.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean flag = false;
                    // Only the release of the back key is handled; setFocusable(false) clears
                    // focus from the field, which runs the focus listener above and saves the
                    // count, and returning true consumes that back press.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        editText_Num.setFocusable(false);
                        flag = true;
                        Log.i("gg", "失去了1111。");
                    }
                    return flag;
                }
            });
            editText_Num.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the field restores the focusability that the back key or a row
                    // touch took away, then requests focus; returning false lets the EditText
                    // still handle the touch itself, such as placing the cursor.
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                    Log.i("gg", "失去了。3333");
                    return false;
                }
            });

            // A touch elsewhere on the row takes focusability from the field, which drops its
            // focus and triggers the save in the focus listener; returning false leaves the touch
            // for other handlers.
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("gg", "失去了22222。");
                    editText_Num.setFocusable(false);
                    return false;
                }
            });
        }
        return mView;
    }
}
