/*
 * Feeds a ListView with TreeHole posts: avatar, username, content, praise count and comment count.
 * getView reuses recycled row views, keeping a holder of looked-up child views in each view's tag.
 * The constructor substitutes a fresh list for null or empty input; setTreeHoleList may store
 * null, which addTreeHole then replaces. getItem returns null and getItemId 0 for each position.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.ui.model.TreeHole;

import java.util.ArrayList;
import java.util.List;

public class TreeHoleAdapter extends BaseAdapter {

    Context mContext;
    List<TreeHole> mTreeHoleList;

    public TreeHoleAdapter(Context context, List<TreeHole> treeHoleList) {
        mContext = context;
        // A null or empty input is replaced by an adapter-owned ArrayList, so later addTreeHole
        // calls never write into the caller's empty list.
        if (CollectionUtil.isNotEmpty(treeHoleList)) {
            mTreeHoleList = treeHoleList;
        } else {
            mTreeHoleList = new ArrayList<>();
        }
    }

    /**
     * Stores the reference as given, including null; getCount then reports zero.
     */
    public void setTreeHoleList(List<TreeHole> treeHoleList) {
        mTreeHoleList = treeHoleList;
    }

    /**
     * Appends without notifying, so the list view updates only after the caller calls
     * notifyDataSetChanged.
     */
    public void addTreeHole(TreeHole treeHole) {
        if(mTreeHoleList == null){
            mTreeHoleList = new ArrayList<>();
        }
        mTreeHoleList.add(treeHole);
    }

    @Override
    public int getCount() {
        return CollectionUtil.isEmpty(mTreeHoleList) ? 0 : mTreeHoleList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeHoleHolder treeHoleHolder;
        // Inflate and look up children only for a new row; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            treeHoleHolder = new TreeHoleHolder();
            convertView = LayoutInflater.from(mContext)
                                        .inflate(R.layout.tree_hole_lv_item, null);
            treeHoleHolder.iconIv = (ImageView) convertView.findViewById(R.id.tree_hole_portrait);
            treeHoleHolder.usernameTv = (TextView) convertView.findViewById(R.id.tree_hole_username);
            treeHoleHolder.contentTv = (TextView) convertView.findViewById(R.id.tree_hole_content);
            treeHoleHolder.praiseCountTv = (TextView) convertView.findViewById(R.id.tree_hole_praise_count);
            treeHoleHolder.commentCountTv = (TextView) convertView.findViewById(R.id.tree_hole_comment_count);
            convertView.setTag(treeHoleHolder);
        } else {
            treeHoleHolder = (TreeHoleHolder) convertView.getTag();
        }

        // Glide loads the avatar asynchronously, showing the placeholder until then, and replaces
        // any earlier request on the same recycled ImageView.
        Glide.with(mContext).load(mTreeHoleList.get(position).getIconUrl())
             .placeholder(R.mipmap.portrait_01).into(treeHoleHolder.iconIv);
        treeHoleHolder.usernameTv.setText(mTreeHoleList.get(position).getUsername());
        treeHoleHolder.contentTv.setText(mTreeHoleList.get(position).getContent());
        // The empty-string prefix turns the int into text; setText with a plain int would be
        // treated as a string resource id.
        treeHoleHolder.praiseCountTv.setText("" + mTreeHoleList.get(position).getPraiseCount());
        treeHoleHolder.commentCountTv.setText("" + mTreeHoleList.get(position).getCommentCount());

        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs only when the row is first inflated.
     */
    class TreeHoleHolder {
        private ImageView iconIv;
        private TextView usernameTv;
        private TextView contentTv;
        private TextView commentCountTv;
        private TextView praiseCountTv;
    }
}
