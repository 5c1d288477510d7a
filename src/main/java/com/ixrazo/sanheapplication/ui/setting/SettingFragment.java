/*
 * Shows the settings page and keeps it in step with stored preferences. Listeners set in
 * onCreateView write each change straight through SharedPreferencesHelper, and onResume reads the
 * stored values back into the controls each time the page becomes visible. The server row opens
 * SettingServerActivity.
 */
package com.ixrazo.sanheapplication.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.databinding.FragmentSettingBinding;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;

/**
 * 功能描述：设置页，设备类型、语音、震动，以及服务器设置入口
 */
public class SettingFragment extends Fragment {

    private FragmentSettingBinding binding;
    public SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        sharedPreferencesHelper = new SharedPreferencesHelper(getContext());

        //设备类型：1 为 btnMG，2 为 btnLaBa
        binding.machineGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other checked id leaves the stored machineType unchanged.
            if (checkedId == R.id.btnMG) {
                sharedPreferencesHelper.put("machineType", 1);
            } else if (checkedId == R.id.btnLaBa) {
                sharedPreferencesHelper.put("machineType", 2);
            }
        });
        binding.cbHtSetVoice.setOnCheckedChangeListener((compoundButton, b) -> sharedPreferencesHelper.put("isVoice", b));
        binding.cbHtSetZhenDong.setOnCheckedChangeListener((compoundButton, b) -> sharedPreferencesHelper.put("isVibrate", b));
        //服务器设置
        binding.llServer.setOnClickListener(view -> startActivity(new Intent(getActivity(), SettingServerActivity.class)));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When setChecked changes a control's state, the listeners above fire and write back the
        // value just read. With nothing stored, machineType 0 checks neither button and both
        // switches start off.
        int machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
        if (machineType == 1) {
            binding.btnMG.setChecked(true);
        } else if (machineType == 2) {
            binding.btnLaBa.setChecked(true);
        }
        binding.cbHtSetVoice.setChecked((boolean) sharedPreferencesHelper.getSharedPreference("isVoice", false));
        binding.cbHtSetZhenDong.setChecked((boolean) sharedPreferencesHelper.getSharedPreference("isVibrate", false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view tree is gone after this point; dropping the binding keeps the fragment from
        // holding old views, and binding stays unusable until onCreateView runs again.
        binding = null;
    }
}
