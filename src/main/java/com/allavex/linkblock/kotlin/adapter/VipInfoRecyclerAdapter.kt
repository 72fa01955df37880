/*
 * Shows VipInfoVo entries as membership cards in a RecyclerView and turns taps on each card's buy
 * button into a stream. onBindViewHolder fills the texts from the item's fields and picks
 * background, icon and tier name by goodsMode. Taps pass a 500 ms throttle into publishSubject,
 * and subscribers read them through buyAction. A null list shows no rows.
 */
package com.allavex.linkblock.kotlin.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.allavex.linkblock.R
import com.allavex.linkblock.common.helper.NumberHelper
import com.allavex.linkblock.common.modle.result.VipInfoVo
import com.allavex.linkblock.kotlin.bindView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class VipInfoRecyclerAdapter(context: Context, var vipInfoList: List<VipInfoVo>?) :
        RecyclerView.Adapter<VipInfoRecyclerAdapter.Companion.VipInfoViewHolder>() {

    val publishSubject = PublishSubject.create<VipInfoVo>()

    var context: Context? = context

    /**
     * hide() returns an Observable view, so subscribers through this property cannot push items
     * into the subject.
     */
    val buyAction: Observable<VipInfoVo> get() = publishSubject.hide()

    override fun getItemCount(): Int {
        return vipInfoList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VipInfoViewHolder {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.vip_info_rv_item, parent, false)
        return VipInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VipInfoViewHolder?, position: Int) {
        val vipInfoVo = this.vipInfoList?.get(position)

        // totalLb is scaled by 10000 for the 万 unit and investServiceFee by 10 for the 折 figure,
        // so totalLb 50000 shows 5 and a fee of 80 shows 8.
        holder!!.vipDiscount1Tv.text = "${NumberHelper.formatDouble(vipInfoVo!!.totalLb / 10000)}万个LB" + "/项目投资折扣${NumberHelper.formatDouble(vipInfoVo.investServiceFee / 10)}折"
        // Unlike the line above, this quotient is joined as is, without formatDouble.
        holder.vipDiscount2Tv.text = "PUSH折扣" + vipInfoVo.pushServiceFee / 10 + "折/专属优质项目"
        holder.lbAmountTv.text = "1ETH=${NumberHelper.formatDouble(vipInfoVo.lbRatio)}LB"
        holder.vipAmountTv.text = "(剩余${vipInfoVo.totalLeft}/${vipInfoVo.total})"

        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a quick
        // double tap emits the item once.
        RxView.clicks(holder.buyBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    publishSubject.onNext(vipInfoVo)
                }

        // Values 1 to 4 pick the platinum, diamond, super or gold look; any other value leaves the
        // holder's background, icon and name unchanged.
        when (vipInfoVo.goodsMode) {
            1 -> {
                holder.itemView.setBackgroundResource(R.drawable.platinum_vip_info_bg)
                holder.vipStateIv.setImageResource(R.mipmap.icon_vip_platinum)
                holder.vipStateNameTv.text = "白金会员"
            }
            2 -> {
                holder.itemView.setBackgroundResource(R.drawable.diamond_vip_info_bg)
                holder.vipStateIv.setImageResource(R.mipmap.icon_vip_diamond)
                holder.vipStateNameTv.text = "钻石会员"
            }
            3 -> {
                holder.itemView.setBackgroundResource(R.drawable.super_vip_info_bg)
                holder.vipStateIv.setImageResource(R.mipmap.icon_vip_super)
                holder.vipStateNameTv.text = "超级会员"
            }
            4 -> {
                holder.itemView.setBackgroundResource(R.drawable.gold_vip_info_bg)
                holder.vipStateIv.setImageResource(R.mipmap.icon_vip_gold)
                holder.vipStateNameTv.text = "黄金会员"
            }
        }

    }


    companion object {

        /**
         * Because it sits inside the companion, the adapter refers to it as
         * Companion.VipInfoViewHolder.
         */
        class VipInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val vipStateIv: ImageView by bindView(R.id.vip_state_iv)
            val vipStateNameTv: TextView by bindView(R.id.vip_state_tv)
            val vipDiscount1Tv: TextView by bindView(R.id.vip_discount1_tv)
            val vipDiscount2Tv: TextView by bindView(R.id.vip_discount2_tv)
            val lbAmountTv: TextView by bindView(R.id.lb_amount_tv)
            val vipAmountTv: TextView by bindView(R.id.vip_amount_tv)
            val buyBtn: Button by bindView(R.id.buy_btn)
        }

    }


}
