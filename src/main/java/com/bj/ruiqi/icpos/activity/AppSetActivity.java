/*
 * Settings screen with three actions: open the password-change screen, run an update check through
 * UpdateManager, and log out. Logging out goes through a confirmation dialog. It then clears the
 * stored user fields in MyPerference, deletes the cached BottleInfoBean rows flagged
 * Constants.JM_FLAG_ZP, opens the login screen and posts "outApp" on the EventBus. The database
 * handle is opened in initView and is used only by the logout step.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 设置
 *
 */

public class AppSetActivity extends HFBaseActivity implements View.OnClickListener {

    private TextView tv_update_password,tv_exit,tv_versions,tv_versions_new;
    private RelativeLayout layout_versions;
    private DbManager dbManager = null;

    @Override
    public int layoutResID() {
        return R.layout.activity_app_set;
    }

    /**
     * Stays "1.0.0" when the package lookup fails, and in that case the version label is not set.
     */
    String versionName = "1.0.0";
    @Override
    public void initView(){
        initNavigationBar("设置");

        dbManager = x.getDb(App.getInstance().getDaoConfig());

        tv_update_password = (TextView) findViewById(R.id.act_appset_update_password);
        layout_versions = (RelativeLayout) findViewById(R.id.act_appset_versions_layout);
        tv_versions = (TextView) findViewById(R.id.act_appset_versions);
        tv_versions_new = (TextView) findViewById(R.id.act_appset_versions_new);
        tv_exit = (TextView) findViewById(R.id.act_appset_exit);
        tv_update_password.setOnClickListener(this);
        layout_versions.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

        try {
             // Looking up this app's own package with flags 0 is enough to read its versionName.
             versionName = context.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            tv_versions.setText("当前版本："+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_appset_update_password://修改密码
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.act_appset_versions_layout://升级
                UpdateManager updateManager = new UpdateManager(this);
                // Type 1 is set before checkUpdate runs; what the value selects is decided inside
                // UpdateManager.
                updateManager.setType(1);
                updateManager.checkUpdate();
                break;
            case R.id.act_appset_exit://退出登录
                // The logout action is on setNegativeButton under the label "确定".
                // setPositiveButton ("我再想想") has an empty handler, so it only backs out.
                AlertDialog alertDialog = new AlertDialog(this).builder().setMsg("确定要退出吗？").setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("退出成功");
                        MyPerference mp = new MyPerference(getApplicationContext());
                        // user_id is written as null, but the order and station fields are written
                        // as empty strings. setUserInfo receives the same preferences object after
                        // user_id is cleared.
                        mp.saveString("user_id",null);
                        MyPerference.setUserInfo(mp);
                        mp.saveString("order_sn", "");
                        mp.saveString("Officecode", "");
                        mp.saveString("Gas_name", "");


                        try {
                            // Only rows with flag JM_FLAG_ZP are removed, so rows with other flags
                            // stay in the database. A database error is printed and logout carries
                            // on.
                            dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag","=", Constants.JM_FLAG_ZP));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        startActivity(new Intent(AppSetActivity.this,LogInActivity.class));
                        finish();
                        // Posted after finish() so that any other subscriber listening for
                        // "outApp" can react to the logout.
                        EventBus.getDefault().post("outApp");
                    }
                }).setPositiveButton("我再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                alertDialog.show();
                break;
        }
    }
}
