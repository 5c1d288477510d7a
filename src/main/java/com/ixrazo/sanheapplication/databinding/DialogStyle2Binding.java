/*
 * Ties the dialog_style2 layout to typed fields: the LinearLayout root, repeated as ll, a
 * MyRecyclerView and a TextView found by id. inflate passes its freshly inflated root to bind.
 * bind checks rv first and then tv_title, and returns an instance only when both exist. Otherwise
 * it throws, naming the first id that was absent.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.view.MyRecyclerView;

public final class DialogStyle2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final MyRecyclerView rv;

    @NonNull
    public final TextView tvTitle;

    /**
     * The private constructor gets ll and rootView as one and the same object from bind.
     */
    private DialogStyle2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
            @NonNull MyRecyclerView rv, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ll = ll;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStyle2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStyle2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_style2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStyle2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The root doubles as ll, so this cast both fixes the root type and fills that field
            // without a search.
            LinearLayout ll = (LinearLayout) rootView;

            id = R.id.rv;
            // The lookup's result is cast to MyRecyclerView on assignment, so a view of another
            // class at R.id.rv throws ClassCastException instead of being reported as missing.
            MyRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // Reached only when rv was found, so a break from here always names tv_title.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogStyle2Binding((LinearLayout) rootView, ll, rv, tvTitle);
        }
        // id still holds whichever of the two lookups failed; its resource name ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
