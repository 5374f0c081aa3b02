/*
 * Binds the editable gas order list. Each row shows a BottleTypeBean's picture, name, size, price
 * and deposit, plus a count the user can type or change with the add and remove buttons. Every
 * path that changes the count writes the new number into the bean at that position and posts
 * "在线订气" on the default EventBus, so String subscribers can recompute from mList. The adapter also
 * tracks which count field last had focus. Through a single keyboard-state helper built from the
 * host activity, it makes that field non-focusable when the soft keyboard closes.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.NewOrderBusActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleTypeBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SoftKeyboardStateHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class OnlineGasSubAdapter extends BaseAdapter<BottleTypeBean> {

    /**
     * Host screen. Its layout_fix view is what the keyboard helper watches, so setActivity must be
     * called before the first getView.
     */
    private NewOrderBusActivity activity;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * The last count field to gain focus, shared by all rows. The keyboard-close callback reads
     * it.
     */
    private EditText focusedEt;

    public OnlineGasSubAdapter(Context context) {
        super(context);
    }

    public void setActivity(NewOrderBusActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_onlie_gas_sub, null);
        }
        ImageView imageView_Left = ViewHolder.get(view, R.id.item_online_gas_img_left);
        TextView textView_name = ViewHolder.get(view, R.id.item_online_gas_name);
        TextView textView_type = ViewHolder.get(view, R.id.item_online_gas_type);
        TextView textView_money_now = ViewHolder.get(view, R.id.item_online_gas_money_now);
        TextView textView_money_jz = ViewHolder.get(view, R.id.item_online_gas_money_jz);

        ImageView img_delet = ViewHolder.get(view, R.id.item_online_gas_right_img_delet);
        ImageView img_add = ViewHolder.get(view, R.id.item_online_gas_right_img_add);
        final EditText et_num = ViewHolder.get(view, R.id.item_online_gas_right_et);

        if (mList.get(i).getImage() != null) {
            ImageLoader.getInstance().displayImage(mList.get(i).getImage(), imageView_Left);
        } else {
            // Cancels any load still pending for an earlier item on this recycled view, so it
            // cannot overwrite the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(imageView_Left);
            imageView_Left.setImageResource(R.drawable.img_home_bottle);
        }
        textView_name.setText("" + mList.get(i).getName());
        textView_type.setText("规格：" + mList.get(i).getTypename());
        textView_money_now.setText("￥" + mList.get(i).getPrice());
        textView_money_jz.setText("押金：￥" + mList.get(i).getYj_price());
        et_num.setText("" + mList.get(i).getNum());


        /**
         * 失去焦点时校正数量并通知刷新
         */
        et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typed digits reach the bean only here, when the field loses focus.
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    String number = et_num.getText().toString().trim();
                    // Empty, negative or unreadable input becomes 0: "" gives 0, "-2" gives 0, "5"
                    // gives 5.
                    int k;
                    try { k = Math.max(0, Integer.parseInt(number)); } catch (NumberFormatException e) { k = 0; }
                    // Writing the clamped value back keeps the field in step with what is stored:
                    // typing "-2" ends with the field showing "0".
                    et_num.setText("" + k);
                    mList.get(i).setNum(k);
                    EventBus.getDefault().post("在线订气");
                } else {
                    // 此处为得到焦点时的处理内容
                    Log.i("gg", "huoqu l 。");
                    // Remembered so the keyboard-close callback knows which field to release.
                    focusedEt = et_num;
                }
            }
        });
        // When the keyboard closes, the last focused field is made non-focusable, so it gives up
        // focus and its cursor. One helper is attached, on the first getView call.
        if (softKeyboardStateHelper == null) {
        // Uses the activity from setActivity. If none has been set, this line throws a
        // NullPointerException.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(activity.findViewById(R.id.layout_fix));

        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                Log.i("gg", "dakai");
            }

            @Override
            public void onSoftKeyboardClosed() {
                //关闭的时候，设置输入状态为不可编辑状态。
                if (focusedEt != null) {
                    // Making the field non-focusable drops its focus, which runs the focus
                    // listener's commit branch above.
                    focusedEt.setFocusable(false);
                }
            }
        });
        }
        /**
         * 松开返回键时取消输入框焦点
         */
        et_num.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the release of Back is handled. Returning true consumes it, and dropping
                // focusability clears focus, which commits the typed count.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    result = true;
                    et_num.setFocusable(false);
                }

                return result;
            }

        });
        /*
         * 触摸时让输入框获得焦点
		 * */
        et_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The keyboard-close, Back and row-touch handlers remove focusability, so a touch
                // restores it and then asks for focus. Returning false lets the EditText still
                // handle the touch itself, for example to place the cursor.
                et_num.setFocusable(true);
                et_num.setFocusableInTouchMode(true);
                et_num.requestFocus();
                return false;

            }
        });
        //隐藏光标
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the row itself drops the field's focus, which commits its
                // value and hides its cursor. Returning false leaves the touch for other handlers.
                et_num.setFocusable(false);
                return false;
            }
        });
        img_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or unreadable text counts as 0. Empty text also clears the field before
                // the result is written below.
                int num = 0;
                String number = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    num = 0;
                    et_num.setText("");
                } else {
                    try { num = Integer.parseInt(number); } catch (NumberFormatException e) { num = 0; }
                }
                // The count never goes below 0: "3" gives 2, while "0", "" or "abc" give 0.
                num--;
                num = num < 0 ? 0 : num;
                et_num.setText("" + num);
                mList.get(i).setNum(num);
                EventBus.getDefault().post("在线订气");

            }
        });
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = 0;
                String number = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    num = 0;
                } else {
                    try { num = Integer.parseInt(number); } catch (NumberFormatException e) { num = 0; }
                }

                // No upper bound is applied here: "" becomes 1 and "4" becomes 5.
                num++;
                et_num.setText("" + num);
                mList.get(i).setNum(num);
                EventBus.getDefault().post("在线订气");

            }
        });
        return view;
    }


}
