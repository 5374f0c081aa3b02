/*
 * Binds each delivery row to a name label, a checkbox and a quantity field, and writes committed
 * quantities into the shared App delivery info. Checkbox clicks and committed quantities both post
 * an AddDeliveryEvent carrying the adapter's type. That type also selects the list used in App's
 * back-library and delivery info. The quantity field can take focus only while its checkbox is
 * checked, and it loses focusability when the row is touched or the soft keyboard closes.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.InFgPartsOutStorageActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SoftKeyboardStateHelper;

import org.greenrobot.eventbus.EventBus;

public class PartsOutStoageRightAdapter extends BaseAdapter<AddDeliveryData> {


    /**
     * Host activity, used only to find the layout_fix view for the keyboard helper created on the
     * first bind.
     */
    private InFgPartsOutStorageActivity addBackLibraryActivity;


    /**
     * Index into the App back-library and delivery info lists, and the value carried by every
     * posted AddDeliveryEvent; defaults to 0.
     */
    private int type = 0;
    private View view;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Quantity field that most recently gained focus, shared with the keyboard-closed listener.
     */
    private EditText focusedEt;

    public PartsOutStoageRightAdapter(Context context) {
        super(context);
    }

    public void setActivity(InFgPartsOutStorageActivity addBackLibraryActivity) {
        this.addBackLibraryActivity = addBackLibraryActivity;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_back_library_list_right, null);
        }
        view = convertView;

        TextView textView = ViewHolder.get(convertView, R.id.item_add_delivery_right_textview1);
        final CheckBox radiobutton = ViewHolder.get(convertView, R.id.item_add_delivery_right_img_add);
        final EditText et_num = ViewHolder.get(convertView, R.id.item_add_delivery_right_et);

        // The hint shows the available amount for this row, read from the back-library info at the
        // same type and position; it is skipped while that info is null.
        if (App.getInstance().getAddBackLibraryInfo() != null) {
            et_num.setHint(App.getInstance().getAddBackLibraryInfo().get(type).getData().get(position).getNum() + "");
        }
        // A stored 0 shows as an empty field, so num 3 shows 3 and num 0 shows nothing.
        et_num.setText((mList.get(position).getNum() == 0 ? "" : mList.get(position).getNum()) + "");

        // isAll sets only whether the field can take focus here, because the checked state is
        // overwritten from isChanged right after.
        if (mList.get(position).isAll()) {
            radiobutton.setChecked(true);
            et_num.setFocusable(true);
            et_num.setFocusableInTouchMode(true);
            et_num.requestFocus();
        } else {
            radiobutton.setChecked(false);
            et_num.setFocusable(false);
        }
        radiobutton.setChecked(mList.get(position).isChanged());

        // The handler reads the checkbox after it has toggled, stores that state as the row's
        // changed flag and posts an event for this type.
        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.get(position).setChanged(radiobutton.isChecked());
                EventBus.getDefault().post(new AddDeliveryEvent(type));
            }
        });

        et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The value is committed only on focus loss. Empty or negative input, or a number
                // beyond int, clears the field and stores 0. For example, with 5 available, typing
                // 8 shows and stores 5.
                if (!hasFocus) {
                    Log.i("gg", "失去了。");
                    String num = et_num.getText().toString().trim();
                    int num1 = 0;
                    int parsed;
                    try { parsed = Integer.parseInt(num); } catch (NumberFormatException e) { parsed = -1; }
                    if (parsed < 0) {
                        et_num.setText("");
                    } else {
                        // clamp the entered quantity to the available amount
                        num1 = parsed;
                        // The upper bound is the same back-library amount that is shown as the
                        // hint.
                        if (num1 > App.getInstance().getAddBackLibraryInfo().get(type).getData().get(position).getNum()) {
                            num1 = App.getInstance().getAddBackLibraryInfo().get(type).getData().get(position).getNum();
                        }
                        et_num.setText(num1 + "");
                    }
                    // The committed value, 0 when the field was cleared, is written at this type
                    // and position before the event is posted.
                    App.getInstance().getAddDeliveryInfo().get(type).getData().get(position).setNum(num1);
                    EventBus.getDefault().post(new AddDeliveryEvent(type));
                } else {
                    Log.i("gg", "huoqu l 。");
                    // Remembered so that closing the keyboard can end editing on this field.
                    focusedEt = et_num;
                }
            }
        });
        et_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a checked row lets its field take focus; returning false leaves the touch
                // to the field itself, so it still receives the touch normally.
                if (radiobutton.isChecked()) {
                    et_num.setFocusable(true);
                    et_num.setFocusableInTouchMode(true);
                    et_num.requestFocus();
                } else {
                    et_num.setFocusable(false);
                }
                return false;
            }
        });
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dropping focusability also clears focus from a focused field, which runs the
                // focus-loss commit above.
                et_num.setFocusable(false);
                return false;
            }
        });
        textView.setText(mList.get(position).getType_name());


        // One keyboard helper is attached, on the first getView call. Closing the keyboard makes
        // the last focused field unfocusable, which ends editing.
        if (softKeyboardStateHelper == null) {
        // The helper is built from addBackLibraryActivity, so setActivity must be called before
        // the first bind.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(addBackLibraryActivity.findViewById(R.id.layout_fix));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.i("gg", "dakai");
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.i("gg", "guanbi");
                if (focusedEt != null) {
                    focusedEt.setFocusable(false);
                }
            }
        });
        }

        return convertView;
    }
}
