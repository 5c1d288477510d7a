/*
 * Runs the home screen: it shows whether a Bluetooth device is connected, lists the current test
 * rows and offers buttons to start a new task, save rows and upload them. Initial connection state
 * is copied from MainActivity when the view is created; after that, three EventBus events on the
 * main thread keep it current: connection changes, a new task list, and raw measurement strings.
 * Each measurement string fills the next row not yet marked loaded, then beeps or vibrates
 * according to preferences that onResume reloads. The save and upload buttons check the rows and
 * then hand them to MainActivity; the subscription starts in onCreateView and ends in
 * onDestroyView.
 */
package com.ixrazo.sanheapplication.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.MainActivity;
import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.adapter.MyDecoration;
import com.ixrazo.sanheapplication.adapter.RealTimeAdapter;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.databinding.FragmentHomeBinding;
import com.ixrazo.sanheapplication.eventbus.BlueConnectStateEvent;
import com.ixrazo.sanheapplication.eventbus.HomeDataEvent;
import com.ixrazo.sanheapplication.eventbus.RealTimeDataEvent;
import com.ixrazo.sanheapplication.ui.other.BlueActivity;
import com.ixrazo.sanheapplication.util.Const;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;
import com.ixrazo.sanheapplication.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：首页
 */
public class HomeFragment extends Fragment {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private FragmentHomeBinding binding;

    /**
     * Only onResume and the connection event switch these two layouts; initBlueState leaves their
     * visibility alone.
     */
    private LinearLayout notConnectLayout, connectLayout;
    private Button blue_button;//蓝牙按钮
    private TextView bue_textview;
    /**
     * Connection state shared by the three button handlers, onResume and the connection event; it
     * is seeded from MainActivity in initBlueState.
     */
    private boolean mConnected;
    private String mBlueName;

    private Context mContext;
    public SharedPreferencesHelper sharedPreferencesHelper;

    RecyclerView mRv;
    /**
     * Replaced by each HomeDataEvent and changed in place by RealTimeDataEvent; the adapter shows
     * this same list, so changes only need a notify.
     */
    ArrayList<TestData> mDatas;
    private RealTimeAdapter adapter;

    private MediaPlayer mediaPlayer; //短蜂鸣器
    private MediaPlayer longMediaPlayer; //长蜂鸣器
    /**
     * Left and right channel volume passed to MediaPlayer.setVolume, on its 0 to 1 scale.
     */
    private float BEEP_VOLUME = 0.50f;
    private boolean isVoice;//是否使用语音
    private boolean isVibrate;//是否使用震动
    /**
     * onResume overwrites this from preferences, with 0 when nothing is stored, so the value 1
     * holds only until the first resume.
     */
    int machineType = 1;//设备类型
    private MainActivity mActivity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        mContext = getContext();
        mActivity = (MainActivity) getActivity();
        //订阅广播
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.i(TAG, "homefragment eventbus register:" + hashCode());
        }

        notConnectLayout = root.findViewById(R.id.notConnectLayout);
        connectLayout = root.findViewById(R.id.connectLayout);
        LinearLayout blue_ll = root.findViewById(R.id.ll_Function);
        blue_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: BlueActivity");
                Intent intent = new Intent(root.getContext(), BlueActivity.class);
                // REORDER_TO_FRONT brings forward an existing BlueActivity instead of stacking a
                // new one; onActivityResult does not check request code 7.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 7);
            }
        });
        blue_button = root.findViewById(R.id.bt_Function);
        bue_textview = root.findViewById(R.id.tv_Function1);
        //新建任务
        Button button_newtask = root.findViewById(R.id.tv_newtask);
        button_newtask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未连接蓝牙不允许新建
                if (!mConnected) {
                    Toast.makeText(root.getContext(), "蓝牙设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-empty list means a task is already loaded, so the user must confirm before
                // MainActivity replaces it; "返回" just closes the dialog.
                if (mDatas != null && mDatas.size() > 0) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("已经存在任务，确定新建吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((MainActivity)getActivity()).getNewTask();
                                }
                            })
                            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }else{
                    ((MainActivity)getActivity()).getNewTask();
                }
            }
        });
        //保存
        Button button_save = root.findViewById(R.id.tv_save);
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mConnected) {
                    Toast.makeText(root.getContext(), "蓝牙设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mDatas == null || mDatas.size() == 0) {
                    Toast.makeText(root.getContext(), "当前数据空，不需要保存", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counts rows still marked loaded == 0, that is, rows with no measurement yet.
                int eleCount = 0;
                for (TestData t : mDatas) {
                    if (t.getLoaded() == 0) {
                        eleCount++;
                    }
                }
                // If every row is unloaded there is nothing to save. Example: three rows all at 0
                // give eleCount 3, which equals size 3, so a toast is shown and the save stops.
                if (eleCount == mDatas.size()) {
                    Toast.makeText(mContext, "请先选择需要保存的数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A row marked loaded but with no gjnumber is rejected; RealTimeDataEvent sets
                // both together, so this catches rows marked some other way.
                for (TestData t : mDatas) {
                    if (t.getLoaded() == 1 && t.getGjnumber() == null) {
                        Toast.makeText(mContext, "选择的样品编号未接收到测试数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Passes the whole list, unloaded rows included; MainActivity decides which rows
                // to write.
                mActivity.saveDataToDB(mDatas);
            }
        });
        ///上传
        Button button_upload = root.findViewById(R.id.tv_upload);
        button_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mConnected) {
                    Toast.makeText(root.getContext(), "蓝牙设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mDatas == null || mDatas.size() == 0) {
                    Toast.makeText(root.getContext(), "当前数据空，不需要上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Upload is stricter than save: every row must be loaded and must have a non-empty
                // position, and one failing row stops the whole upload.
                for (TestData t : mDatas) {
                    if (t.getLoaded() == 0 || Util.isStringEmpty(t.getPosition())) {
                        Toast.makeText(root.getContext(), "数据未测试完成或测试部位未填写完成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mActivity.uploadTaskData(mDatas);
            }
        });


        //数据列表
        mRv = root.findViewById(R.id.data_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        MyDecoration decoration = new MyDecoration();
        mRv.addItemDecoration(decoration);
        // Must come after the views above are found, because it writes to blue_button and
        // bue_textview.
        initBlueState();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Repeats the connection-event layout logic so state that changed while the fragment was
        // paused still shows correctly.
        if (mConnected) {
            connectLayout.setVisibility(View.VISIBLE);
            notConnectLayout.setVisibility(View.GONE);
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_click);
            bue_textview.setVisibility(View.VISIBLE);
            // Names longer than 7 characters are split onto two lines after the seventh character.
            // Example: "ABCDEFGHIJ" becomes "ABCDEFG\nHIJ", 11 characters, with the line break at
            // index 7.
            if (!Util.isStringEmpty(mBlueName) && mBlueName.length() > 7) {
                String blueNames = mBlueName.substring(0, 7) + "\n" + mBlueName.substring(7, mBlueName.length());
                SpannableString ss = new SpannableString(blueNames);
                // Both spans use the same style, so together they cover the whole string from 0 to
                // its length; an 8-character name gives a 9-character string and an empty second
                // span.
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename), 9, blueNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bue_textview.setText(ss, TextView.BufferType.SPANNABLE);
            } else {
                bue_textview.setText("" + mBlueName);
            }
        } else {
            connectLayout.setVisibility(View.GONE);
            notConnectLayout.setVisibility(View.VISIBLE);
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_normal);
            bue_textview.setText("00");
            bue_textview.setVisibility(View.INVISIBLE);
        }
        // The helper is created lazily here, so preferences are available only after the first
        // resume.
        if (sharedPreferencesHelper == null){
            sharedPreferencesHelper = new SharedPreferencesHelper(mContext);
        }
        // Preferences are read again on every resume, so changes made in settings take effect when
        // the user comes back to this screen.
        machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType",0);
        isVoice = (boolean) sharedPreferencesHelper.getSharedPreference("isVoice", false);
        isVibrate = (boolean) sharedPreferencesHelper.getSharedPreference("isVibrate", false);
        if (isVoice && mediaPlayer == null){
            // One MediaPlayer serves every later resume; onDestroyView releases it.
            initBeepSound();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching views that are
        // being torn down.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            // Nulling after release lets the next onResume build a fresh player through
            // initBeepSound.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        binding = null;
    }

    //启动回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        try {
            // Any returned intent with a device address starts binding through MainActivity,
            // whatever the request or result code; a null address is ignored and an exception is
            // only logged.
            if (result != null) {
                String blueName = result.getStringExtra(Const.EXTRAS_DEVICE_NAME);
                String mDeviceAddress = result.getStringExtra(Const.EXTRAS_DEVICE_ADDRESS);
                if (mDeviceAddress != null) {
                    ((MainActivity) getActivity()).bindBLEService(mDeviceAddress,blueName);
                }
            }
            super.onActivityResult(requestCode, resultCode, result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }


    //消息回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeDataEvent event) {
        // Each row receives the machineType read at the last onResume, which lets the adapter
        // format values for that device.
        mDatas = event.getTestDataList();
        for (TestData t:mDatas){
            t.setValueType(machineType);
        }
        // Only a non-empty list gets a new adapter; stable IDs let the RecyclerView keep track of
        // rows between notifies.
        if (mDatas != null && mDatas.size() > 0) {
            adapter = new RealTimeAdapter(getContext(), mDatas);
            adapter.setHasStableIds(true);
            mRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    //消息回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectStateEvent event) {
        // The event carries both flag and name, so mConnected and mBlueName are always replaced
        // together.
        mConnected = event.ismConnected();
        mBlueName = event.getBlueName();
        if (mConnected) {
            connectLayout.setVisibility(View.VISIBLE);
            notConnectLayout.setVisibility(View.GONE);
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_click);
            bue_textview.setVisibility(View.VISIBLE);
            if (!Util.isStringEmpty(mBlueName) && mBlueName.length() > 7) {
                String blueNames = mBlueName.substring(0, 7) + "\n" + mBlueName.substring(7, mBlueName.length());
                SpannableString ss = new SpannableString(blueNames);
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename), 9, blueNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bue_textview.setText(ss, TextView.BufferType.SPANNABLE);
            } else {
                bue_textview.setText("" + mBlueName);
            }
        } else {
            connectLayout.setVisibility(View.GONE);
            notConnectLayout.setVisibility(View.VISIBLE);
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_normal);
            bue_textview.setText("00");
            bue_textview.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RealTimeDataEvent event) {
        // The string is read by fixed offsets and must be at least 36 characters long; a shorter
        // one throws StringIndexOutOfBoundsException in the substring calls below.
        String data = event.getTestData();
        Log.i(TAG, "onEvent data:" + data);
        // Without a task list there are no rows to fill, so the measurement is dropped with a
        // toast.
        if (mDatas == null || mDatas.size() == 0) {
            Toast.makeText(mContext, "请先获取待测任务后再上传数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fills the first row whose loaded flag is not 1; if all rows are already loaded, the loop
        // ends and the data is silently discarded.
        for (TestData t : mDatas) {
            if (t.getLoaded() == 1) {
                continue;
            }
            // Marked loaded before parsing, so a parse exception still leaves this row counted as
            // filled.
            t.setLoaded(1);
            // Layout by character index: 0 to 2 is skipped, then four 8-character hex fields at 2,
            // 10, 18 and 26, then a 2-character unit code at 34 to 36.
            String gjnumberHex = data.substring(2, 10);
            String value1Hex = data.substring(10, 18);
            String value2Hex = data.substring(18, 26);
            String value3Hex = data.substring(26, 34);
            String data2Type = data.substring(34, 36);//单位类型
            // Unit code "01" only shows a reminder toast; the values are still parsed and stored
            // below.
            if (data2Type.equals("01")) {
                Toast.makeText(mContext, "请在设备端选择KN单位", Toast.LENGTH_SHORT).show();
            }

            // The first and third value fields are decoded as floats and the second as an int,
            // through the Util helpers.
            String gjnumber = Util.string2Int2Number(gjnumberHex);
            t.setGjnumber(gjnumber);
            float value1 = Util.string2Float(value1Hex);
            t.setValue1(value1);
            int value2 = Util.string2Int(value2Hex);
            t.setValue2(value2);
            float value3 = Util.string2Float(value3Hex);
            t.setValue3(value3);

            // The adapter holds this same list, so a notify is enough to show the new values.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            //使用语音
            if (isVoice){
                // mediaPlayer exists only if isVoice was true at a resume, so this stays silent
                // until the fragment resumes with voice on.
                beepSound();
            }
            //使用震动
            if (isVibrate){
                doVibrator(500);
            }
            Log.i(TAG, "onEvent data number:" + t.getNumber());
            // The break limits each event to filling exactly one row.
            break;
        }
    }

    //蓝牙按钮状态
    private void initBlueState() {
        // Reads MainActivity's public fields directly, so a connection made before this view
        // existed is still shown.
        mConnected = ((MainActivity) getActivity()).mConnected;
        mBlueName = ((MainActivity) getActivity()).mDeviceName;
        if (mConnected) {
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_click);
            bue_textview.setVisibility(View.VISIBLE);
            if (!Util.isStringEmpty(mBlueName) && mBlueName.length() > 7) {
                String blueNames = mBlueName.substring(0, 7) + "\n" + mBlueName.substring(7, mBlueName.length());
                SpannableString ss = new SpannableString(blueNames);
                // This copy uses a split at index 8, so the first span ends just after the line
                // break rather than one character into the second line.
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_style_bluename), 8, blueNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bue_textview.setText(ss, TextView.BufferType.SPANNABLE);
            } else {
                bue_textview.setText("" + mBlueName);
            }
        } else {
            blue_button.setBackgroundResource(R.mipmap.btn_bluetooth_normal);
            bue_textview.setText("00");
            bue_textview.setVisibility(View.INVISIBLE);
        }
    }

    //震动
    private void doVibrator(int milliseconds) {
        // vibrate takes a duration in milliseconds; 500 is passed for each new measurement.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * 初始化短声音
     */
    private void initBeepSound() {
        try {
            // Lets the hardware volume keys control the music stream while this activity is in
            // front, matching the stream the player uses.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The raw resource is opened as a file descriptor with an offset and length, because
            // it lies inside the APK rather than in its own file.
            AssetFileDescriptor file = getContext().getResources().openRawResourceFd(R.raw.beepshort);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // Closing after setDataSource is enough, since the player has already taken the
            // descriptor range.
            file.close();
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // Synchronous prepare, so start() can play right away when a measurement arrives.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化长声音
     */
    private void initLongBeepSound() {
        try {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            longMediaPlayer = new MediaPlayer();
            longMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor file_long = getContext().getResources().openRawResourceFd(R.raw.beep);
            longMediaPlayer.setDataSource(file_long.getFileDescriptor(), file_long.getStartOffset(), file_long.getLength());
            file_long.close();
            longMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            longMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放短声音
     */
    private void beepSound() {
        // The null check covers voice turned off at the last resume, a failed init, or a player
        // already released.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 播放长声音
     */
    private void beepLongSound() {
        // Guarded the same way as beepSound; longMediaPlayer is set only by initLongBeepSound.
        if (longMediaPlayer != null) {
            longMediaPlayer.start();
        }
    }


}
