/*
 * Shows the stored test records for the machine type saved in shared preferences as a checkable
 * list, and lets the user select all rows, open the upload screen or delete the checked rows. On
 * each resume the fragment reads the machine type and starts GetDBDataTask, which queries the
 * database off the main thread and posts the result to updateHandler, where mUpdateResults builds
 * a HistoryAdapter over it. Selection is kept in each record's loaded flag, where 1 is checked and
 * 0 unchecked, and every load resets the flag to 0. Deleting runs DeleteDataToDBTask on the
 * checked rows and then reloads.
 */
package com.ixrazo.sanheapplication.ui.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.adapter.HistoryAdapter;
import com.ixrazo.sanheapplication.adapter.MyDecoration;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.databinding.FragmentHistoryBinding;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryFragment extends Fragment {

    private FragmentHistoryBinding binding;
    /**
     * Holds its default only until onResume overwrites it from preferences before each query.
     */
    private int machineType = 1;//当前选择检测的机器类型
    public SharedPreferencesHelper sharedPreferencesHelper;
    HistoryAdapter adapter;
    private Context mContext;
    /**
     * This list is shared by the click handlers, both tasks and the adapter, and each load
     * replaces it with a new list object rather than refilling it.
     */
    private List<TestData> testDataList = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment, and posted work runs there.
     */
    final Handler updateHandler = new Handler();
    private RecyclerView mRv;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        HistoryViewModel historyViewModel =
                new ViewModelProvider(this).get(HistoryViewModel.class);

        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        binding = FragmentHistoryBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Kept for the preferences helper, the database, the dialog and the toasts.
        mContext = root.getContext();
        mRv = root.findViewById(R.id.data_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//默认是VERTICAL
        mRv.setLayoutManager(linearLayoutManager);
        MyDecoration myDecoration = new MyDecoration();
        mRv.addItemDecoration(myDecoration);

        initView(root);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created lazily on the first resume, after onCreateView has set mContext.
        if (null == sharedPreferencesHelper) {
            sharedPreferencesHelper = new SharedPreferencesHelper(mContext);
        }

        // The machine type is read again on each resume, so a type changed elsewhere is picked up
        // on return. The default 0 applies when the key is absent.
        this.machineType = (Integer) sharedPreferencesHelper.getSharedPreference("machineType", 0);
        //获取测试数据
        new GetDBDataTask().execute((Void) null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not hold the destroyed views through it.
        binding = null;
    }

    //初始化
    public void initView(View root) {
        CheckBox allChoose = root.findViewById(R.id.item_checked);
        // Checking the header box sets every loaded flag to 1 and unchecking sets every flag to 0,
        // overriding each row's own choice either way.
        allChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //全选
                if (b) {
                    for (TestData testData : testDataList) {
                        testData.setLoaded(1);
                    }
                    // The adapter stays null until a load returns at least one record, so toggling
                    // before then only changes the flags.
                    if (null!=adapter){
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //全不选
                    for (TestData testData : testDataList) {
                        testData.setLoaded(0);
                    }
                    if (null!=adapter){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //历史数据上传
        Button uploadHistory = root.findViewById(R.id.tv_upload_history);
        uploadHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the upload screen receives nothing from this
                // list.
                if (null != testDataList && testDataList.size() != 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UploadHistoryActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "当前无历史数据，无法上传", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //历史数据删除
        Button deleteHistory = root.findViewById(R.id.tv_delete_history);
        deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != testDataList && testDataList.size() != 0) {
                    //首先判断是否有勾选
                    int unLoadCount = 0;
                    // Counts the unchecked rows. If all of them are unchecked, for example 3 of 3,
                    // nothing is selected and a hint is shown. Otherwise a confirmation dialog
                    // opens.
                    for (TestData testData : testDataList) {
                        if (testData.getLoaded() == 0) {
                            unLoadCount++;
                        }
                    }

                    if (unLoadCount == testDataList.size()) {
                        Toast.makeText(mContext, "请先选择需要删除的数据", Toast.LENGTH_SHORT).show();
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setTitle("确定删除吗")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The delete task and the reload below run one after
                                        // another. The reload replaces the list it reads from, so
                                        // deletion depends on the delete task finishing first.
                                        new DeleteDataToDBTask().execute((Void) null);
                                        // The toast is shown as soon as the task is queued, before
                                        // any row is removed.
                                        Toast.makeText(mContext, "已删除", Toast.LENGTH_SHORT).show();
                                        new GetDBDataTask().execute((Void) null);
                                    }
                                }).setNegativeButton("返回", new DialogInterface.OnClickListener(){
                                    // The dialog closes and the selections stay as they are.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //取消按钮的回调函数
                                    }
                                }).show();
                    }
                } else {
                    Toast.makeText(mContext, "当前无历史数据，不需要删除", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Non-static, so it can read machineType, mContext, testDataList and updateHandler from the
     * fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetDBDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                MyDatabase myDatabase = MyDatabase.getInstance(mContext);
                // The query returns a new list. A new adapter is then built on it, because the old
                // adapter keeps the old list.
                List<TestData> dbList = myDatabase.testDataDao().getTestDataListWithType(machineType);
                System.out.println("testDataList.size:"+dbList.size());
                if (null!=dbList){
                    //初始化是否勾选
                    for (TestData testData:dbList){
                        // Every freshly loaded record starts unchecked, so selections do not
                        // survive a reload.
                        testData.setLoaded(0);
                    }
                }
                // Work off the task thread goes to updateHandler, which is created on the main
                // thread with the fragment, so the list the adapter holds and the adapter are
                // touched only on the main thread.
                updateHandler.post(() -> {
                    if (null != testDataList) {
                        // The list from the previous load is emptied, so an empty result shows
                        // no rows in the old adapter.
                        testDataList.clear();
                    }
                    // The field now points at the query result, and mUpdateResults builds the
                    // adapter over that same list.
                    testDataList = dbList;
                    mUpdateResults.run();
                });
                // The return value only reaches onPostExecute, which ignores it, so results reach
                // the screen through the posted runnable alone.
                return "";
            } catch (Exception e) {
                // When an exception occurs, nothing is posted, so the list and adapter keep their
                // previous state.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String status) {}

        @Override
        protected void onCancelled() {}
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteDataToDBTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Reads the shared list from the worker thread and makes one DAO delete call per
                // row whose flag is 1. With flags 1, 0, 1 that is two calls.
                if (null != testDataList && testDataList.size() != 0) {
                    MyDatabase myDatabase = MyDatabase.getInstance(mContext);
                    for (TestData testData : testDataList) {
                        if (testData.getLoaded() == 1) {
                            myDatabase.testDataDao().deleteTestData(testData);
                        }
                    }
                    return "";
                }
            } catch (Exception e) {
                // An exception stops the loop. Rows already deleted stay deleted, later checked
                // rows remain, and the failure is not shown to the user.
                e.printStackTrace();
                return null;
            }
            return "";
        }

        @Override
        protected void onPostExecute(final String status) {
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Runs on updateHandler's thread after each load, with testDataList already replaced.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {

            // Only a non-empty result gets a fresh adapter. For an empty result, any previous
            // adapter is just notified.
            if (null != testDataList && testDataList.size() > 0) {
                //显示列表
                adapter = new HistoryAdapter(mContext, testDataList);
                adapter.setHasStableIds(true);
                mRv.setAdapter(adapter);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    };

}
