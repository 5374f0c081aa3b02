/*
 * Records the result of a follow-up visit to one customer and sends it to the server. The customer
 * id and a visit record come from the launching Intent, and the record's user type decides which
 * checkbox panel shows, whether the next-visit picker shows, and how input is checked. Each
 * checkbox click runs MyListener, which clears the partner box in some two-option groups and
 * rebuilds data from the checked tags. Submit runs the check in submit, then saveVisitResult posts
 * next_time, the trimmed note and data as JSON.
 */
package com.bj.ruiqi.icpos.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.KeHuHfListInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.SaveVisitResultRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.StringUtils;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.NtyBackTalkWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 该类：填新回访结果
 */
public class FunCreateHuifangActivity extends HFBaseActivity implements View.OnClickListener{
    /**
     * Customer id from the Intent extra "kehu_id", sent unchanged in the request.
     */
    private String kehu_id;
    /**
     * Tags of the checked boxes, rebuilt by getSelectTag on every checkbox click; it stays null
     * until the first click, so submit treats null like an empty list.
     */
    private List<String> data=null;
    /**
     * Visit record from the extra "OrderInfo". Its user type drives layout, binding and checks,
     * and it supplies the default next visit time and label. initview dereferences it, so it must
     * be present.
     */
    private KeHuHfListInfoBean resultInfo=null;
    Gson gson=null;
    /**
     * Value sent as the request's next_time: "-1" for no further visit, a TimeUtil.getLongDate
     * result for a picked date, else the record's own next time. The initial "0" is replaced in
     * initData.
     */
    private String next_time="0";
    private LinearLayout layout_selectTime;
    private TextView textView_selectTime;

    /**
     * Panel shown only for the "cancel" type; it also holds the jiaWei, zhuanRang and banJia boxes
     * for every type.
     */
    private LinearLayout layout_xiaohu;
    private CheckBox checkBox_anJian01,checkBox_anJian02;
    private CheckBox checkBox_qiZhi01,checkBox_qiZhi02,checkBox_qiZhi03,checkBox_qiZhi04,checkBox_qiZhi05,checkBox_qiZhi06;
    private CheckBox checkBox_fuWu01,checkBox_fuWu02,checkBox_fuWu03,checkBox_fuWu04;

    /**
     * Panel shown for any type other than "unused" and "cancel".
     */
    private LinearLayout layout_pt;

    private CheckBox checkBox_jiaWei01,checkBox_jiaWei02;
    private CheckBox checkBox_zhuanRang01,checkBox_zhuanRang02;
    private CheckBox checkBox_banJia01,checkBox_banJia02,checkBox_banJia03,checkBox_banJia04;

    private EditText editText_message;
    private TextView textView_submit;

    @Override
    public int layoutResID() {
        return R.layout.act_create_huifang;
    }

    @Override
    public void initView() {
        initNavigationBar("填写回访结果");
        // Read before initview, which branches on the record's user type.
        resultInfo= (KeHuHfListInfoBean) getIntent().getSerializableExtra("OrderInfo");
        kehu_id=getIntent().getStringExtra("kehu_id");
        gson=new Gson();
        initview();
    }

    private void initview() {
        layout_selectTime	= (LinearLayout) findViewById(R.id.act_create_huifang_select_time_layout);
        textView_selectTime	= (TextView) findViewById(R.id.act_create_huifang_time);

        layout_xiaohu= (LinearLayout) findViewById(R.id.include_create_huifang_layout01);
        layout_pt= (LinearLayout) findViewById(R.id.include_create_huifang_layout02);
        // Both included panels use the same anJian, qiZhi and fuWu ids, so the same fields are
        // bound to whichever panel this type will show. For "unused" they are bound inside the
        // hidden layout_pt.
        if (resultInfo.getUser_type().equals("cancel")) {
            checkBox_anJian01= (CheckBox) layout_xiaohu.findViewById(R.id.anjian_rb1);
            checkBox_anJian02= (CheckBox) layout_xiaohu.findViewById(R.id.anjian_rb2);
            checkBox_qiZhi01= (CheckBox) layout_xiaohu.findViewById(R.id.qizhi_rb1);
            checkBox_qiZhi02= (CheckBox) layout_xiaohu.findViewById(R.id.qizhi_rb2);
            checkBox_qiZhi03= (CheckBox) layout_xiaohu.findViewById(R.id.qizhi_rb3);
            checkBox_qiZhi04= (CheckBox) layout_xiaohu.findViewById(R.id.qizhi_rb4);
            checkBox_qiZhi05= (CheckBox) layout_xiaohu.findViewById(R.id.qizhi_rb5);
            checkBox_qiZhi06= (CheckBox) layout_xiaohu.findViewById(R.id.qizhi_rb6);
            checkBox_fuWu01= (CheckBox) layout_xiaohu.findViewById(R.id.fuwu_rb1);
            checkBox_fuWu02= (CheckBox) layout_xiaohu.findViewById(R.id.fuwu_rb2);
            checkBox_fuWu03= (CheckBox) layout_xiaohu.findViewById(R.id.fuwu_rb3);
            checkBox_fuWu04= (CheckBox) layout_xiaohu.findViewById(R.id.fuwu_rb4);
        }
        else {
            checkBox_anJian01= (CheckBox) layout_pt.findViewById(R.id.anjian_rb1);
            checkBox_anJian02= (CheckBox) layout_pt.findViewById(R.id.anjian_rb2);
            checkBox_qiZhi01= (CheckBox) layout_pt.findViewById(R.id.qizhi_rb1);
            checkBox_qiZhi02= (CheckBox) layout_pt.findViewById(R.id.qizhi_rb2);
            checkBox_qiZhi03= (CheckBox) layout_pt.findViewById(R.id.qizhi_rb3);
            checkBox_qiZhi04= (CheckBox) layout_pt.findViewById(R.id.qizhi_rb4);
            checkBox_qiZhi05= (CheckBox) layout_pt.findViewById(R.id.qizhi_rb5);
            checkBox_qiZhi06= (CheckBox) layout_pt.findViewById(R.id.qizhi_rb6);
            checkBox_fuWu01= (CheckBox) layout_pt.findViewById(R.id.fuwu_rb1);
            checkBox_fuWu02= (CheckBox) layout_pt.findViewById(R.id.fuwu_rb2);
            checkBox_fuWu03= (CheckBox) layout_pt.findViewById(R.id.fuwu_rb3);
            checkBox_fuWu04= (CheckBox) layout_pt.findViewById(R.id.fuwu_rb4);
        }

        // These groups are always looked up in layout_xiaohu, so for types other than "cancel"
        // they sit in a hidden panel and can't be clicked.
        checkBox_jiaWei01= (CheckBox) layout_xiaohu.findViewById(R.id.jiawei_rb1);
        checkBox_jiaWei02= (CheckBox) layout_xiaohu.findViewById(R.id.jiawei_rb2);
        checkBox_zhuanRang01= (CheckBox) layout_xiaohu.findViewById(R.id.zhuanrang_rb1);
        checkBox_zhuanRang02= (CheckBox) layout_xiaohu.findViewById(R.id.zhuanrang_rb2);
        checkBox_banJia01= (CheckBox) layout_xiaohu.findViewById(R.id.banjia_rb1);
        checkBox_banJia02= (CheckBox) layout_xiaohu.findViewById(R.id.banjia_rb2);
        checkBox_banJia03= (CheckBox) layout_xiaohu.findViewById(R.id.banjia_rb3);
        checkBox_banJia04= (CheckBox) layout_xiaohu.findViewById(R.id.banjia_rb4);

        editText_message= (EditText) findViewById(R.id.act_create_huifang_message);

        textView_submit = (TextView) findViewById(R.id.act_create_huifang_submit);

        // Each box gets its own MyListener, but all instances read the same outer fields, so they
        // behave alike.
        checkBox_anJian01.setOnClickListener(new MyListener());
        checkBox_anJian02.setOnClickListener(new MyListener());
        checkBox_qiZhi01.setOnClickListener(new MyListener());
        checkBox_qiZhi02.setOnClickListener(new MyListener());
        checkBox_qiZhi03.setOnClickListener(new MyListener());
        checkBox_qiZhi04.setOnClickListener(new MyListener());
        checkBox_qiZhi05.setOnClickListener(new MyListener());
        checkBox_qiZhi06.setOnClickListener(new MyListener());
        checkBox_jiaWei01.setOnClickListener(new MyListener());
        checkBox_jiaWei02.setOnClickListener(new MyListener());
        checkBox_fuWu01.setOnClickListener(new MyListener());
        checkBox_fuWu02.setOnClickListener(new MyListener());
        checkBox_fuWu03.setOnClickListener(new MyListener());
        checkBox_fuWu04.setOnClickListener(new MyListener());
        checkBox_zhuanRang01.setOnClickListener(new MyListener());
        checkBox_zhuanRang02.setOnClickListener(new MyListener());
        checkBox_banJia01.setOnClickListener(new MyListener());
        checkBox_banJia02.setOnClickListener(new MyListener());
        checkBox_banJia03.setOnClickListener(new MyListener());
        checkBox_banJia04.setOnClickListener(new MyListener());

        textView_submit.setOnClickListener(this);
        textView_selectTime.setOnClickListener(this);

        // Must run after binding, as it sets visibility and text on the fields bound above.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == textView_selectTime) {
            NtyBackTalkWindow ntyBackTalkWindow		= new NtyBackTalkWindow(FunCreateHuifangActivity.this);
            // The second choice in the dialog shows the record's suggested next visit label.
            ntyBackTalkWindow.setTv_tab2_text(resultInfo.getNext_text());
            NtyBackTalkWindow.Type type=new NtyBackTalkWindow.Type() {
                @Override
                public void TypeCallback(String tag, String time) {
                    // Tag "1" carries a picked time string, turned into a number by
                    // TimeUtil.getLongDate and stored as text; "2" restores the record's suggested
                    // time and label; "3" stores "-1" and shows the no-further-visit label. Any
                    // other tag leaves next_time as it was.
                    if (tag.equals("1")) {
                        next_time=TimeUtil.getLongDate(time)+"";
                        textView_selectTime.setText(time);
                    }
                    else if (tag.equals("2")) {
                        next_time=resultInfo.getNext_time();
                        textView_selectTime.setText(resultInfo.getNext_text());
                    }
                    else if (tag.equals("3")) {
                        next_time="-1";
                        textView_selectTime.setText("不再回访");
                    }
                    Log.i("gg", "next time=" + next_time);
                }
            };
            ntyBackTalkWindow.setType(type);
            ntyBackTalkWindow.show();
        }
        else if(v == textView_submit) {
            // Trimmed so a note of only spaces counts as empty in submit.
            String message=editText_message.getText().toString().trim();

            // On failure submit has already shown its own dialog, so nothing is sent.
            if(submit(message))
                saveVisitResult(message);
        }
    }

    /**判空**/
    private boolean submit(String message) {
        // "unused" needs only a note; "cancel" needs at least one tag in data; any other type
        // needs one box in each of the anJian, qiZhi and fuWu groups.
        if (resultInfo.getUser_type().equals("unused")) {
            if (StringUtils.isEmpty(message)) {
                new AlertDialog(FunCreateHuifangActivity.this).builder().setMsg("请填写备注").show();
                return false;
            }
        }
        else if(resultInfo.getUser_type().equals("cancel")){
            // Checks data rather than the boxes, so it relies on getSelectTag having run after the
            // last click; since every click rebuilds data, unchecking the last box leaves an empty
            // list and fails here.
            if (data==null || data.size()==0) {
                new AlertDialog(FunCreateHuifangActivity.this).builder().setMsg("请至少选择一项").show();
                return false;
            }
        }
        else {
            // The groups are checked in order with else-if, so only the first empty group is
            // reported.
            if (!checkBox_anJian01.isChecked() && !checkBox_anJian02.isChecked()) {
                new AlertDialog(FunCreateHuifangActivity.this).builder().setMsg("请选择是否订气安检").show();
                return false;
            }
            else if(!checkBox_qiZhi01.isChecked() &&!checkBox_qiZhi02.isChecked() &&!checkBox_qiZhi03.isChecked()
                    &&!checkBox_qiZhi04.isChecked() &&!checkBox_qiZhi05.isChecked() &&!checkBox_qiZhi06.isChecked() ) {
                new AlertDialog(FunCreateHuifangActivity.this).builder().setMsg("请选择气质").show();
                return false;
            }
            else if(!checkBox_fuWu01.isChecked() &&!checkBox_fuWu02.isChecked() &&!checkBox_fuWu03.isChecked() &&!checkBox_fuWu04.isChecked()) {
                new AlertDialog(FunCreateHuifangActivity.this).builder().setMsg("请选择服务").show();
                return false;
            }
        }
        return true;
    }

    /**显示部分**/
    private void initData() {
        // Submitting without opening the picker sends the record's own time. For the third type
        // the picker row is hidden, so this value is always the one sent.
        next_time=resultInfo.getNext_time();
        textView_selectTime.setText(resultInfo.getNext_text());
        // "unused" shows only the time row, "cancel" shows the time row and layout_xiaohu, and any
        // other type shows only layout_pt.
        if (resultInfo.getUser_type().equals("unused")) {
            layout_selectTime.setVisibility(View.VISIBLE);
            layout_pt.setVisibility(View.GONE);
            layout_xiaohu.setVisibility(View.GONE);
        }
        else if (resultInfo.getUser_type().equals("cancel")) {
            layout_selectTime.setVisibility(View.VISIBLE);
            layout_pt.setVisibility(View.GONE);
            layout_xiaohu.setVisibility(View.VISIBLE);
        }
        else {
            layout_selectTime.setVisibility(View.GONE);
            layout_pt.setVisibility(View.VISIBLE);
            layout_xiaohu.setVisibility(View.GONE);
        }
    }

    /**获取选中的是哪些标签,并加入集合**/
    public void getSelectTag() {
        // A new list each call, so the order follows the fixed group order below, not click order.
        // Checking qiZhi02 then anJian01 gives [anJian01's tag, qiZhi02's tag]. Every checked box
        // must carry a tag, or getTag().toString() throws.
        data=new ArrayList<String>();
        if (checkBox_anJian01.isChecked()) {
            data.add(checkBox_anJian01.getTag().toString().trim());
        }
        if (checkBox_anJian02.isChecked()) {
            data.add(checkBox_anJian02.getTag().toString().trim());
        }

        if (checkBox_qiZhi01.isChecked()) {
            data.add(checkBox_qiZhi01.getTag().toString().trim());
        }
        if (checkBox_qiZhi02.isChecked()) {
            data.add(checkBox_qiZhi02.getTag().toString().trim());
        }
        if (checkBox_qiZhi03.isChecked()) {
            data.add(checkBox_qiZhi03.getTag().toString().trim());
        }
        if (checkBox_qiZhi04.isChecked()) {
            data.add(checkBox_qiZhi04.getTag().toString().trim());
        }
        if (checkBox_qiZhi05.isChecked()) {
            data.add(checkBox_qiZhi05.getTag().toString().trim());
        }
        if (checkBox_qiZhi06.isChecked()) {
            data.add(checkBox_qiZhi06.getTag().toString().trim());
        }

        if (checkBox_jiaWei01.isChecked()) {
            data.add(checkBox_jiaWei01.getTag().toString().trim());
        }
        if (checkBox_jiaWei02.isChecked()) {
            data.add(checkBox_jiaWei02.getTag().toString().trim());
        }

        if (checkBox_fuWu01.isChecked()) {
            data.add(checkBox_fuWu01.getTag().toString().trim());
        }
        if (checkBox_fuWu02.isChecked()) {
            data.add(checkBox_fuWu02.getTag().toString().trim());
        }
        if (checkBox_fuWu03.isChecked()) {
            data.add(checkBox_fuWu03.getTag().toString().trim());
        }
        if (checkBox_fuWu04.isChecked()) {
            data.add(checkBox_fuWu04.getTag().toString().trim());
        }

        if (checkBox_zhuanRang01.isChecked()) {
            data.add(checkBox_zhuanRang01.getTag().toString().trim());
        }
        if (checkBox_zhuanRang02.isChecked()) {
            data.add(checkBox_zhuanRang02.getTag().toString().trim());
        }

        if (checkBox_banJia01.isChecked()) {
            data.add(checkBox_banJia01.getTag().toString().trim());
        }
        if (checkBox_banJia02.isChecked()) {
            data.add(checkBox_banJia02.getTag().toString().trim());
        }
        if (checkBox_banJia03.isChecked()) {
            data.add(checkBox_banJia03.getTag().toString().trim());
        }
        if (checkBox_banJia04.isChecked()) {
            data.add(checkBox_banJia04.getTag().toString().trim());
        }
    }

    /**
     * Makes the anJian, jiaWei and zhuanRang pairs single-choice by clearing the partner of a
     * clicked box. qiZhi, fuWu and banJia get no clearing, so several may be checked. Clicking a
     * checked box unchecks it, leaving both of a pair off.
     */
    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //安检
            if (v == checkBox_anJian01) {
                checkBox_anJian02.setChecked(false);
            }
            if (v == checkBox_anJian02) {
                checkBox_anJian01.setChecked(false);
            }

            if (v == checkBox_jiaWei01) {
                checkBox_jiaWei02.setChecked(false);
            }
            if (v == checkBox_jiaWei02) {
                checkBox_jiaWei01.setChecked(false);
            }

            //转让
            if (v == checkBox_zhuanRang01) {
                checkBox_zhuanRang02.setChecked(false);
            }
            if (v == checkBox_zhuanRang02) {
                checkBox_zhuanRang01.setChecked(false);
            }

            // Runs after the partner is cleared, so data never holds both tags of a pair.
            getSelectTag();
        }
    }

    /**
     * Called only after submit passes; the user id from MyPerference fills both user_id and op_id.
     */
    private void saveVisitResult(String message){
        SaveVisitResultRequest request=new SaveVisitResultRequest();
        request.setKehu_id(kehu_id);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setNext_time(next_time);
        request.setRemark(message);
        // Gson writes the tag list as a JSON array of strings, e.g. ["x","y"]; if no box was ever
        // clicked, data is null and Gson writes "null".
        request.setResult_json(gson.toJson(data));
        request.setOp_id(MyPerference.getUser_id());
        request.setOp_type("3");
        request.setOp_name(MyPerference.getReal_name());
        Log.i("gg"," request="+request.toString());
        // onStart shows the loading view and onFinish hides it, so it is cleared whether the call
        // succeeds or fails.
        APIClient.saveVisitResult(request,new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject		= new JSONObject(content);
                    int resultCode				= jsonObject.getInt("resultCode");
                    // This local resultInfo is the server's message and shadows the visit record
                    // field within this block.
                    String resultInfo			= jsonObject.getString("resultInfo");

                    // The server message is shown whatever the code; only resultCode 1 closes
                    // screens.
                    showToast(resultInfo);
                    if (resultCode == 1) {
                        // Closes the visit info screen through its static reference when set, so
                        // the user goes back past it as well.
                        if (FunUserHuifangInfoActivity.funUserHuifangInfoActivity != null)
                            FunUserHuifangInfoActivity.funUserHuifangInfoActivity.finish();
                        finish();
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks these keys lands here even though the save
                    // may have gone through, so the toast asks the user to check.
                    Log.e("gg", "saveVisitResult parse error", e);
                    showToast("服务器返回数据异常，请确认回访结果是否已保存");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }
        });

    }

}
