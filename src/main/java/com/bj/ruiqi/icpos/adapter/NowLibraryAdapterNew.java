/*
 * Shows one group card per result, with a title and with an icon and divider colour that alternate
 * between even and odd positions. Each card holds a nested list of the group's items. Every bind
 * builds a fresh ItemLibraryLvAdapter from the group data, the shared stutas value and the
 * position's parity, then resizes the nested list to match its rows. Tapping a nested item whose
 * type id is not "3" opens the bottle-details screen with that item's type id and goods type.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.NowBottleDetailsActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.utils.Utility;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.MyListView2;

public class NowLibraryAdapterNew extends BaseAdapter<AddDeliveryListDataResponse.AddDeliveryResultInfo> {

    /**
     * Holds only the nested adapter of the most recently bound card, because each bind replaces
     * it.
     */
    private ItemLibraryLvAdapter mAdapter;
    private int stutas =0;
    public NowLibraryAdapterNew(Context context) {
        super(context);
    }

    /**
     * Rows bound before this call keep the old value until they are bound again, since the value
     * is copied into each nested adapter at bind time.
     */
    public void setStutas(int stutas){
        this.stutas =stutas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_libreary_lv_item, null);
        }
        ImageView img_lfet = ViewHolder.get(convertView, R.id.item_libreary_bottle_left_img);
        TextView tv_lfet = ViewHolder.get(convertView, R.id.item_libreary_bottle_left_text);
        View view_line = ViewHolder.get(convertView, R.id.item_libreary_view_line);
        MyListView2 listView2 = ViewHolder.get(convertView, R.id.item_libreary_listview);

        mAdapter = new ItemLibraryLvAdapter(mContext);
        mAdapter.setList(mList.get(position).getData());
        mAdapter.setStutas(stutas);
        // The nested adapter receives position % 2, the same parity that picks the icon and
        // divider below; for example position 3 passes 1.
        mAdapter.setIMG_SELECT(position%2);
        listView2.setAdapter(mAdapter);

        // Runs after setAdapter so the height is computed from this group's rows and not from the
        // rows of an earlier bind.
        Utility.setListViewHeightBasedOnChildren(listView2);

        if (position % 2 == 0) {
            img_lfet.setImageResource(R.drawable.ic_img_new_bottle_blue);
            view_line.setBackgroundResource(R.drawable.bg_line_verctor);
        } else {
            img_lfet.setImageResource(R.drawable.ic_img_new_bottle_purple_);
            view_line.setBackgroundResource(R.drawable.bg_line_verctor_prur);
        }
        tv_lfet.setText("" + mList.get(position).getTitle());

        // The listener captures the outer position, so positions indexes into that group's own
        // data; items with type id "3" do nothing on tap.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                //这里要判断是否可点击，空瓶不能点击
                if (!mList.get(position).getData().get(positions).getType_id().equals("3")) {
                    Intent intent = new Intent(mContext, NowBottleDetailsActivity.class);
                    intent.putExtra("type_id", mList.get(position).getData().get(positions).getType_id());
                    intent.putExtra("goods_type", mList.get(position).getData().get(positions).getGoods_type());
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
