/*
 * Shows a list of strings as demo_rv_item rows, one title per row, and lets the caller insert or
 * remove strings by index. Both edit methods only change the backing list, so the caller must tell
 * the RecyclerView about each change for the screen to match.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;

import java.util.ArrayList;
import java.util.List;

public class DemoRvAdapter extends RecyclerView.Adapter<DemoRvAdapter.DemoViewHolder> {

    private List<String> mTitleList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public DemoRvAdapter(Context context, List<String> titleList) {
        mContext = context;
        // A null list is replaced by an empty one so addStr and delStr always have a list to
        // change; a given list is kept by reference, so those methods change the caller's list
        // too.
        if (titleList != null) {
            mTitleList = titleList;
        } else {
            mTitleList = new ArrayList<>();
        }

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Inserts into the backing list only; without a following notify call, such as
     * notifyItemInserted(index), the view and the list disagree. An index outside 0 to size throws
     * from the list.
     */
    public void addStr(int index, String string){
        mTitleList.add(index, string);
    }

    /**
     * Removes by position from the backing list only; the caller must notify the adapter, and a
     * position outside the list throws.
     */
    public void delStr(int position){
        mTitleList.remove(position);
    }

    @Override
    public DemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DemoViewHolder(mLayoutInflater.inflate(R.layout.demo_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DemoViewHolder holder, int position) {
        holder.mTitleTv.setText(mTitleList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTitleList == null ? 0 : mTitleList.size();
    }

    public static class DemoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_tv)
        TextView mTitleTv;

        public DemoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
