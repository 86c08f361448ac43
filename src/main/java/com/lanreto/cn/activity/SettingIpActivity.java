/*
 * Edits the saved server address and port and one stored flag. Saving writes both fields as an
 * IpSet and restarts the app into WebActivity. The checkbox writes its state the moment it
 * changes, without the save button.
 */
package com.lanreto.cn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lanreto.cn.R;
import com.lanreto.cn.model.IpSet;
import com.lanreto.cn.utils.Environments;
import com.lanreto.cn.utils.ShareUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ip设置页面
 */

public class SettingIpActivity extends BaseActivity {
    @ViewInject(R.id.et_ip)
    private EditText et_ip;
    @ViewInject(R.id.et_dnumber)
    private EditText et_dnumber;
    @ViewInject(R.id.btn_ip)
    private Button btn_ip;
    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;

    @Override
    protected void initData() {

        x.view().inject(this);
        // Fields and checkbox start from the values last stored through ShareUtil.
        boolean checkValue = ShareUtil.getBoolean(this);
        et_ip.setText(ShareUtil.getIP(this).ip);
        et_dnumber.setText(ShareUtil.getIP(this).port);
        checkbox.setChecked(checkValue);
        btn_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.saveIP(SettingIpActivity.this, new IpSet(et_ip.getText().toString().trim(), et_dnumber.getText().toString().trim()));
                Intent i = new Intent();
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this one and the
                // login screen included, so WebActivity starts alone and back cannot return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setClass(SettingIpActivity.this, WebActivity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void initTitle() {
        li_tobTitle.setVisibility(View.VISIBLE);
        ivTitleBack.setVisibility(View.VISIBLE);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvTitle.setText("ip设置");
        ivTitleSetting.setVisibility(View.INVISIBLE);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the flag and updates Environments.isJZB together, so the running session
                // and later reads of the stored value agree.
                ShareUtil.setBoolean(SettingIpActivity.this, isChecked);
                Environments.isJZB = isChecked;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_ip;
    }
}
