/*
 * Menu screen for stock-out tasks. Each of five labels opens another screen, and the two log
 * entries open the same log screen, told apart by a gtype extra.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;

public class FunAddOutActivity extends HFBaseActivity implements View.OnClickListener {

	@Override
	public int layoutResID() {
		return R.layout.act_add_out;
	}

	private TextView textview,textview2,textview3,textview4,textview5;
	@Override
	public void initView() {
		initNavigationBar("商品出库");
		textview = (TextView) findViewById(R.id.act_add_out_textview1);
		textview2 = (TextView) findViewById(R.id.act_add_out_textview2);
		textview3 = (TextView) findViewById(R.id.act_add_out_textview3);
		textview4 = (TextView) findViewById(R.id.act_add_out_textview4);
		textview5 = (TextView) findViewById(R.id.act_add_out_textview5);
		textview.setOnClickListener(this);
		textview2.setOnClickListener(this);
		textview3.setOnClickListener(this);
		textview4.setOnClickListener(this);
		textview5.setOnClickListener(this);
	}

	/**
	 * Compares view identity against the fields bound in initView, so any other view is ignored.
	 * textview4 passes gtype 1 and textview5 passes gtype 2 to BottlePutOrOutLogActivity.
	 */
	@Override
	public void onClick(View v) {
		
		if(v == textview){
			startActivity(new Intent(this,BottleOutStorageActivity.class));
		}else if(v == textview2){
			startActivity(new Intent(this,InFgPartsOutStorageActivity.class));
		}else if(v == textview3){
			startActivity(new Intent(this,NowLibraryActivity.class));
		}else if(v == textview4){
			Intent intent = new Intent(this,BottlePutOrOutLogActivity.class);
			intent.putExtra("gtype", 1);
			startActivity(intent);
		}else if(v == textview5){
			Intent intent = new Intent(this,BottlePutOrOutLogActivity.class);
			intent.putExtra("gtype", 2);
			startActivity(intent);
		}
		
		
	}

}
