/*
 * One screen edits a single text value for IDVerifyActivity. The type code picks the title and
 * hint, and the incoming text is prefilled. The button returns the current text under
 * TEXT_STR_EXTRA with RESULT_OK. Because the type code is also the request code, the caller can
 * route the result to the right field.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.ui.base.BaseActivity;

/**
 * 请输入真实姓名
 * 请输入证件类型
 * 请输入证件号码
 */
public class IDVerifyCommonFillActivity extends BaseActivity implements View.OnClickListener {
    public static final String TEXT_STR_EXTRA = "text_str_extra";
    private static final String TEXT_CONTENT = "text_content";
    private static final String TYPE_CODE = "type_code";


    @BindView(R.id.common_et)
    EditText mCommonEt;
    @BindView(R.id.common_btn)
    Button mCommonBtn;

    private NavTitleBarHelper mNavTitleBarHelper;
    private int mTypeCode;//传来的类型标识码
    private String mContent = "";

    /**
     * typeCode is both the extra read by getParam and the request code that comes back to
     * onActivityResult.
     */
    public static void navigateToForResult(Activity activity, String content, int typeCode) {
        Intent intent = new Intent(activity, IDVerifyCommonFillActivity.class);
        intent.putExtra(TEXT_CONTENT, content);
        intent.putExtra(TYPE_CODE, typeCode);
        activity.startActivityForResult(intent, typeCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_verify_common_fill);
        ButterKnife.bind(this);
        getParam();
        initView();
        initEvent();
    }

    private void getParam() {
        // A missing code becomes 0, which matches no case in getTypeTitle.
        mTypeCode = getIntent().getIntExtra(TYPE_CODE, 0);
        mContent = getIntent().getStringExtra(TEXT_CONTENT);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        String title = getTypeTitle(mTypeCode);
        mNavTitleBarHelper.setTitle(title);
        // The hint is 请输入 followed by the title; an unknown code gives an empty title and leaves
        // just the prefix.
        mCommonEt.setHint(String.format("请输入%s", title));
        if (StringUtil.isNotEmpty(mContent)) {
            mCommonEt.setText(mContent);
            // Placing the cursor at the end lets typing append to the prefilled text.
            mCommonEt.setSelection(mContent.length());
        }
    }

    private void initEvent() {
        mCommonBtn.setOnClickListener(this);
    }

    private String getTypeTitle(int typeCode) {
        String typeTitle = "";
        switch (typeCode) {
            case IDVerifyActivity.TRUE_NAME:
                typeTitle = getResources().getString(R.string.string_true_name);
                break;
            case IDVerifyActivity.ID_CARD_TYPE:
                typeTitle = getResources().getString(R.string.string_id_card_type);
                break;
            case IDVerifyActivity.ID_CARD_NUM:
                typeTitle = getResources().getString(R.string.string_id_card_num);
                break;
        }
        return typeTitle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn:
                // The text is returned as typed, even when empty; leaving by back sets no result,
                // so the caller sees a non-OK code and ignores it.
                Intent intent = new Intent();
                intent.putExtra(TEXT_STR_EXTRA, mCommonEt.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

    }
}
