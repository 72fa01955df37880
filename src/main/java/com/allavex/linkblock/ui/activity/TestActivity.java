/*
 * Test screen where each throttled tap on a button steps a custom progress bar down by a tenth and
 * wraps around once the value falls below zero.
 */
package com.allavex.linkblock.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.ProgressBarView;

import java.util.concurrent.TimeUnit;

public class TestActivity extends BaseActivity {

    @BindView(R.id.test_btn)
    Button mTestBtn;

    @BindView(R.id.progress_bar)
    ProgressBarView progressBarView;

    @BindView(R.id.root_ll)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        // throttleFirst passes only the first click in each 500 ms window, so a burst of fast taps
        // moves the bar a single step.
        RxView.clicks(mTestBtn).throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(o -> {
            // Starting at 1.0 the taps show 1.0, 0.9, 0.8 and so on; once the value drops below
            // zero it is reset to 0.99, not 1.0, before being shown.
            if (percent < 0) {
                percent = 0.99f;
            }
            DebugUtil.debug("ABCD", "" + percent);
            progressBarView.setPercent(percent);
            percent -= 0.1f;
        });
    }

    private boolean flag = true;
    /**
     * Read and written only inside the click handler, which RxView runs on the main thread.
     */
    private float percent = 1.0f;
}
