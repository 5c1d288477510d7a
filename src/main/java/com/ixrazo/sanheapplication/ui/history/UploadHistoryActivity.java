/*
 * Shows the test records stored locally for the current machine type, fetches a list of sample
 * numbers from a web service, and uploads finished samples one at a time. onResume reads the
 * machine type and runs GetDBDataTask, whose result is posted to the main thread and passed to the
 * adapter through mUpdateResults. The fetch button runs getNewTask and then GetYPTask, which
 * parses the reply into TestData entries that replace testDataList on the main thread. The upload
 * button checks every entry and then runs UploadYPTask. A reply containing the rejection marker
 * sets keyFlag to 0 and calls checkConfigServer, whose GetCheckLoginTask stores a new server key
 * and fetches tasks again.
 */
package com.ixrazo.sanheapplication.ui.history;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.adapter.MyDecoration;
import com.ixrazo.sanheapplication.adapter.UploadHisoryAdapter;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.databinding.ActivityUploadHistoryBinding;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.http.IxrazoHttp;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;
import com.ixrazo.sanheapplication.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史数据上传页面。
 */
public class UploadHistoryActivity extends AppCompatActivity {
    private static final String TAG = UploadHistoryActivity.class
            .getSimpleName();
    /**
     * Inflated in onCreate and used only for setContentView; the views themselves are looked up
     * with findViewById.
     */
    private ActivityUploadHistoryBinding binding;
    private Context mContext;
    private RecyclerView mRv;
    /**
     * Stays null until the first time testDataList has entries, so stored records are not shown
     * before a task list arrives.
     */
    UploadHisoryAdapter adapter;
    /**
     * Created in onResume, not onCreate; every method that reads preferences expects onResume to
     * have run first.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Filled by checkConfigServer just before GetCheckLoginTask reads it.
     */
    private HashMap<String, String> loginMap = new HashMap<>();
    //获取任务参数
    private HashMap<String, String> getTaskMap = new HashMap<>();
    //上传试验纪录
    private HashMap<String, String> uploadTaskMap = new HashMap<>();
    //key值是否通过，默认通过参数为1
    private int keyFlag = 1;
    //机型
    private int machineType = 1;
    /**
     * Sample entries parsed by GetYPTask. This list object is never replaced: it is cleared and
     * refilled on the main thread, so the adapter built from it keeps the same list.
     */
    private List<TestData> testDataList = new ArrayList<>();
    /**
     * Replaced by reference each time GetDBDataTask finishes, then passed to the adapter with
     * setDbData.
     */
    private List<TestData> dbDatas = new ArrayList<>();

    /**
     * Built with no Looper argument while the activity's fields are initialised on the main
     * thread, so posted work runs on the main thread.
     */
    final Handler updateHandler = new Handler();
    // 刷新列表显示结果，通过主线程的 Handler 执行
    final Runnable mUpdateResults = new Runnable() {
        // Runs only through updateHandler posts, so it touches the RecyclerView on the main
        // thread.
        public void run() {
            if (testDataList != null && testDataList.size() > 0) {
                // The adapter is built once, on the first non-empty task list; later runs only
                // refresh it.
                if (adapter == null) {
                    adapter = new UploadHisoryAdapter(mContext, testDataList);
                    adapter.setHasStableIds(true);
                    mRv.setAdapter(adapter);
                }
            }
            // Even when testDataList is empty, an existing adapter still gets the latest stored
            // records.
            if (adapter != null) {
                adapter.setDbData(dbDatas);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept as the activity so the adapter, toasts and database lookup can use it.
        mContext = this;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so the helper is
        // created only on the first pass.
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(getBaseContext());
        }
        //机器类型
        machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
        Log.i(TAG, "onResume: machineType:" + machineType);
        // Reloading on each resume picks up records saved while the activity was in the
        // background.
        GetDBDataTask getDBDataTask = new GetDBDataTask();
        getDBDataTask.execute((Void) null);
    }

    private void initData() {
        LinearLayout backLinearLayout = findViewById(R.id.ll_Function);
        backLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRv = findViewById(R.id.data_recycler);
        // 设置 布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // 设置 RecyclerView 布局方式为纵向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置 RecyclerView 布局
        mRv.setLayoutManager(linearLayoutManager);
        //自定义的 RecyclerView 分割线分割 Item
        MyDecoration myDecoration = new MyDecoration();
        mRv.addItemDecoration(myDecoration);

        Button getTaskBt = findViewById(R.id.tv_newtask_history);
        Button uploadTaskBt = findViewById(R.id.tv_upload_server);

        getTaskBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New tasks can be fetched only when stored records exist for this machine type.
                if(dbDatas == null || dbDatas.size() ==0){
                    Toast.makeText(mContext, "当前无历史数据，无法上传", Toast.LENGTH_SHORT).show();
                } else {
                    getNewTask();
                }
            }
        });
        uploadTaskBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading needs a fetched task list; the loop below then requires each entry to
                // have a nonzero loaded value and a non-empty position, and the first entry that
                // fails blocks the whole upload.
                if(testDataList == null || testDataList.size() ==0){
                    Toast.makeText(mContext, "当前数据空，不需要上传", Toast.LENGTH_SHORT).show();
                } else {
                    boolean canUpload = true;
                    for (TestData testData :testDataList) {
                        if(testData.getLoaded() == 0 || Util.isStringEmpty(testData.getPosition())){
                            canUpload = false;
                            break;
                        }
                    }
                    if(canUpload){
                        UploadYPTask uploadYPTask = new UploadYPTask();
                        uploadYPTask.execute((Void) null);
                    } else {
                        Toast.makeText(mContext, "数据未测试完成或测试部位未填写完成", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 获取新任务
     */
    public void getNewTask(){
        // Reads the machine type again from preferences into a local that hides the field, so the
        // request uses the stored value.
        Log.i(TAG, "getNewTask: ");
        String customerId = (String) sharedPreferencesHelper.getSharedPreference("organization", "");
        String serverKey = (String) sharedPreferencesHelper.getSharedPreference("serverKey", "");
        int machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
        getTaskMap.clear();
        getTaskMap.put("customer_id", customerId);
        getTaskMap.put("key", serverKey);

        // Only the value 1 selects the first project id; any other value, including the default 0,
        // selects the second.
        if(machineType == 1){
            getTaskMap.put("xm_id", "mgkb.mgkb2013");
        } else {
            getTaskMap.put("xm_id", "hmglb.hmgj");
        }
        Log.i(TAG, "getNewTask customer_id:"+customerId +" xm_id:"+getTaskMap.get("xm_id"));
        GetYPTask getYPTask = new GetYPTask();
        getYPTask.execute((Void) null);
    }

    /**
     * Checks that the organisation, account, password, device number and device id are all
     * non-empty and that the machine type is above 0. For example, machineType 0 shows the dialog
     * and sends no login. Otherwise it starts a login.
     */
    private void checkConfigServer() {
        String customer_id = (String) sharedPreferencesHelper.getSharedPreference("organization", "");
        String name = (String) sharedPreferencesHelper.getSharedPreference("account", "");
        String pwd = (String) sharedPreferencesHelper.getSharedPreference("password", "");
        String sbCode = (String) sharedPreferencesHelper.getSharedPreference("deviceNumber", "");
        String sbMac = (String) sharedPreferencesHelper.getSharedPreference("deviceId", "");
        int machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
        boolean isConfig = customer_id.length() > 0 &&
                name.length() > 0 &&
                pwd.length() > 0 &&
                sbCode.length() > 0 &&
                sbMac.length() > 0 &&
                machineType > 0;

        if (!isConfig){
            // The button listener is empty, so the dialog only closes and no request is made.
            new AlertDialog.Builder(this)
                    .setTitle("信息提示")
                    .setMessage("请完成配置服务器以及待测项目")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            // Cleared first so that no entries from an earlier login stay in the shared map.
            loginMap.clear();
            loginMap.put("customer_id", customer_id);
            loginMap.put("user_account", name);
            loginMap.put("user_password", pwd);

            GetCheckLoginTask getCheckLoginTask = new GetCheckLoginTask();
            getCheckLoginTask.execute((Void) null);
        }
    }

    /**
     * 获取数据库保存的测试数据
     */
    public class GetDBDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                MyDatabase db = MyDatabase.getInstance(mContext);
                List<TestData> records = db.testDataDao().getTestDataListWithType(machineType);
                Log.i(TAG, "GetDBDataTask dbDatas:"+records.size());
                if(records !=null && records.size()>0){
                    Log.i(TAG, "GetDBDataTask dbDatas type:"+records.get(0).getValueType());
                }
                // The adapter holds dbDatas: it is replaced on the main thread, and the adapter is
                // handed the new list.
                updateHandler.post(() -> {
                    // The old list is emptied before dbDatas points at the new query result.
                    if(dbDatas != null){
                        dbDatas.clear();
                    }
                    dbDatas = records;
                    mUpdateResults.run();
                });
                // The empty result is ignored because onPostExecute does nothing.
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Sends the stored credentials and saves the reply as the server key used by later fetch and
     * upload requests.
     */
    public class GetCheckLoginTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // The service address, namespace and method name are fixed; the reply arrives as a
                // status code and a string in the callback.
                IxrazoHttp.getIxraZoCheckLogin(
                        "http://203.0.113.10:8002/jcdataservice/jcDataService",
                        "http://jcdataservice.platform.example/",
                        "check_login",
                        loginMap,
                        new IxrazoHttp.WebServiceGetStringCall() {
                            @Override
                            public void CallBack(int status, String rslt) {
                                Log.d(TAG, "GetCheckLoginTask result code:" + status);
                                // A non-OK status or a null reply leaves the stored serverKey
                                // unchanged.
                                if (status == IxrazoHttp.STATUS_OK && rslt != null) {
                                    //登录失败
                                    if (rslt.contains("失败")) {
                                        // Clearing the key means the next fetch or upload sends an
                                        // empty key.
                                        sharedPreferencesHelper.put("serverKey", "");
                                    } else {
                                        //保存服务器密钥数据到配置里
                                        sharedPreferencesHelper.put("serverKey", rslt);
                                        // keyFlag is 0 only after a fetch or upload reply was
                                        // rejected, so a successful login retries the task fetch
                                        // only in that case.
                                        if(keyFlag == 0){
                                            getNewTask();
                                        }
                                    }
                                }
                            }
                        }
                );
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * 逐条上传测试数据
     */
    public class UploadYPTask extends AsyncTask<Void, Void, String> {

        /**
         * Sends one request per entry, in list order, each with the entry's number and its data as
         * XML.
         */
        @Override
        protected String doInBackground(Void... params) {
            String customer_id;
            String key;
            int machineType;
            String sb_code;
            String sb_mac;
            if (testDataList != null) {
                // Preferences are read once before the loop, so every entry in one run is sent
                // with the same key and device fields.
                customer_id = (String) sharedPreferencesHelper.getSharedPreference("organization", "");
                key = (String) sharedPreferencesHelper.getSharedPreference("serverKey", "");
                machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
                sb_code = (String) sharedPreferencesHelper.getSharedPreference("deviceNumber", "");
                sb_mac = (String) sharedPreferencesHelper.getSharedPreference("deviceId", "");

                //the list as it stands now: a new task list replaces it on the main thread
                for (TestData testData : new ArrayList<>(testDataList)) {
                    // One map is reused, so it is cleared for each entry and no value from the
                    // previous entry is sent.
                    uploadTaskMap.clear();
                    uploadTaskMap.put("customer_id", customer_id);
                    uploadTaskMap.put("sb_code",sb_code);
                    uploadTaskMap.put("sb_mac", sb_mac);
                    uploadTaskMap.put("key", key);
                    uploadTaskMap.put("ph_num", testData.getNumber());
                    // The measurement payload is built from the TestData entry by
                    // Util.getHtDataXml.
                    uploadTaskMap.put("jc_data", Util.getHtDataXml(testData));

                   // This machineType is the local read from preferences above, not the field.
                   if (machineType == 1) {
                       uploadTaskMap.put("xm_id", "mgkb.mgkb2013");
                   } else {
                       uploadTaskMap.put("xm_id", "hmglb.hmgj");
                   }
                    try {
                        //顺序循环上传测试数据
                        IxrazoHttp.getIxraZoCheckLogin(
                                "http://203.0.113.10:8002/jcdataservice/jcDataService",
                                "http://jcdataservice.platform.example/",
                                "UploadAppJcData",
                                uploadTaskMap,
                                new IxrazoHttp.WebServiceGetStringCall() {
                                    @Override
                                    public void CallBack(int status, String rslt) {
                                        Log.d(TAG, "UploadYPTask result:" + rslt);
                                        // A rejected reply starts a re-login on the UI thread,
                                        // because checkConfigServer may show a dialog. Any other
                                        // reply, including null, sets keyFlag back to 1.
                                        if(rslt != null && rslt.contains("不通过")){
                                            keyFlag =0;
                                            runOnUiThread(() -> checkConfigServer());
                                        } else {
                                            keyFlag =1;
                                        }
                                    }
                                }
                        );
                    } catch (Exception e) {
                        // An exception stops the loop, so the entries after the failing one are
                        // not sent in this run.
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Requests the sample numbers for the project chosen in getNewTask and turns each number into
     * a new TestData entry.
     */
    public class GetYPTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                IxrazoHttp.getIxraZoCheckLogin(
                        "http://203.0.113.10:8002/jcdataservice/jcDataService",
                        "http://jcdataservice.platform.example/",
                        "getYPCodeData",
                        getTaskMap,
                        new IxrazoHttp.WebServiceGetStringCall() {
                            @Override
                            public void CallBack(int status, String rslt) {
                                Log.d(TAG, "GetYPTask result:" + rslt);
                                // The same rejection handling as the upload: keyFlag becomes 0 and
                                // the key is renewed through checkConfigServer.
                                if(rslt != null && rslt.contains("不通过")){
                                    keyFlag =0;
                                    runOnUiThread(() -> checkConfigServer());
                                } else {
                                    keyFlag =1;
                                    if (rslt != null && rslt.contains("<ph_num>")) {
                                        // Example: a reply of
                                        // "<PhNumList><ph_num>A1$$x</ph_num></PhNumList>" loses
                                        // its closing list tag, and splitting on "<ph_num>" gives
                                        // "<PhNumList>" and "A1$$x</ph_num>". Only the second
                                        // piece contains "</ph_num>". Stripped, it becomes
                                        // "A1$$x", and its number is "A1".
                                        String str = rslt.replace("</PhNumList>","");
                                        List<TestData> received = new ArrayList<>();
                                        String[] numberList = str.split("<ph_num>");
                                        for (int i = 0; i < numberList.length; i++) {
                                            if (numberList[i].contains("</ph_num>")) {
                                                String entry = numberList[i];
                                                entry = entry.replace("</ph_num>", "");
                                                // Entries without the "$$" separator are dropped;
                                                // the dollar signs are escaped because split takes a
                                                // regular expression.
                                                if (entry.contains("$$")) {
                                                    String[] phs = entry.split("\\$\\$");
                                                    TestData testData = new TestData();
                                                    // Only the part before the first separator is kept;
                                                    // the rest of the entry is discarded.
                                                    testData.setNumber(phs[0]);
                                                    received.add(testData);
                                                    Log.d(TAG, "GetYPTask testData number:" + testData.getNumber());
                                                }
                                            }
                                        }
                                        // If no entry parses, the current task list and the screen
                                        // stay as they were.
                                        if (received.size() > 0) {
                                            Log.d(TAG, "GetYPTask arrayList:" + received.size());
                                            // The adapter holds testDataList: it changes on the main thread.
                                            updateHandler.post(() -> {
                                                // The list is cleared and refilled, not replaced, so
                                                // the adapter built from it sees the new entries.
                                                testDataList.clear();
                                                testDataList.addAll(received);
                                                mUpdateResults.run();
                                            });
                                        }
                                    }
                                }
                            }
                        }
                );
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onCancelled() {
        }
    }

}
