/*
 * Shows meter test records that arrive over EventBus and sends Bluetooth actions to the hosting
 * MainActivity. onCreateView builds a RecyclerView over the shared mDatas list, registers for
 * events, paints the connection badge from MainActivity's current state and wires the read, save,
 * clear and select-all controls; onDestroyView unregisters. A HistoryDataEvent adds a record
 * unless its Gjnumber is already listed and stamps it with the machineType loaded in onResume,
 * while a BlueConnectStateEvent repaints the badge. Tapping the Bluetooth area opens BlueActivity,
 * and a device address it returns is handed to MainActivity.bindBLEService.
 */
package com.ixrazo.sanheapplication.ui.meter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.MainActivity;
import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.adapter.MeterAdapter;
import com.ixrazo.sanheapplication.adapter.MyDecoration;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.databinding.FragmentMeterBinding;
import com.ixrazo.sanheapplication.eventbus.BlueConnectStateEvent;
import com.ixrazo.sanheapplication.eventbus.HistoryDataEvent;
import com.ixrazo.sanheapplication.ui.other.BlueActivity;
import com.ixrazo.sanheapplication.util.Const;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;
import com.ixrazo.sanheapplication.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterFragment extends Fragment {
    private static final String TAG = MeterFragment.class.getSimpleName();

    private FragmentMeterBinding binding;
    /**
     * Bound to mDatas itself, which is changed in place and followed by notifyDataSetChanged, so
     * giving mDatas a new list object would leave the adapter showing the old one.
     */
    private MeterAdapter adapter;
    public SharedPreferencesHelper sharedPreferencesHelper;
    private Button blue_button;
    private TextView bue_textview;
    private MainActivity mActivity;
    /**
     * Last known connection state, first taken from MainActivity in initBlueState and then from
     * each BlueConnectStateEvent; the read and clear buttons do nothing but show a toast while it
     * is false.
     */
    private boolean mConnected;
    private String mBlueName;
    /**
     *  当前设备类型
     */
    int machineType = 1;
    /**
     * Records on screen: filled by onEvent(HistoryDataEvent), cleared before a new read and handed
     * to saveDataToDB; it is only touched on the main thread, by click handlers and MAIN-mode
     * subscribers.
     */
    ArrayList<TestData> mDatas = new ArrayList<>();
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        MeterViewModel meterViewModel =
                new ViewModelProvider(this).get(MeterViewModel.class);

        binding = FragmentMeterBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        //蓝牙LinearLayout
        LinearLayout blue_ll = root.findViewById(R.id.ll_Function);
        // Opens BlueActivity with request code 7; the device picked there comes back through
        // onActivityResult, and FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing BlueActivity
        // forward instead of stacking another.
        blue_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: BlueActivity");
                Intent intent = new Intent(root.getContext(), BlueActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 7);
            }
        });

        blue_button  = root.findViewById(R.id.bt_Function);
        bue_textview = root.findViewById(R.id.tv_Function1);

        RecyclerView mRv = root.findViewById(R.id.data_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(linearLayoutManager);
        MyDecoration myDecoration = new MyDecoration();//自定义ItemDecoration
        mRv.addItemDecoration(myDecoration);//添加ItemDecoration使其生效
        adapter = new MeterAdapter(root.getContext(), mDatas);
        // Tells RecyclerView that each item keeps the same id across the full refreshes this class
        // makes after every change.
        adapter.setHasStableIds(true);
        mRv.setAdapter(adapter);


        adapter.notifyDataSetChanged();

        // Kept for the confirmation dialogs and for building the preferences helper in onResume,
        // which runs after this.
        mContext = getContext();
        //指定主activity
        mActivity = (MainActivity) getActivity();

//        eventbus
        EventBus.getDefault().register(this);
        Log.i(TAG, "MeterFragment eventbus register");

        // Must run after blue_button and bue_textview are looked up above; it reads MainActivity's
        // current state so the badge is right even if no BlueConnectStateEvent arrives later.
        initBlueState();

//        下面三个按钮
        initButton(root);



        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is built once, on the first resume; machineType is then reloaded on every
        // resume with a default of 0, so records that arrive afterwards are stamped with the
        // stored type rather than the field's initial 1.
        if (sharedPreferencesHelper == null){
            sharedPreferencesHelper = new SharedPreferencesHelper(mContext);
        }
        //        设备类型
        machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the register call in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "MeterFragment eventbus unregister");

        binding = null;
    }

    //选择蓝牙设备后的回调，与首页相同
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Neither requestCode nor resultCode is checked: any returned intent that carries a device
        // address starts binding. BlueActivity's back button finishes without setting data, so
        // result is null and nothing happens.
        if (result != null) {
            String blueName = result.getStringExtra(Const.EXTRAS_DEVICE_NAME);
            String mDeviceAddress = result.getStringExtra(Const.EXTRAS_DEVICE_ADDRESS);
            if (mDeviceAddress != null) {
                ((MainActivity) getActivity()).bindBLEService(mDeviceAddress, blueName);
            }
        }
    }

    /**
     * 过滤掉重复的仪表编号，已存在的不再添加
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryDataEvent event){
        // Duplicates are found by comparing getGjnumber with equals against each stored record in
        // turn: with records A1 and A2 already listed, a second A2 is dropped and the list stays
        // at two.
        TestData testData = event.getTestData();
        if (testData != null){
            for (TestData mData : mDatas) {
                if (mData.getGjnumber().equals(testData.getGjnumber())) {
                    return;
                }
            }
            // The type is fixed when the record arrives; a later change of machineType does not
            // restamp records already in the list.
            testData.setValueType(machineType);
            mDatas.add(testData);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectStateEvent event){
        // Runs on the main thread because it changes views; it also updates mConnected, which the
        // button handlers check.
        mConnected = event.ismConnected();
        mBlueName = event.getBlueName();
        if (mConnected){
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_click);
            bue_textview.setVisibility(View.VISIBLE);
            // Short names go on one line as they are.
            if (Util.isStringEmpty(mBlueName) || mBlueName.length() <= 7){
                bue_textview.setText("" + mBlueName);
            } else {
                // A longer name is broken after its 7th character: "ABCDEFGHIJ" becomes
                // "ABCDEFG\nHIJ" (11 chars), and the same style is applied to offsets 0–8 (first
                // part plus the newline) and 8–11.
                String blueName = mBlueName.substring(0, 7) + "\n" + mBlueName.substring(7, mBlueName.length());
                SpannableString spannableString = new SpannableString(blueName);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename),
                        0,8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename),
                        8,blueName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bue_textview.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }else{
            // When disconnected, the text is reset to "00" and hidden, and the button shows its
            // normal image.
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_normal);
            bue_textview.setText("00");
            bue_textview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 界面显示后，读取主activity的连接状态
     */
    private void initBlueState() {
        // Reads MainActivity's public fields directly, so the fragment must be hosted by
        // MainActivity.
        mConnected = ((MainActivity)(getActivity())).mConnected;
        mBlueName = ((MainActivity)(getActivity())).mDeviceName;
        if (mConnected){
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_click);
            bue_textview.setVisibility(View.VISIBLE);
            if (Util.isStringEmpty(mBlueName) || mBlueName.length() <= 7){
                bue_textview.setText("" + mBlueName);
            } else {
                // Same split as in the BlueConnectStateEvent handler; here the two equally styled
                // spans meet at offset 9.
                String blueName = mBlueName.substring(0, 7) + "\n" + mBlueName.substring(7, mBlueName.length());
                SpannableString spannableString = new SpannableString(blueName);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename),
                        0,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename),
                        9,blueName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bue_textview.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }else{
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_normal);
            bue_textview.setText("00");
            bue_textview.setVisibility(View.INVISIBLE);
        }
    }

    private void initButton(View root) {
        Button getMeterDataBt = root.findViewById(R.id.tv_read_data);
        Button saveMeterDataBt = root.findViewById(R.id.tv_save_history);
        Button deleteMeterDataBt = root.findViewById(R.id.tv_delete_data);
        CheckBox checkBox = root.findViewById(R.id.item_checked);
        getMeterDataBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                如果蓝牙未连接，不能执行这个，直接提示
                if (!mConnected){
                    Toast.makeText(root.getContext(), "蓝牙设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When records are already listed, the user must confirm. The list is cleared and
                // redrawn before MainActivity is asked to fetch, so new HistoryDataEvent records
                // land in an empty list and are not dropped as repeats of old Gjnumbers.
                if (mDatas != null && mDatas.size() > 0){
                    new AlertDialog.Builder(mContext)
                            .setTitle("浏览仪表会丢失未保存数据，确定浏览吗")
                            .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mDatas != null){
                                        mDatas.clear();
                                        if (adapter != null){
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    mActivity.getMeterHisoryData();
                                }
                            })
                            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }else{
                    // An empty list has nothing to lose, so the fetch starts at once.
                    mActivity.getMeterHisoryData();
                }

            }
        });
        saveMeterDataBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is refused with a toast; otherwise the list object itself goes to
                // MainActivity.saveDataToDB.
                if (mDatas == null || mDatas.size() == 0){
                    Toast.makeText(root.getContext(), "当前数据空，不需要保存", Toast.LENGTH_SHORT).show();
                    return;
                }
                mActivity.saveDataToDB(mDatas);
            }
        });
        deleteMeterDataBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                如果蓝牙未连接，不能执行这个，直接提示
                if (!mConnected){
                    Toast.makeText(root.getContext(), "蓝牙设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // After confirmation the clearing is left to MainActivity.deleteMeterHisoryData;
                // this handler does not empty mDatas.
                new AlertDialog.Builder(mContext)
                        .setTitle("确定清空仪表吗")
                        .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.deleteMeterHisoryData();
                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

            }
        });
        //checkbox
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The select-all box sets loaded to 1 on every listed record when checked and to 0
                // when unchecked, then redraws once. Records added later keep whatever loaded
                // value they came with.
                if (b){
                    for (TestData data : mDatas) {
                        data.setLoaded(1);
                    }
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    for (TestData data : mDatas) {
                        data.setLoaded(0);
                    }

                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

}
