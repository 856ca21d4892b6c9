/*
 * Supplies a spinner with one row per string in the list given to the constructor, for both the
 * closed spinner and its drop-down. The list is held by reference and not passed to the
 * ArrayAdapter base, so getCount and getItem are overridden to read it. The drop-down reuses
 * getView, so both show the same row layout.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ongraph.com.freebeer.R;

public class GenderAdapter extends ArrayAdapter<String> implements SpinnerAdapter {

    private ArrayList<String> genderItem;
    LayoutInflater flater;
 private Context context;

    public GenderAdapter(Context context, int resouceId, ArrayList<String> objects) {

        // The base adapter gets no objects, so its own storage stays empty and every count and
        // lookup must go through genderItem.
        super(context, resouceId);
        this.genderItem = objects;
        this.context=context;
        flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return genderItem.size();
    }

    @Override
    public String getItem(int position) {

        return genderItem.get(position);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

        return getView(position, cnvtView, prnt);
    }

    @Override
    public View getView(final int pos, View view, ViewGroup prnt) {

        // Each call inflates a new row and ignores the recycled view passed in. The row's tag is
        // set to its position.
        View rowview = flater.inflate(R.layout.select_layout, prnt, false);
        TextView tvCategory = (TextView) rowview.findViewById(R.id.tvCategoryItem);
        rowview.setTag(pos);
        tvCategory.setText(genderItem.get(pos));
        return rowview;
    }
}
