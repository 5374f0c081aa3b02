/*
 * Supplies a fixed five-row list for the gas fee filter screen. getCount always reports 5, and
 * getView fills each row of item_fun_expenses_listview with the same four literal values, reading
 * neither position nor any adapter data.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 燃气费收费的删选列表
 */
public class FunExpensesAdapter extends BaseAdapter{
    public FunExpensesAdapter(Context context) {

        super(context);
    }

    @Override
    public int getCount() {
        // The count is a constant, so the list shows five rows whatever data the adapter holds.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fun_expenses_listview, null);
        }
        TextView textView1 = ViewHolder.get(convertView, R.id.item_fun_expenses_listview_text1);
        TextView textView2 = ViewHolder.get(convertView, R.id.item_fun_expenses_listview_text2);
        TextView textView3 = ViewHolder.get(convertView, R.id.item_fun_expenses_listview_text3);
        TextView textView4 = ViewHolder.get(convertView, R.id.item_fun_expenses_listview_text4);

        // Every row gets identical text, so the order of the rows carries no meaning.
        textView1.setText("5KG");
        textView2.setText("8年后");
        textView3.setText("80");
        textView4.setText("￥550");
        return convertView;
    }
}
