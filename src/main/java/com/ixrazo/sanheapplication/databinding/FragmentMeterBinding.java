/*
 * Gives typed, final references to the views of the fragment_meter layout, so callers can use them
 * without repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind resolves thirteen child ids in a fixed order and hands them, with
 * the root cast to ConstraintLayout, to the private constructor. A binding exists only when every
 * lookup succeeds; otherwise the first id that finds no view is reported by resource name in a
 * NullPointerException.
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

public final class FragmentMeterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every public field below is a descendant found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btFunction;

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
  public final LinearLayout llFunction;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button tvDeleteData;

  @NonNull
  public final TextView tvFunction1;

  @NonNull
  public final Button tvReadData;

  @NonNull
  public final Button tvSaveHistory;

  /**
   * Private, so instances come only from bind, which has already rejected null for every view
   * before calling here.
   */
  private FragmentMeterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btFunction,
      @NonNull RecyclerView dataRecycler, @NonNull LinearLayout headList,
      @NonNull CheckBox itemChecked, @NonNull TextView itemNumber,
      @NonNull LinearLayout layoutButton, @NonNull LinearLayout llFunction,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull Button tvDeleteData,
      @NonNull TextView tvFunction1, @NonNull Button tvReadData, @NonNull Button tvSaveHistory) {
    this.rootView = rootView;
    this.btFunction = btFunction;
    this.dataRecycler = dataRecycler;
    this.headList = headList;
    this.itemChecked = itemChecked;
    this.itemNumber = itemNumber;
    this.layoutButton = layoutButton;
    this.llFunction = llFunction;
    this.title = title;
    this.toolbar = toolbar;
    this.tvDeleteData = tvDeleteData;
    this.tvFunction1 = tvFunction1;
    this.tvReadData = tvReadData;
    this.tvSaveHistory = tvSaveHistory;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, the view a fragment would use as its
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout attributes are not turned into
   * container layout params.
   */
  @NonNull
  public static FragmentMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns this layout's own root instead of parent,
    // while a non-null parent still supplies layout params; attaching, when asked, is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_meter, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out so its id can be reported below.
    int id;
    // Lookups run in field order and stop at the first absent view: if toolbar were not found, id
    // would still hold R.id.toolbar when the block is left, that name is reported, and the four
    // later ids are never checked.
    missingId: {
      id = R.id.bt_Function;
      // findChildViewById searches only the descendants of rootView, so the root's own id plays no
      // part in these checks.
      Button btFunction = ViewBindings.findChildViewById(rootView, id);
      if (btFunction == null) {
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

      id = R.id.tv_delete_data;
      Button tvDeleteData = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteData == null) {
        break missingId;
      }

      id = R.id.tv_Function1;
      TextView tvFunction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction1 == null) {
        break missingId;
      }

      id = R.id.tv_read_data;
      Button tvReadData = ViewBindings.findChildViewById(rootView, id);
      if (tvReadData == null) {
        break missingId;
      }

      id = R.id.tv_save_history;
      Button tvSaveHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveHistory == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast requires the layout's
      // root element to be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentMeterBinding((ConstraintLayout) rootView, btFunction, dataRecycler,
          headList, itemChecked, itemNumber, layoutButton, llFunction, title, toolbar,
          tvDeleteData, tvFunction1, tvReadData, tvSaveHistory);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
