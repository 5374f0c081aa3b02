/*
 * Builds the account page. It shows the shop name, user name and phone read from MyPerference, a
 * header row of four icon buttons, and a twelve-entry text menu in a list. Clicks take two routes:
 * the top icons and header buttons go through onClick by view id, and menu rows go through
 * onItemClick by list position. The root view is inflated once and reused, while initview reruns
 * on each onActivityCreated, which rebinds the views, builds a fresh adapter and adds the header
 * only if the list has none.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.AppSetActivity;
import com.bj.ruiqi.icpos.activity.MessageActivity;
import com.bj.ruiqi.icpos.activity.MoneyAdvanceActivity;
import com.bj.ruiqi.icpos.activity.MoneyDepositActivity;
import com.bj.ruiqi.icpos.activity.MoneyDueTwoActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherActivity;
import com.bj.ruiqi.icpos.activity.MoneyOtherSetActivity;
import com.bj.ruiqi.icpos.activity.MoneySaleActivity;
import com.bj.ruiqi.icpos.activity.MoneySqgSetActivity;
import com.bj.ruiqi.icpos.activity.MoneyUserBalanceitActivity;
import com.bj.ruiqi.icpos.activity.ShopMoneyActivty;
import com.bj.ruiqi.icpos.activity.SqgLoginInfoActivity;
import com.bj.ruiqi.icpos.activity.SqgManagerActivity;
import com.bj.ruiqi.icpos.activity.SqgWorkerTotalActivity;
import com.bj.ruiqi.icpos.activity.TihuoActivity;
import com.bj.ruiqi.icpos.activity.TodayMoney;
import com.bj.ruiqi.icpos.activity.UserManagerActivity;
import com.bj.ruiqi.icpos.adapter.FragMineAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	private MyListView2 myListview;
	private FragMineAdapter mAdapter;
	
	private ImageView img_set,img_messge,img_message_red;
	
	private TextView tv_ShopName,tv_user_name,tv_user_iphone;
	
	/**
	 * Kept across onCreateView calls so the layout is inflated only once. Its children are looked
	 * up again in initview each time the activity is created.
	 */
	private View mView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused view must leave its earlier parent before the new container adds it, or Android
		// throws IllegalStateException.
		if(mView != null){
			if (mView.getParent() != null) {
				((ViewGroup)mView.getParent()).removeView(mView);
			}
		}else{
			// Inflating into a non-null topContentView returns that root, so mView is
			// topContentView. The shared title bar is hidden for this page.
			mView = inflater.inflate(R.layout.frag_mine,topContentView);
			getTitleLayout().setVisibility(View.GONE);
		}
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound here rather than in onCreateView, so every new activity creation rebinds
		// them and sets a new adapter on the kept list view.
		initview();
	}
	
	private void initview(){
		
		img_message_red = (ImageView) findviewbyMyid(R.id.fragment_mine_img_message_red);
		img_set = (ImageView) findviewbyMyid(R.id.fragment_mine_img_set);
		img_messge = (ImageView) findviewbyMyid(R.id.fragment_mine_img_message);
		
		tv_ShopName = (TextView) findviewbyMyid(R.id.fragment_mine_shop_name);
		// Concatenation with an empty string turns the stored value into text, so a null value
		// appears as "null".
		tv_ShopName.setText(MyPerference.getShop_name()+"");
		
		tv_user_name = (TextView) findviewbyMyid(R.id.fragment_mine_user_name);
		tv_user_iphone = (TextView) findviewbyMyid(R.id.fragment_mine_user_phone);
		
		tv_user_name.setText(MyPerference.getUserName()+"");
		tv_user_iphone.setText(MyPerference.getPhone_num()+"");
		
		myListview = (MyListView2) mView.findViewById(R.id.frg_mine_listview);
		mAdapter = new FragMineAdapter(context);
		myListview.setAdapter(mAdapter);
		
		// The header stays on the kept list view across re-creation, so it is added only when none
		// exists. Adding it on every onActivityCreated would stack extra rows.
		if(myListview.getHeaderViewsCount() == 0){
			initHeadView();
		}
		initdata();
		
		myListview.setOnItemClickListener(this);
		
		img_set.setOnClickListener(this);
		img_messge.setOnClickListener(this);
	}
	
	private void initHeadView(){
		LinearLayout itemLayout  = new LinearLayout(context);
		// A list header needs AbsListView.LayoutParams.
		itemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		itemLayout.setBackgroundColor(Color.WHITE);
		itemLayout.setPadding(0, 40, 0, 20);
		// Each of the four buttons gets id i, from 0 to 3, which onClick matches to pick its
		// screen. The layout weight of 1 splits the row width equally among them.
		for(int i=0;i<4;i++){
			TextView mTextView = new TextView(context);
			mTextView.setId(i);
			mTextView.setTextSize(13);
			mTextView.setCompoundDrawablePadding(24);
			mTextView.setTextColor(Color.parseColor("#333333"));
			mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Drawable nav_up = null;
			if(i == 0){
				mTextView.setText("门店余额");
				nav_up = getResources().getDrawable(R.drawable.img_mine_shop_money);
			}else if(i == 1){
				mTextView.setText("预付款结算");
				nav_up = getResources().getDrawable(R.drawable.img_mine_money_yfk);
			}else if(i == 2){
				mTextView.setText("送气工缴款");
				nav_up = getResources().getDrawable(R.drawable.img_mine_sqg_jf);
			}else if(i == 3){
				mTextView.setText("送气工配送量");
				nav_up = getResources().getDrawable(R.drawable.img_mine_sqg_worker_num);
			}
			
			// setCompoundDrawables draws nothing without bounds, so each icon is sized to its
			// minimum size and placed above its label.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			mTextView.setCompoundDrawables(null, nav_up, null, null);
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setOnClickListener(this);
			itemLayout.addView(mTextView);
		}
		
		myListview.addHeaderView(itemLayout);
	}
	
	private void initdata(){
		// The order of entries fixes the positions onItemClick depends on. With the header at
		// position 0, entry k appears at position k+1, for example 应付款 at 1 and 送气工登录日志 at 12.
		List<String> data = new ArrayList<String>();
		data.add("应付款");
		data.add("应收款");
		data.add("今日进货价格");
		data.add("阶梯提货价格");
		data.add("销售收入");
		data.add("押金记录");
		data.add("客户充值/消费记录");
		data.add("其它支出");
		data.add("其它收入");
		data.add("客户管理");
		data.add("送气工管理");
		data.add("送气工登录日志");
		mAdapter.setList(data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions count the header as 0, so case 3 is the fourth entry 今日进货价格 and case 12 is the
		// last. A position without a case does nothing.
		switch (position) {
		case 1://应付款
			startActivity(new Intent(getActivity(),MoneyDueTwoActivity.class));
			break;
		case 3:
			startActivity(new Intent (getActivity(),TodayMoney.class));
			break;
		case 4:
			startActivity(new Intent (getActivity(),TihuoActivity.class));
			break;
		case 5://销售收入
			startActivity(new Intent(getActivity(), MoneySaleActivity.class));
			break;
		case 6://押金记录
			startActivity(new Intent(getActivity(), MoneyDepositActivity.class));
			break;
		case 7://客户充值/消费记录
			startActivity(new Intent(getActivity(), MoneyUserBalanceitActivity.class));
			break;
		case 8://其它支出
			startActivity(new Intent(getActivity(), MoneyOtherActivity.class));
			break;
		case 9://其它收入
			startActivity(new Intent(getActivity(), MoneyOtherSetActivity.class));
			break;
		case 10://客户管理
			startActivity(new Intent(getActivity(),UserManagerActivity.class));
			break;
		case 11://送气工管理
			startActivity(new Intent(getActivity(),SqgManagerActivity.class));
			break;
		case 12://送气工登录日志
			startActivity(new Intent(getActivity(),SqgLoginInfoActivity.class));
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// The two top icons are matched by resource id, and the four header buttons by the ids 0
		// to 3 set in initHeadView. Any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.fragment_mine_img_set:
			startActivity(new Intent(getActivity(),AppSetActivity.class));
			break;
	
		case R.id.fragment_mine_img_message:
			startActivity(new Intent(getActivity(),MessageActivity.class));
			break;
		case 0://门店余额
			startActivity(new Intent(getActivity(),ShopMoneyActivty.class));
			break;
		case 1://预付款结算
			startActivity(new Intent(getActivity(),MoneyAdvanceActivity.class));
			break;
		case 2://送气工缴款
			startActivity(new Intent(getActivity(),MoneySqgSetActivity.class));
			break;
		case 3://送气工配送量
			startActivity(new Intent(getActivity(),SqgWorkerTotalActivity.class));
			break;

		default:
			break;
		}
	}
}
