package com.bj.ruiqi.icpos.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of an adapter row in a SparseArray kept as the row's tag, so
 * findViewById runs once per id and row.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        Object tag = view.getTag();
        SparseArray<View> viewHolder;
        if (tag instanceof SparseArray) {
            viewHolder = (SparseArray<View>) tag;
        } else if (tag == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        } else {
            // the row's tag is in other use: no cache
            return (T) view.findViewById(id);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
