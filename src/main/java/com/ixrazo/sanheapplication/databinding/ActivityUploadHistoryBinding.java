/*
 * Ties the views of the activity_upload_history layout to fourteen typed fields under a
 * ConstraintLayout root. Callers get an instance through inflate, which inflates the layout and
 * hands the root to bind, or by calling bind on a view they already have. bind resolves each id in
 * a fixed order and stops at the first missing one. The result is either a binding whose fields
 * are all set, or a NullPointerException that names that id. Nothing changes after construction;
 * the instance just holds the references.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

/**
 * The constructor is private, so every instance passes the full check in bind first, and callers
 * can use any field without null tests.
 */
public final class ActivityUploadHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btBack;

    @NonNull
    public final LinearLayout constraintLayout;

    @NonNull
    public final RecyclerView dataRecycler;

    @NonNull
    public final LinearLayout headList;

    @NonNull
    public final CheckBox itemChecked;

    @NonNull
    public final TextView itemNumber;

    @NonNull
    public final TextView itemPositon;

    @NonNull
    public final LinearLayout layoutButton;

    @NonNull
    public final LinearLayout llFunction;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final Button tvNewtaskHistory;

    @NonNull
    public final Button tvUploadServer;

    private ActivityUploadHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btBack, @NonNull LinearLayout constraintLayout,
            @NonNull RecyclerView dataRecycler, @NonNull LinearLayout headList,
            @NonNull CheckBox itemChecked, @NonNull TextView itemNumber,
            @NonNull TextView itemPositon, @NonNull LinearLayout layoutButton,
            @NonNull LinearLayout llFunction, @NonNull TextView title, @NonNull Toolbar toolbar,
            @NonNull TextView tvBack, @NonNull Button tvNewtaskHistory,
            @NonNull Button tvUploadServer) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.constraintLayout = constraintLayout;
        this.dataRecycler = dataRecycler;
        this.headList = headList;
        this.itemChecked = itemChecked;
        this.itemNumber = itemNumber;
        this.itemPositon = itemPositon;
        this.layoutButton = layoutButton;
        this.llFunction = llFunction;
        this.title = title;
        this.toolbar = toolbar;
        this.tvBack = tvBack;
        this.tvNewtaskHistory = tvNewtaskHistory;
        this.tvUploadServer = tvUploadServer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUploadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the view comes back detached and the
        // caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left false here and done by hand, because LayoutInflater returns the parent
        // when it attaches, while bind must receive the inflated root. A true attachToParent with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_upload_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadHistoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is overwritten before every lookup, so the code after the block reports the exact
        // view that failed. Lookups stop at the first missing view, so later ids are never checked
        // in that case.
        missingId: {
            // Lookups search the descendants of rootView, so a view with this id on the root
            // itself would not count as found.
            id = R.id.bt_Back;
            ImageView btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            // The view at id constraintLayout is read as a LinearLayout. If a different view class
            // sits at that id, the assignment throws ClassCastException rather than taking the
            // missing-view path.
            LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.data_recycler;
            RecyclerView dataRecycler = ViewBindings.findChildViewById(rootView, id);
            if (dataRecycler == null) {
                break missingId;
            }

            id = R.id.head_list;
            LinearLayout headList = ViewBindings.findChildViewById(rootView, id);
            if (headList == null) {
                break missingId;
            }

            id = R.id.item_checked;
            CheckBox itemChecked = ViewBindings.findChildViewById(rootView, id);
            if (itemChecked == null) {
                break missingId;
            }

            id = R.id.item_number;
            TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
            if (itemNumber == null) {
                break missingId;
            }

            id = R.id.item_positon;
            TextView itemPositon = ViewBindings.findChildViewById(rootView, id);
            if (itemPositon == null) {
                break missingId;
            }

            id = R.id.layout_button;
            LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.ll_Function;
            LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
            if (llFunction == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_Back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_newtask_history;
            // Views at tv_newtask_history and tv_upload_server are read as Button, so each must be
            // a Button or a subclass of it.
            Button tvNewtaskHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvNewtaskHistory == null) {
                break missingId;
            }

            id = R.id.tv_upload_server;
            Button tvUploadServer = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadServer == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top element is not a
            // ConstraintLayout, even when all fourteen children were found.
            return new ActivityUploadHistoryBinding((ConstraintLayout) rootView, btBack,
                    constraintLayout, dataRecycler, headList, itemChecked, itemNumber, itemPositon,
                    layoutButton, llFunction, title, toolbar, tvBack, tvNewtaskHistory,
                    tvUploadServer);
        }
        // For example, when every view through title is present but toolbar is missing, id equals
        // R.id.toolbar, and getResourceName turns it into its package:id/toolbar name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
