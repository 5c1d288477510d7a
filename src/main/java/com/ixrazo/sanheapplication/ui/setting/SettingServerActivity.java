/*
 * Edits five server and device fields kept in SharedPreferences. onCreate fills each text box from
 * its stored value, or empty when absent, and the save button writes all five back as strings.
 * Back only closes the screen, so unsaved edits are lost.
 */
package com.ixrazo.sanheapplication.ui.setting;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrazo.sanheapplication.databinding.SettingServerBinding;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;

/**
 * 服务器设置：单位、账号、密码、设备编号、设备 ID
 */
public class SettingServerActivity extends AppCompatActivity {

    private SettingServerBinding binding;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sharedPreferencesHelper = new SharedPreferencesHelper(getBaseContext());

        // The empty-string default makes getSharedPreference read a String, so the cast holds as
        // long as these keys are only stored as text.
        binding.etOrganization.setText((String) sharedPreferencesHelper.getSharedPreference("organization", ""));
        binding.etAccount.setText((String) sharedPreferencesHelper.getSharedPreference("account", ""));
        binding.etPassword.setText((String) sharedPreferencesHelper.getSharedPreference("password", ""));
        binding.etDeviceNumber.setText((String) sharedPreferencesHelper.getSharedPreference("deviceNumber", ""));
        binding.etDeviceId.setText((String) sharedPreferencesHelper.getSharedPreference("deviceId", ""));

        //返回
        binding.llFunction.setOnClickListener(view -> finish());
        //保存
        binding.btSave.setOnClickListener(view -> {
            // Each put applies its own edit, so the five keys are written one by one rather than
            // as one commit.
            sharedPreferencesHelper.put("organization", binding.etOrganization.getText().toString());
            sharedPreferencesHelper.put("account", binding.etAccount.getText().toString());
            sharedPreferencesHelper.put("password", binding.etPassword.getText().toString());
            sharedPreferencesHelper.put("deviceNumber", binding.etDeviceNumber.getText().toString());
            sharedPreferencesHelper.put("deviceId", binding.etDeviceId.getText().toString());
            Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        });
    }
}
