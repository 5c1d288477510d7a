/*
 * Ties the views of the activity_bluetooth layout to typed fields, so callers can reach them
 * without doing their own lookups. Both inflate overloads build the layout and pass the new root
 * to bind. bind looks up seven child views by id, one after another. It returns an instance only
 * when every one is found; otherwise it throws, naming the first id it could not find. The root
 * must be a LinearLayout, because bind casts it.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

/**
 * Every field is final and is set once by the private constructor, so instances come only from
 * inflate or bind and keep the same non-null views for their whole life.
 */
public final class ActivityBluetoothBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivScaning;

    @NonNull
    public final LinearLayout llBlueToothTitle;

    @NonNull
    public final LinearLayout llBtCanUse;

    @NonNull
    public final ListView lvBT;

    @NonNull
    public final TextView textDeviceAddress;

    @NonNull
    public final TextView textDeviceName;

    @NonNull
    public final TextView tvRefresh;

    private ActivityBluetoothBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScaning,
            @NonNull LinearLayout llBlueToothTitle, @NonNull LinearLayout llBtCanUse,
            @NonNull ListView lvBT, @NonNull TextView textDeviceAddress,
            @NonNull TextView textDeviceName, @NonNull TextView tvRefresh) {
        this.rootView = rootView;
        this.ivScaning = ivScaning;
        this.llBlueToothTitle = llBlueToothTitle;
        this.llBtCanUse = llBtCanUse;
        this.lvBT = lvBT;
        this.textDeviceAddress = textDeviceAddress;
        this.textDeviceName = textDeviceName;
        this.tvRefresh = tvRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout parameters. Attaching is a
        // separate step because inflating with attach set would return the parent, and bind needs
        // the new root. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBluetoothBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each id is stored before its lookup, so any break leaves id holding the view that
        // failed. Lookups search the children of rootView, not rootView itself.
        missingId: {
            id = R.id.iv_scaning;
            ImageView ivScaning = ViewBindings.findChildViewById(rootView, id);
            if (ivScaning == null) {
                break missingId;
            }

            id = R.id.ll_blueToothTitle;
            LinearLayout llBlueToothTitle = ViewBindings.findChildViewById(rootView, id);
            if (llBlueToothTitle == null) {
                break missingId;
            }

            id = R.id.ll_bt_canUse;
            LinearLayout llBtCanUse = ViewBindings.findChildViewById(rootView, id);
            if (llBtCanUse == null) {
                break missingId;
            }

            id = R.id.lv_BT;
            ListView lvBT = ViewBindings.findChildViewById(rootView, id);
            if (lvBT == null) {
                break missingId;
            }

            id = R.id.text_device_address;
            TextView textDeviceAddress = ViewBindings.findChildViewById(rootView, id);
            if (textDeviceAddress == null) {
                break missingId;
            }

            id = R.id.text_device_name;
            TextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (textDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            return new ActivityBluetoothBinding((LinearLayout) rootView, ivScaning,
                    llBlueToothTitle, llBtCanUse, lvBT, textDeviceAddress, textDeviceName,
                    tvRefresh);
        }
        // For example, if lv_BT is absent, the first three lookups pass, id holds R.id.lv_BT, and
        // the message ends with that id's full name in package:id/lv_BT form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
