/*
 * Ties the fragment_history layout to nine typed child views under a ConstraintLayout root.
 * inflate builds the layout from XML and gives the root to bind. bind visits the ids in a fixed
 * order, from data_recycler to tv_upload_history. The first id that cannot be found leaves a
 * labelled block, and its name is placed into a NullPointerException message. When all ids are
 * found, one instance carries the references for as long as the caller keeps it.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Instances come only from bind, through the private constructor, so every public field was
 * checked as non-null before the caller sees it.
 */
public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView dataRecycler;

    @NonNull
    public final LinearLayout headList;

    @NonNull
    public final CheckBox itemChecked;

    @NonNull
    public final TextView itemNumber;

    @NonNull
    public final LinearLayout layoutButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button tvDeleteHistory;

    @NonNull
    public final Button tvUploadHistory;

    private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView dataRecycler, @NonNull LinearLayout headList,
            @NonNull CheckBox itemChecked, @NonNull TextView itemNumber,
            @NonNull LinearLayout layoutButton, @NonNull TextView title, @NonNull Toolbar toolbar,
            @NonNull Button tvDeleteHistory, @NonNull Button tvUploadHistory) {
        this.rootView = rootView;
        this.dataRecycler = dataRecycler;
        this.headList = headList;
        this.itemChecked = itemChecked;
        this.itemNumber = itemNumber;
        this.layoutButton = layoutButton;
        this.title = title;
        this.toolbar = toolbar;
        this.tvDeleteHistory = tvDeleteHistory;
        this.tvUploadHistory = tvUploadHistory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating detached with no parent; the caller has to attach the root later
        // if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only. Adding the view by hand keeps root
        // pointing at the inflated layout, which is what bind expects. attachToParent true with a
        // null parent ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Writing id just before each search means the block exits with the id of the failed view.
        // With data_recycler missing, no later id is tried.
        missingId: {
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

            id = R.id.layout_button;
            LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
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

            id = R.id.tv_delete_history;
            // The tv_delete_history and tv_upload_history views are read as Button, so a plain
            // TextView at either id throws ClassCastException.
            Button tvDeleteHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteHistory == null) {
                break missingId;
            }

            id = R.id.tv_upload_history;
            Button tvUploadHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadHistory == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups pass, so a wrong root type shows up as
            // ClassCastException and not as a missing-view message.
            return new FragmentHistoryBinding((ConstraintLayout) rootView, dataRecycler, headList,
                    itemChecked, itemNumber, layoutButton, title, toolbar, tvDeleteHistory,
                    tvUploadHistory);
        }
        // For example, if only tv_upload_history is missing, the first eight lookups succeed, id
        // is R.id.tv_upload_history, and the message carries its package:id/tv_upload_history
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
