/*
 * Shows project digests as cards with a background image, a date range and a colored status badge,
 * and opens the project detail screen when a card is tapped. onBindViewHolder does all the work
 * for a row: it sets the badge from the status code, wires a throttled tap to
 * ProjectDetailActivity.navigateTo with the digest's fields, caches info for the background
 * picture under the project id, and loads the image with Glide. setVos swaps the list without
 * notifying the view.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.JsonCacheHelper;
import com.allavex.linkblock.common.modle.vo.ProjectDigestVo;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.ui.activity.ProjectDetailActivity;
import com.allavex.linkblock.ui.widget.RoundedImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectRecyclerAdapter extends RecyclerView.Adapter<ProjectRecyclerAdapter.ProjectViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read on each bind; replaced only through setVos.
     */
    private List<ProjectDigestVo> mProjectDigestVoList;

    public ProjectRecyclerAdapter(Context context, List<ProjectDigestVo> projectDigestVoList) {
        mContext = context;
        this.mProjectDigestVoList = projectDigestVoList;
    }

    /**
     * Returns the live list, not a copy, so changes to it affect what later binds read.
     */
    public List<ProjectDigestVo> getmProjectDigestVoList() {
        return mProjectDigestVoList;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.project_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        ProjectDigestVo mProjectDigestVo = mProjectDigestVoList.get(position);

        // The date range string is shown exactly as the digest provides it, with no formatting
        // here.
        holder.beginEndTimeTv.setText(mProjectDigestVo.getBeginEndTime());


        // Status "1" means ready, "2" in progress, and "3" and "4" both done. Any other status
        // shows an empty badge, as the layout has it.
        if (StringUtil.isEquals("2", mProjectDigestVo.getStatus())) {// 进行中
            holder.projectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_ing));
            holder.projectStatusTv.setBackgroundResource(R.drawable.yellow_corner_bg);
        } else if (StringUtil.isEquals("3", mProjectDigestVo.getStatus())) { // 已结束
            holder.projectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_done));
            holder.projectStatusTv.setBackgroundResource(R.drawable.black_corner_bg);
        } else if (StringUtil.isEquals("1", mProjectDigestVo.getStatus())) { // 准备
            holder.projectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_ready));
            holder.projectStatusTv.setBackgroundResource(R.drawable.green_corner_bg);
        } else if (StringUtil.isEquals("4", mProjectDigestVo.getStatus())) {
            holder.projectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_done));
            holder.projectStatusTv.setBackgroundResource(R.drawable.black_corner_bg);
        } else {
            holder.projectStatusTv.setText("");
            // Resource 0 removes the background, so a recycled badge does not keep the color of
            // another status.
            holder.projectStatusTv.setBackgroundResource(0);
        }


        // Only the first tap in any 500 ms window gets through, so a quick double tap opens one
        // detail screen. The lambda uses the digest captured at this bind.
        RxView.clicks(holder.rootView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> ProjectDetailActivity.navigateTo(
                        mContext,
                        mProjectDigestVo.getProjectId(),
                        mProjectDigestVo.getBgPic(),
                        mProjectDigestVo.getStatus(),
                        mProjectDigestVo.getDigest(),
                        mProjectDigestVo.getHref()));

        // Runs on every bind, before the URL check, so it is called even when the picture URL is
        // empty; the cache name is the project id plus ".json", e.g. id 42 gives "42.json".
        JsonCacheHelper.cacheInfo(mProjectDigestVo.getBgPic(), mProjectDigestVo.getProjectId() + ".json");
        // With a URL the placeholder shows while Glide loads it; otherwise the placeholder itself
        // is loaded as the image, so a recycled card never keeps an earlier project's picture.
        if (StringUtil.isNotEmpty(mProjectDigestVo.getBgPic())) {
            Glide.with(mContext)
                    .load(mProjectDigestVo.getBgPic())
                    .placeholder(R.mipmap.placeholder_project)
                    .into(holder.projectBgIv);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.placeholder_project)
                    .into(holder.projectBgIv);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isEmpty(mProjectDigestVoList) ? 0 : mProjectDigestVoList.size();
    }

    /**
     * Replaces the list reference only; the caller must call a notify method before the rows
     * change.
     */
    public void setVos(List<ProjectDigestVo> projectDigestVoList) {
        mProjectDigestVoList = projectDigestVoList;
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView projectBgIv;
        private TextView beginEndTimeTv;
        private TextView projectStatusTv;
        private View rootView;

        /**
         * Looks up the three child views once when the holder is made, so each bind only sets
         * their contents.
         */
        ProjectViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            projectBgIv = (RoundedImageView) itemView.findViewById(R.id.project_bg_iv);
            projectStatusTv = (TextView) itemView.findViewById(R.id.project_status_tv);
            beginEndTimeTv = (TextView) itemView.findViewById(R.id.beginEndTimeTv);
        }
    }
}
