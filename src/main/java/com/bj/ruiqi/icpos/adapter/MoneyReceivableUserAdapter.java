/*
 * Binds each receivable record into a reused four-text row, with the row's content chosen by the
 * type set through setType before the list is drawn. Type 1 shows the amount as owed. Type 2 maps
 * the numeric pay type to a label on a grey badge and shows the amount as paid. The order number
 * and time are shown for every type.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyReceivableUserAdapter extends BaseAdapter<MoneyReceivableUserListResponse.MoneyReceivableUserList> {

    /**
     * Defaults to 1, so rows use the owed-amount layout until setType picks another value; a value
     * other than 1 or 2 leaves the second and third texts untouched.
     */
    private int type =1;

    public MoneyReceivableUserAdapter(Context context) {
        super(context);
    }

    public void setType(int type){
        this.type =type;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so one is inflated; otherwise the
        // recycled row is refilled in place.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);
        }

        TextView item_list_all_text1 = ViewHolder.get(convertView, R.id.item_list_all_text1);
        TextView item_list_all_text2 = ViewHolder.get(convertView, R.id.item_list_all_text2);
        TextView item_list_all_text3 = ViewHolder.get(convertView, R.id.item_list_all_text3);
        TextView item_list_all_text4 = ViewHolder.get(convertView, R.id.item_list_all_text4);

        item_list_all_text1.setText(mList.get(position).getOrder_sn());

        if(type==1){
            item_list_all_text3.setText("欠款:￥"+mList.get(position).getMoney());
        }else if(type==2){
            // The pay type arrives as a string and is parsed to an int; for example "3" picks the
            // third label, and any code outside 1 to 4 falls to the undefined-type label.
            int paytype =Integer.parseInt(mList.get(position).getPaytype());
            String paytxt ="";
            if(paytype==1){
                paytxt="账户余额";
            }else if(paytype==2){
                paytxt="支付宝";
            }else if(paytype==3){
                paytxt="微信";
            }else if(paytype==4){
                paytxt="现金";
            }else{
                paytxt="未定义类型";
            }
            item_list_all_text2.setText(paytxt);
            item_list_all_text2.setBackgroundResource(R.drawable.bg_status_btn_gray);
            item_list_all_text3.setText("缴款:￥"+mList.get(position).getMoney());
        }
        item_list_all_text4.setText(mList.get(position).getTime());


        return convertView;
    }

}
