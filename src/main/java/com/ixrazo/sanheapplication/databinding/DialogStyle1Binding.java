/*
 * Ties the dialog_style1 layout to typed fields: the LinearLayout root, exposed a second time as
 * ll, and one RecyclerView found by id. inflate builds the layout and passes the root to bind.
 * bind fails with a NullPointerException naming rv if that child is missing.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

public final class DialogStyle1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final RecyclerView rv;

    /**
     * rootView and ll are given the same object by bind.
     */
    private DialogStyle1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
            @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.ll = ll;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStyle1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStyle1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_style1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStyle1Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // ll needs no lookup because it is the root itself, so it can never be missing; a root
            // of another class throws ClassCastException here, before any id is checked.
            LinearLayout ll = (LinearLayout) rootView;

            // rv is the only lookup, so a break always reports R.id.rv.
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            return new DialogStyle1Binding((LinearLayout) rootView, ll, rv);
        }
        // Resolves the failed id to its full resource name, so the message reads as the layout's
        // id rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
