/*
 * Binds each AddDeliveryData row for AddDeliveryActivity to a name label, a quantity field and
 * minus and plus buttons. The three edit paths are losing focus, minus and plus. Each parses the
 * field, treats empty or unparsable text as 0 and writes the result into App's delivery info at
 * the adapter's type and the row's position. Each then posts an AddDeliveryEvent with that type.
 * The field gains focus when touched and loses focusability on a touch elsewhere on the row, on
 * the back key, or when the keyboard watched on the activity's layout_fix closes.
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
import com.bj.ruiqi.icpos.activity.AddDeliveryActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SoftKeyboardStateHelper;

import org.greenrobot.eventbus.EventBus;

public class AddDeliveryRightAdapter extends BaseAdapter<AddDeliveryData> {

	/**
	 * Selects which per-type list in App's delivery info the row positions index into.
	 */
	private int type=0;
	private AddDeliveryActivity activity;

	public void setType(int type){
		this.type = type;
	}
	



	public AddDeliveryRightAdapter(Context context,AddDeliveryActivity activity) {
		super(context);
		this.activity =	activity;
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
			convertView = mInflater.inflate(R.layout.item_add_delivery_list_right,
					null);
		}
		view = convertView;
		TextView textView1 = ViewHolder.get(convertView,
				R.id.item_add_delivery_right_textview1);
		ImageView img_delet = ViewHolder.get(convertView,
				R.id.item_add_delivery_right_img_delet);
		ImageView img_add = ViewHolder.get(convertView,
				R.id.item_add_delivery_right_img_add);
		final EditText et_num = ViewHolder.get(convertView,
				R.id.item_add_delivery_right_et);
		// Zero is shown as 0 rather than left blank.
		et_num.setText(mList.get(position).getNum()+"");
		
		et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					Log.i("gg", "失去了。");
					int i;
					String str = et_num.getText().toString().trim();
					if(TextUtils.isEmpty(str)){
						i=0;
					}else{
						try { i = Integer.parseInt(str); } catch (NumberFormatException e) { i = 0; }
					}
					// Negative input is floored to 0, so -3 stores 0; no upper bound is applied
					// here.
					if(i<0){
						i=0;
					}
					et_num.setText(""+i);
					App.getInstance().getAddDeliveryInfo().get(type).getData().get(position).setNum(i);
					EventBus.getDefault().post(new AddDeliveryEvent(type));
				}else{
					Log.i("gg", "huoqu l 。");
					focusedEt = et_num;
				}
			}
		});
		
		// One keyboard helper and listener is attached to layout_fix, the first time a row is bound.
		if (softKeyboardStateHelper == null) {
		softKeyboardStateHelper = new SoftKeyboardStateHelper(activity.findViewById(R.id.layout_fix));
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
		
		// On release of the back key the field loses focusability, and returning true consumes
		// that key event.
		et_num.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_UP&&keyCode==KeyEvent.KEYCODE_BACK){
					et_num.setFocusable(false);
					return true;
				}
				return false;
			}
		});
		
		et_num.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching always grants focus here; returning false lets the EditText process the
				// touch too.
				et_num.setFocusable(true);
				et_num.setFocusableInTouchMode(true);
				et_num.requestFocus();
				return false;
			}
		});
		
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_num.setFocusable(false);
				return false;
			}
		});
		
		textView1.setText(mList.get(position).getType_name());
		img_delet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int i;
				String str = et_num.getText().toString().trim();
				if(TextUtils.isEmpty(str)){
					i=0;
					et_num.setText("");
				}else{
					try { i = Integer.parseInt(str); } catch (NumberFormatException e) { i = 0; }
				}
				// The decrement is floored at 0: 1 becomes 0, and 0 or empty text stays 0.
				i--;
				if(i<0){
					i=0;
				}
				et_num.setText(""+i);
				App.getInstance().getAddDeliveryInfo().get(type).getData().get(position).setNum(i);
				EventBus.getDefault().post(new AddDeliveryEvent(type));
			}
		});
		
		img_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int i;
				String str = et_num.getText().toString().trim();
				if(TextUtils.isEmpty(str)){
					i=0;
				}else{
					try { i = Integer.parseInt(str); } catch (NumberFormatException e) { i = 0; }
				}
				// The increment has no ceiling, and empty or unparsable text becomes 1; App's data
				// is written before the field is updated.
				i = i+1;
				App.getInstance().getAddDeliveryInfo().get(type).getData().get(position).setNum(i);
				et_num.setText(""+i);
				EventBus.getDefault().post(new AddDeliveryEvent(type));
			}
		});

		return convertView;
	}

}
