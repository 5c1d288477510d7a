/*
 * Checks and requests Android runtime permissions for the app's Bluetooth, network, location,
 * storage and body-sensor use. The static helpers take a permission list or name plus a Context or
 * Activity; the request helpers call ActivityCompat.requestPermissions, whose outcome arrives
 * later in the Activity's onRequestPermissionsResult under the request code passed in. The
 * instance methods read no fields, so any instance behaves the same.
 */
package com.ixrazo.sanheapplication.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class Util_Permissions {

    /**
     * Mixes install-time and runtime permissions; the checks below test each entry alike, so the
     * list counts as held only when every entry reports granted.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.BLUETOOTH,

            Manifest.permission.BLUETOOTH_ADMIN,

            Manifest.permission.BLUETOOTH_SCAN,

            Manifest.permission.INTERNET,

            Manifest.permission.ACCESS_NETWORK_STATE,

            Manifest.permission.ACCESS_WIFI_STATE,

            Manifest.permission.VIBRATE,

            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.ACCESS_FINE_LOCATION,

            Manifest.permission.BROADCAST_STICKY,

            Manifest.permission.BLUETOOTH_CONNECT
    };
    /**
     * Default request code for requestOneOrMorePermissions, to be matched in the Activity's
     * onRequestPermissionsResult.
     */
    public static int REQUEST_MORE_PERMISSIONS_RESULT_CODE = 1;

    /**
     * API 23 is Android 6.0, the level at which runtime permission prompts start.
     */
    public boolean isSystemVersionLarge23(){
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return true;
    }
    // returns true if any of the given permissions is not granted yet
    public static boolean checkMorePermission(String[] perminssions,Context cxt) {
        // Stops at the first missing permission; an empty array returns false. PermissionChecker
        // also treats a denied app-op as not granted, unlike the ContextCompat check in
        // checkOnePermission.
        for(String per :perminssions){
            int flag=PermissionChecker.checkSelfPermission(cxt, per);
            if(flag!= PackageManager.PERMISSION_GRANTED){
                // 不具有相应的权限
                return true;
            }
        }
        return false;
    }

    protected static boolean checkOnePermission(String perminssion,Context cxt){
        int flag = ContextCompat.checkSelfPermission(cxt, perminssion);
        if (flag != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist from Android 12 on; before that there is nothing to
     * hold, and they count as granted.
     */
    public static boolean checkBluetoothPermission(String perminssion, Context cxt) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkOnePermission(perminssion, cxt);
    }

    /**
     * Asks for the whole array, granted entries included, once any single one is missing; when all
     * are held, no dialog appears and no result callback follows.
     */
    public static void requestOneOrMorePermissions(String[] permissions,int REQUEST_CODE,Activity activity){
        boolean shouldRequest=false;
        for(int x=0;x<permissions.length;x++){
            if(!checkOnePermission(permissions[x],activity.getApplicationContext())){
                shouldRequest=true;
                break;
            }
        }
        if(shouldRequest){
            ActivityCompat.requestPermissions(activity,
                    permissions,
                    REQUEST_CODE);
        }
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public float getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so 0 stands for unknown; the integer versionCode
        // is widened to float.
        float version = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 权限请求
     * @param activity
     */
    public void requestSDcardPermission(AppCompatActivity activity, int Request_Code){
        int hasWriteStoragePermission;
        int hasReadStoragePermission;

        // Nothing is requested while write access is granted, whatever the read state.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // write sdcard permission
            hasWriteStoragePermission = activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ;

            // read sdcard permission
            hasReadStoragePermission = activity.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ;

            // Requests both when either is missing.
            if( hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED
                    || hasReadStoragePermission != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                        Request_Code);
            }

        }

    }

    /**
     * 传感器权限请求
     * @param activity
     */
    public void requestSensorPermission(AppCompatActivity activity, int Request_Code){
        int hasSensorStoragePermission;

        // Requests BODY_SENSORS only when it is not yet held; the answer comes back under
        // Request_Code.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED)
        {
            // body sensors permission
            hasSensorStoragePermission = activity.checkCallingOrSelfPermission(Manifest.permission.BODY_SENSORS) ;

            if( hasSensorStoragePermission != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.BODY_SENSORS},
                        Request_Code);
            }

        }

    }
    public void requestPositionPermission(AppCompatActivity activity, int Request_Code) {

        // Requests both only when neither is held, so holding coarse location alone skips the
        // prompt.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    Request_Code);

        }
    }

}
