/*
 * A reply picker with three mutually exclusive checkboxes, where the first option also shows a
 * date picker limited to today through two years ahead. The constructor inflates one content view
 * and wires it both as this PopupWindow's content and into a Dialog; show() opens the dialog,
 * while showPopupWindow toggles the popup, and each one detaches the view from its other parent
 * first. The selected option is held as tag "0" to "3", and the date as time. On confirm, both go
 * to the Type callback, and setType must have been called before that. Cancel or a successful
 * confirm dismisses the dialog.
 */
package com.bj.ruiqi.icpos.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.utils.TimeUtil;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description
 * 自定义回复窗口，选择一项处理方式，第一项可选择时间
 */

// 回复窗口
public class NtyBackTalkWindow extends PopupWindow{
    Activity context;
    private View conentView;

    // 声明tag标志位，标记选中的选项（1、2、3），未选择时为0
    public String tag = "0";

    /**
     * Holds today's "yyyy-MM-dd" date, or a picked date built as year-month-day without zero
     * padding.
     */
    private String time = "";

    private CheckBox cb_first;
    private CheckBox cb_second;
    private CheckBox cb_third;

    private TextView tv_tab2_text;
    private TextView tv_cancle;
    private TextView tv_sure; // 声明确定按钮


    private DatePicker date;

    private Type type;

    /**
     * The year1, month1 and day1 fields hold the picker's last date with a one-based month; time
     * is built from them only inside the date listener.
     */
    Calendar c;
    int year1;
    int month1;
    int day1;

    private Dialog dialog;

    // 声明linearlayout,在选中第一个checkbox的时候显示，进行时间选择，取消选中时隐藏该布局
    LinearLayout ll_time;
    LinearLayout ll_fragment;

    @SuppressLint("InflateParams")
    public NtyBackTalkWindow(final Activity context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root drops the XML root's layout params; the same view is later given to the
        // dialog, so it can only have one parent at a time.
        conentView = inflater.inflate(R.layout.nty_backtalk_selectdialog, null);
        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with setFocusable(true), a touch outside the popup dismisses it.
        this.setOutsideTouchable(true);
        this.update();


        date = (DatePicker) conentView.findViewById(R.id.datePicker1);
        ll_time = (LinearLayout) conentView.findViewById(R.id.ll_ntybacktalk_dilog_time);


        // 得到系统当前日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // setMinDate 需要自定义,设置当前时间
            Date mTime = df.parse(df.format(new Date()));
            Date maxDate = (Date) mTime.clone();
            // 设置时间2年后
            maxDate.setYear(mTime.getYear() + 2);
            //设置日期控件显示范围：最大值和最小值
            date.setMinDate(mTime.getTime());
            date.setMaxDate(maxDate.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // 声明checkbox
        cb_first = (CheckBox) conentView.findViewById(R.id.check_first);
        cb_second = (CheckBox) conentView.findViewById(R.id.check_second);
        cb_third = (CheckBox) conentView.findViewById(R.id.check_third);

        tv_tab2_text = (TextView) conentView.findViewById(R.id.pop_tab2_text);

        tv_cancle = (TextView) conentView.findViewById(R.id.tv_ntybacktalk_refuse);
        tv_sure = (TextView) conentView.findViewById(R.id.tv_ntybacktalk_sure);

        // Starting time as today means confirming option 1 without touching the picker sends
        // today's date.
        time = getNowTime();

        /**
         * 确定按钮
         */
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "0" means nothing is checked, so a toast is shown and the window stays open.
                if (tag.equals("0")) {
                    Toast.makeText(context, "请选择一项", Toast.LENGTH_SHORT).show();
                } else {
                    // Only option 1 carries a date; options 2 and 3 send an empty time.
                    if (!tag.equals("1")) {
                        time = "";
                    }

                    // type is used without a null check, so setType must be called before the user
                    // can confirm.
                    type.TypeCallback(tag, time);
                    // This closes the dialog only; a window opened with showPopupWindow is closed
                    // through its own dismiss.
                    dialog.dismiss();
                }

            }
        });



        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });

        /**
         * 添加监听
         */

        cb_first.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 选中第一个checkbox时显示时间选择的布局，关闭另外两个checkbox

                if (isChecked) {
                    // Unchecking the other boxes fires their listeners, which set tag to "0". tag
                    // is assigned after that, so it ends as "1". For example, with box 2 checked,
                    // checking box 1 gives "0" and then "1".
                    ll_time.setVisibility(View.VISIBLE);
                    cb_second.setChecked(false);
                    cb_third.setChecked(false);
                    tag = "1";
                    Log.e("获取tag值", tag);
                } else {
                    // 取消选中第一个checkbox,隐藏时间选择布局
                    ll_time.setVisibility(View.GONE);
                    // When another box clears this one, its listener sets tag afterwards, so this
                    // "0" is overwritten.
                    tag = "0";
                }


            }
        });

        cb_third.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    cb_second.setChecked(false);
                    cb_first.setChecked(false);
                    // This follows the same order as box 1: the others are cleared first, then the
                    // tag is set. No date layout is shown.
                    tag = "3";
                    Log.e("获取tag值", tag);
                } else {
                    tag = "0";
                }


            }
        });

        cb_second.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    cb_first.setChecked(false);
                    cb_third.setChecked(false);
                    // Same pattern: tag "2" is set after the other boxes' listeners have reset it
                    // to "0".
                    tag = "2";
                    Log.e("获取tag值", tag);
                } else {
                    tag = "0";
                }


            }
        });

        // 设置时间

        c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so reading after adding one month gives a one-based month:
        // on 15 March, MONTH 2 becomes month1 = 3.
        c.add(Calendar.MONTH, 1);
        month1 = c.get(Calendar.MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);
        // Starts at the picker's current date and only adds the change listener; time changes only
        // when the user moves the picker.
        date.init(date.getYear(), date.getMonth(), date.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        year1 = year;
                        // monthOfYear is zero-based, so picking 5 March builds "year-3-5" with no
                        // padding.
                        month1 = monthOfYear + 1;
                        day1 = dayOfMonth;
                        StringBuffer lend_time = new StringBuffer();
                        lend_time.append(year1).append("-").append(month1)
                                .append("-").append(day1);
                        Log.e("选中的时间", lend_time.toString());
                        // 判断选择的时间是否在今天之前，如果在，给出提示重新选择
                        if (TimeUtil.compare_date(getNowTime(), lend_time
                                .toString()) != 1) {
                            // 把选中的时间赋值给全局的时间
                            time = lend_time.toString();
                        } else {

                            Toast.makeText(context, "请重新选择时间", Toast.LENGTH_SHORT).show();
                            time = getNowTime();
                        }

                    }
                });


        //dialog  的一个自定义
        ColorDrawable dw = new ColorDrawable(Color.RED);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The dialog uses the same content view, so it and the popup compete for one parent; see
        // the removals in onDismiss and showPopupWindow.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(conentView);


        this.setOnDismissListener(new OnDismissListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onDismiss() {
                // Dismissing the popup resets the activity window's alpha to 1.
                WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
                // A View with a parent cannot be added elsewhere, because Android throws
                // IllegalStateException, so it is detached before going back to the dialog.
                if (conentView.getParent() != null) {
                    ((ViewGroup) conentView.getParent()).removeView(conentView);
                }
                dialog.setContentView(conentView);
            }
        });

    }

    /**
     * Shows the dialog, not the popup.
     */
    public void show() {
        dialog.show();
    }


    /**
     * 设置显示内容
     *
     * @param string
     */
    public void setTv_tab2_text(String string) {
        tv_tab2_text.setText(string);


    }

    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The attributes are read and set back unchanged.
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            context.getWindow().setAttributes(lp);

            // Detaches the view from the dialog's container so the popup can host it.
            if (conentView.getParent() != null) {
                ((ViewGroup) conentView.getParent()).removeView(conentView);
            }
            // The gravity overload of showAsDropDown needs API 19, hence the NewApi suppression;
            // the popup drops 20px below the anchor.
            this.showAsDropDown(parent, 0, 20, Gravity.CENTER);

        } else {
            // Calling this while the popup is showing dismisses it, so repeated calls toggle it.
            this.dismiss();
        }
    }

    public void setType(Type type) {
        this.type = type;

    }

    public interface Type {

        /**
         * tag is "1" to "3"; time is a date string only when tag is "1", otherwise "".
         */
        void TypeCallback(String tag, String time);
    }

    /**
     * 获取当前时间 格式为yyyy-MM-dd
     *
     * @return
     */
    private String getNowTime() {

        Date nowDate = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(nowDate);

    }

    /**
     * Walks the picker's first child, then that child's first child, and treats each of its
     * children as a NumberPicker. Through reflection it sets the private mSelectionDivider to a
     * grey drawable. The casts assume the spinner-mode layout.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        // 获取第一层布局
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#898989")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops after the first field with the matching name.
                    break;
                }
            }
        }
    }


}
