/*
 * Binds each AddDeliveryData row to a list item with a name label, a check box and a quantity
 * field. The check box writes the row's changed flag and posts an AddDeliveryEvent carrying type.
 * When the field loses focus, its text is parsed and capped at the quantity held for the same type
 * and position in App's back-library info, then written into App's delivery info, and an event is
 * posted. The field is made focusable on touch only while the box is checked, and loses
 * focusability when the row is touched or the soft keyboard closes. setActivity must run before
 * the first getView, since the keyboard helper looks up layout_fix through that activity.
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
import com.bj.ruiqi.icpos.activity.AddBackLibraryActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SoftKeyboardStateHelper;

import org.greenrobot.eventbus.EventBus;

public class AddBackLibraryRightAdapter extends BaseAdapter<AddDeliveryData> {

	/**
	 * Index into App's per-type lists, used for the hint, the cap and the stored quantity, and
	 * sent with each posted event.
	 */
	private int type=0;
	private AddBackLibraryActivity addBackLibraryActivity;

	
	
	public void setActivity(AddBackLibraryActivity addBackLibraryActivity) {
		this.addBackLibraryActivity = addBackLibraryActivity;
	}

	public void setType(int type){
		this.type = type;
	}
	



	public AddBackLibraryRightAdapter(Context context) {
		super(context);
	}
	
	private View view;
	private SoftKeyboardStateHelper softKeyboardStateHelper;
	/**
	 * Last quantity field that gained focus; the keyboard-close listener makes it unfocusable.
	 */
	private EditText focusedEt;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_add_back_library_list_right,
					null);
		}
		view = convertView;
		TextView textView1 = ViewHolder.get(convertView,
				R.id.item_add_delivery_right_textview1);
		final CheckBox radiobutton = ViewHolder.get(convertView, R.id.item_add_delivery_right_img_add);
		final EditText et_num = ViewHolder.get(convertView,
				R.id.item_add_delivery_right_et);
		
		if(App.getInstance().getAddBackLibraryInfo() != null){
			// The hint shows the quantity available for this row, the same value the focus
			// listener uses as the upper bound.
			et_num.setHint(""+App.getInstance().getAddBackLibraryInfo().get(type).getData().get(position).getNum());
		}
		// A zero quantity shows as an empty field so the hint stays visible; num 3 shows 3, num 0
		// shows nothing.
		et_num.setText(""+(mList.get(position).getNum()==0?"":mList.get(position).getNum())+"");
		// isAll decides whether the field is made focusable and given focus when the row is bound.
		if(mList.get(position).isAll()){
			radiobutton.setChecked(true);
			et_num.setFocusable(true);
			et_num.setFocusableInTouchMode(true);
			et_num.requestFocus();
		}else{
			radiobutton.setChecked(false);
			et_num.setFocusable(false);
		}
		// The box's shown state follows the row's changed flag.
		radiobutton.setChecked(mList.get(position).isChanged());
		radiobutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row is updated before the event is posted, so listeners read the new flag.
				mList.get(position).setChanged(radiobutton.isChecked());
				EventBus.getDefault().post(new AddDeliveryEvent(type));
			}
		});
		
		et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					Log.i("gg", "失去了。");
					int i;
					String str = et_num.getText().toString().trim();
					// Empty input, negative numbers and numbers beyond int take the else branch,
					// which clears the field and stores 0.
					int parsed;
					try { parsed = Integer.parseInt(str); } catch (NumberFormatException e) { parsed = -1; }
					if(parsed >= 0){
						i = parsed;
						// limited to the quantity available for this item
						if(i>App.getInstance().getAddBackLibraryInfo().get(type).getData().get(position).getNum()){
							i=App.getInstance().getAddBackLibraryInfo().get(type).getData().get(position).getNum();
						}
						// The field is rewritten with the capped value, so 12 typed against 8
						// available becomes 8.
						et_num.setText(""+i);
					}else{
						i=0;
						et_num.setText("");
					}
					// The result goes to the delivery info list at the same type and position,
					// then the event tells listeners to refresh.
					App.getInstance().getAddDeliveryInfo().get(type).getData().get(position).setNum(i);
					EventBus.getDefault().post(new AddDeliveryEvent(type));
				}else{
					Log.i("gg", "huoqu l 。");
					focusedEt = et_num;
				}
			}
		});
		
		et_num.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch after focusability is
				// set.
				if(radiobutton.isChecked()){
					et_num.setFocusable(true);
					et_num.setFocusableInTouchMode(true);
					et_num.requestFocus();
				}else{
					et_num.setFocusable(false);
				}
				return false;
			}
		});
		
		
		// One keyboard helper and listener is attached to layout_fix, the first time a row is bound.
		if (softKeyboardStateHelper == null) {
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
		
		// A touch anywhere on the row drops the field's focusability; returning false leaves the
		// event to normal handling.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_num.setFocusable(false);
				return false;
			}
		});
		
		textView1.setText(mList.get(position).getType_name());
		return convertView;
	}

}
