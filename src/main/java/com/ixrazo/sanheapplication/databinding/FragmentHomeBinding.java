/*
 * Ties the fragment_home layout to sixteen typed child views under a ConstraintLayout root. The
 * views include two containers, connectLayout and notConnectLayout, and both must exist. inflate
 * turns the XML into views and forwards the root to bind. bind searches the ids one by one in a
 * fixed order and stops at the first absent view, throwing a NullPointerException that names it.
 * Otherwise it returns an instance whose public final fields hold every view. No field is
 * reassigned after that.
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
 * The private constructor leaves bind as the single path that creates an instance, and bind
 * refuses to build one with a missing view.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btFunction;

    @NonNull
    public final LinearLayout connectLayout;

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
    public final LinearLayout notConnectLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvFunction1;

    @NonNull
    public final Button tvNewtask;

    @NonNull
    public final Button tvSave;

    @NonNull
    public final Button tvUpload;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btFunction,
            @NonNull LinearLayout connectLayout, @NonNull RecyclerView dataRecycler,
            @NonNull LinearLayout headList, @NonNull CheckBox itemChecked,
            @NonNull TextView itemNumber, @NonNull TextView itemPositon,
            @NonNull LinearLayout layoutButton, @NonNull LinearLayout llFunction,
            @NonNull LinearLayout notConnectLayout, @NonNull TextView title,
            @NonNull Toolbar toolbar, @NonNull TextView tvFunction1, @NonNull Button tvNewtask,
            @NonNull Button tvSave, @NonNull Button tvUpload) {
        this.rootView = rootView;
        this.btFunction = btFunction;
        this.connectLayout = connectLayout;
        this.dataRecycler = dataRecycler;
        this.headList = headList;
        this.itemChecked = itemChecked;
        this.itemNumber = itemNumber;
        this.itemPositon = itemPositon;
        this.layoutButton = layoutButton;
        this.llFunction = llFunction;
        this.notConnectLayout = notConnectLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvFunction1 = tvFunction1;
        this.tvNewtask = tvNewtask;
        this.tvSave = tvSave;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, returning a root that belongs to no container
        // yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set would return the parent, not the inflated root that bind
        // needs, so the new root is added to the parent by hand afterwards. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is updated before every search, so the code after the block always knows which view
        // was absent.
        missingId: {
            // bt_Function is read as a Button; a view of another class at that id throws
            // ClassCastException rather than reaching the missing-view message.
            id = R.id.bt_Function;
            Button btFunction = ViewBindings.findChildViewById(rootView, id);
            if (btFunction == null) {
                break missingId;
            }

            id = R.id.connectLayout;
            LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectLayout == null) {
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

            // Both connection containers are required, so a layout that drops either one fails
            // here even though the other is present.
            id = R.id.notConnectLayout;
            LinearLayout notConnectLayout = ViewBindings.findChildViewById(rootView, id);
            if (notConnectLayout == null) {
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

            id = R.id.tv_Function1;
            // tv_Function1 is typed as TextView, while the three views after it must be Buttons.
            TextView tvFunction1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFunction1 == null) {
                break missingId;
            }

            id = R.id.tv_newtask;
            Button tvNewtask = ViewBindings.findChildViewById(rootView, id);
            if (tvNewtask == null) {
                break missingId;
            }

            id = R.id.tv_save;
            Button tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            Button tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; this cast runs only after all sixteen lookups
            // succeed.
            return new FragmentHomeBinding((ConstraintLayout) rootView, btFunction, connectLayout,
                    dataRecycler, headList, itemChecked, itemNumber, itemPositon, layoutButton,
                    llFunction, notConnectLayout, title, toolbar, tvFunction1, tvNewtask, tvSave,
                    tvUpload);
        }
        // For example, if tv_save is the first missing view, the fourteen lookups before it
        // succeed, id is R.id.tv_save, tv_upload is never searched, and the message ends with
        // package:id/tv_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
