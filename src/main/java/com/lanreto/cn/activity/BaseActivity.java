/*
 * Base class for screens that share a title bar. onCreate sets the subclass layout and colours the
 * status bar. It then looks up the four title views by fixed ids, makes the back arrow close the
 * screen, and calls initTitle and then initData.
 */
package com.lanreto.cn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.cn.R;
import com.lanreto.cn.utils.StatusBarUtils;

/**
 * 带标题栏页面的基类：先设置布局，再初始化标题，最后初始化数据
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected LinearLayout li_tobTitle;
    protected TextView tvTitle;
    protected ImageView ivTitleBack;
    protected ImageView ivTitleSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Every subclass layout must
        // contain ivTitleBack, or the listener call below throws.
        setContentView(getLayoutId());
        StatusBarUtils.setWindowStatusBarColor(this);
        li_tobTitle = (LinearLayout) findViewById(R.id.li_tobTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleSetting = (ImageView) findViewById(R.id.ivTitleSetting);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the title views are found, so both hooks may use tvTitle, ivTitleSetting and
        // li_tobTitle.
        initTitle();
        initData();
    }

    protected abstract void initData();

    protected abstract void initTitle();

    protected abstract int getLayoutId();

    /**
     * 是否为11位的手机号码
     */
    public boolean isPhone(String phone) {
        // The whole string must be "1", one digit from 3 to 9 and nine more digits. For example
        // "13812345678" matches, while "12812345678" and the ten-digit "1381234567" do not.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
