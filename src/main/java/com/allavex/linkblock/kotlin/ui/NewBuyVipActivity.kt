/*
 * Shows a list of VIP purchase options fetched from the shop server, with pull-to-refresh.
 * onCreate inflates the layout and sets up the list and the pull frame in initView. It then starts
 * the first fetch, and each later pull-down runs the same fetch again. The fetch does the HTTP GET
 * and the JSON parsing on the IO scheduler, then switches to the main thread to show the result.
 * Every fetch subscription goes into one CompositeDisposable, which onDestroy disposes, and
 * pulling up for more only ends the gesture.
 */
package com.allavex.linkblock.kotlin.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.allavex.linkblock.common.config.ConfigSetting
import com.allavex.linkblock.R
import com.allavex.linkblock.common.helper.NavTitleBarHelper
import com.allavex.linkblock.common.http.NetWorkManager
import com.allavex.linkblock.common.modle.result.VipInfoResult
import com.allavex.linkblock.kotlin.adapter.VipInfoRecyclerAdapter
import com.allavex.linkblock.kotlin.bindView
import com.allavex.linkblock.ui.base.BaseActivity
import com.allavex.linkblock.ui.widget.PtrHeader

import `in`.srain.cube.views.ptr.PtrDefaultHandler2
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class NewBuyVipActivity : BaseActivity() {
    private var navTitleBarHelper: NavTitleBarHelper? = null
    private var vipInfoRecyclerAdapter: VipInfoRecyclerAdapter? = null
    // The requests still running; disposed when the screen is destroyed.
    private val disposables = CompositeDisposable()

    private val ptrFrameLayout by bindView<PtrFrameLayout>(R.id.ptr_frame_layout)
    private val vipRv by bindView<RecyclerView>(R.id.vip_rv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_vip)
        // initView works on the views bound by id, so it must run after setContentView has
        // inflated the layout.
        initView()
        loadData()
    }

    /**
     * Each call starts a new request and adds it to disposables. A result whose error_code is not
     * 0 is dropped by the filter, so the list keeps its previous adapter and contents. onComplete
     * still ends the refresh indicator in that case, and onError ends it when the request or
     * parsing throws. A successful result replaces the adapter with a new one built from its
     * vipInfo list.
     */
    private fun loadData() {
        // just emits the host once and then completes, so one call yields at most one result.
        Observable.just(ConfigSetting.SHOP_HOST)
                .observeOn(Schedulers.io())
                .map { host ->
                    NetWorkManager.getIntance()
                            .getRequest(host + "api/vip_sell_info_app", null)
                }
                .map {
                    // Uses the reified extension at the end of this class, so the generic type
                    // reaches Gson through a TypeToken.
                    Gson().fromJson<VipInfoResult>(it)
                }
                .filter { it.error_code == 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ptrFrameLayout.refreshComplete()
                        },
                        onComplete = {
                            ptrFrameLayout.refreshComplete()
                        },
                        onNext = {
                            val vipInfoList = it.vipInfo
                            vipInfoRecyclerAdapter = VipInfoRecyclerAdapter(mContext, vipInfoList)
                            vipRv.adapter = vipInfoRecyclerAdapter
                            vipInfoRecyclerAdapter!!.buyAction
                                    .subscribe {}
                        }
                ).addTo(disposables)
    }

    override fun onDestroy() {
        // Disposing first stops a pending result from reaching this activity's views after it is
        // destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    private fun initView() {
        navTitleBarHelper = NavTitleBarHelper(mContext)
        navTitleBarHelper?.setTitle("会员点卡")
        vipRv.layoutManager = LinearLayoutManager(mContext)
        val ptrHeader = PtrHeader(mContext)
        val ptrFooter = PtrHeader(mContext)
        ptrFrameLayout.apply {
            setHeaderView(ptrHeader)
            addPtrUIHandler(ptrHeader)
            setFooterView(ptrFooter)
            addPtrUIHandler(ptrFooter)
            isPullToRefresh = true
            setPtrHandler(object : PtrHandler2 {
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    // The indicator started by this pull is ended in loadData's onComplete or
                    // onError.
                    loadData()
                }

                override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                    // There is no paging, so load-more is finished at once.
                    ptrFrameLayout.refreshComplete()
                }

                override fun checkCanDoRefresh(
                        frame: PtrFrameLayout?,
                        content: View?,
                        header: View?
                ): Boolean {
                    // A refresh is only allowed when the list cannot scroll further up, that is,
                    // when it is at its top.
                    return PtrDefaultHandler2.checkContentCanBePulledDown(
                            ptrFrameLayout,
                            vipRv,
                            header)
                }

                override fun checkCanDoLoadMore(
                        frame: PtrFrameLayout?,
                        content: View?,
                        footer: View?
                ): Boolean {
                    // Load-more is only allowed when the list is at its bottom.
                    return PtrDefaultHandler2.checkContentCanBePulledUp(ptrFrameLayout, vipRv,
                            footer)
                }
            })
        }
    }

    // Parses JSON into the reified type via a TypeToken
    private inline fun <reified T> Gson.fromJson(json: String): T =
            this.fromJson<T>(json, object : TypeToken<T>() {}.type)

    companion object {
        // Starts this screen with a plain intent that carries no extras.
        fun navigateTo(context: Context) {
            val intent = Intent(context, NewBuyVipActivity::class.java)
            context.startActivity(intent)
        }
    }
}
