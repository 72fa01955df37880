/*
 * Test screen where each button tap hands the current percent to the progress bar, then lowers it
 * by 0.1 and wraps back to 0.99 once it falls below zero.
 */
package com.allavex.linkblock.kotlin

import android.os.Bundle
import android.widget.Button
import com.allavex.linkblock.R
import com.allavex.linkblock.ui.base.BaseActivity
import com.allavex.linkblock.ui.widget.ProgressBarView

class NewTestActivity: BaseActivity() {
    private val mProgressBarView: ProgressBarView by bindView(R.id.progress_bar)
    private val mTestBtn: Button by bindView(R.id.test_btn)

    private var mPercent = 0.99f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        initView()
    }

    fun initView(){

        mTestBtn.setOnClickListener {
            mProgressBarView.setPercent(mPercent)
            // With float steps the bar gets 0.99, 0.89 down to about 0.09, then about -0.01
            // resets.
            mPercent = (mPercent - 0.1f)
            if(mPercent  < 0){
                mPercent = 0.99f
            }
        }

    }



}
