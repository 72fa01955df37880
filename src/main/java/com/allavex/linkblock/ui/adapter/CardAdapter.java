/*
 * Supplies one inflated card_item view per title string, which CardAdapterView requests in adapter
 * order and stacks. The list is kept by reference, so later changes to it show up in getCount and
 * getView.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.CollectionUtil;

import java.util.List;

/**
 * One card per title, shown by CardAdapterView.
 */
public class CardAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mTitleList;

    public CardAdapter(Context context, List<String> titleList) {
        mContext = context;
        mTitleList = titleList;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero cards, so CardAdapterView.setAdapter adds no
        // children.
        return CollectionUtil.isEmpty(mTitleList) ? 0 : mTitleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // CardAdapterView.setAdapter always passes null here, so each of its calls inflates a new
        // card.
        if (convertView == null) {
            // The parent supplies the layout params, and attachToRoot is false because the caller
            // adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.card_item, parent, false);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.card_title_tv);
        titleTv.setText(mTitleList.get(position));
        return convertView;
    }
}
