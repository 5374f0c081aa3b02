/*
 * Shows the signed-in shop name, user name and phone number from MyPerference, and routes taps to
 * the message screen, the password-change screen or a logout confirmation. onCreateView inflates
 * the layout once and reuses the cached view after that. onActivityCreated opens the xUtils
 * database and binds the views, so onClick depends on fields set there. Confirming logout stores a
 * null user id, opens the login screen, deletes every BottleInfoBean row, finishes, and posts the
 * string event "outApp" on the default EventBus.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.LogInActivity;
import com.bj.ruiqi.icpos.activity.MessageActivity;
import com.bj.ruiqi.icpos.activity.UpdatePasswordActivity;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 *
 *  个人中心
 */

public class MineNewFragment extends BaseFragment implements View.OnClickListener{
    private View mView = null;

    private TextView tv_ShopName,tv_user_name,tv_user_iphone,tv_message,tv_password,tv_exit;
    private ImageView img_message_red;
    private DbManager dbManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached for the fragment's lifetime. It is detached from its
        // previous parent before being returned, because a view that still has a parent cannot be
        // added to a new container.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }

        mView = inflater.inflate(R.layout.frag_mine_new, topContentView);
        getTitleLayout().setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database manager must exist before any logout click, since the confirm handler
        // deletes rows through it.
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        initview();
    }

    private void initview() {
        tv_ShopName= (TextView) mView.findViewById(R.id.fragment_mine_shop_name);
        tv_user_name= (TextView) mView.findViewById(R.id.fragment_mine_user_name);
        tv_user_iphone= (TextView) mView.findViewById(R.id.fragment_mine_user_phone);
        tv_message= (TextView) mView.findViewById(R.id.fragment_mine_tv_message);
        img_message_red= (ImageView) mView.findViewById(R.id.fragment_mine_img_message_red);
        tv_password= (TextView) mView.findViewById(R.id.fragment_mine_tv_password);
        tv_exit= (TextView) mView.findViewById(R.id.fragment_mine_tv_exit);
        // Concatenating with "" turns each stored value into a String, so a null value is shown as
        // the text "null".
        tv_ShopName.setText(MyPerference.getShop_name()+"");
        tv_user_name.setText(MyPerference.getUserName()+"");
        tv_user_iphone.setText(MyPerference.getPhone_num()+"");

        tv_message.setOnClickListener(this);
        tv_password.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Taps are matched by view identity against the fields that initview assigns.
       if (v==tv_message){
           startActivity(new Intent(getActivity(), MessageActivity.class));
       }else if (v==tv_password){
           startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
       }else if (v==tv_exit){
           // The negative button carries the confirm label and performs the logout. The positive
           // button, labelled as reconsidering, has an empty handler.
           new AlertDialog(getActivity()).builder().setMsg("确定要退出吗？")
                   .setNegativeButton("确定", new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           showToast("退出成功");
                           MyPerference mp=new MyPerference(getActivity());
                           // The user id is overwritten with null, and the same preference object
                           // is then passed to setUserInfo.
                           mp.saveString("user_id", null);
                           MyPerference.setUserInfo(mp);
                           startActivity(new Intent(getActivity(),LogInActivity.class));
                           // A failure while deleting the cached BottleInfoBean rows is only
                           // printed, so logout still finishes and still broadcasts.
                           try {
                               dbManager.delete(BottleInfoBean.class);
                           } catch (DbException e) {
                               e.printStackTrace();
                           }
                            finish();
                           EventBus.getDefault().post("outApp");
                       }
                   }).setPositiveButton("我再想想", new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {

                       }
                   }).show();
       }
    }
}
