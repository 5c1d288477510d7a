/*
 * Gives typed references to the five views of the item_bluetooth_search layout: an ImageView, a
 * nested LinearLayout and three TextViews, all below a LinearLayout root. The inflate overloads
 * build the tree and pass its root to bind. bind resolves each id in turn and constructs the
 * binding only when none is absent. Otherwise it throws a NullPointerException naming the first id
 * not found.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

public final class ItemBluetoothSearchBinding implements ViewBinding {
  /**
   * Root handed out by getRoot; the other fields are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtSigle;

  @NonNull
  public final LinearLayout llBtItem;

  @NonNull
  public final TextView tvBtAdress;

  @NonNull
  public final TextView tvBtName;

  @NonNull
  public final TextView tvBtStatu;

  /**
   * Private; bind calls it only after all five lookups succeed.
   */
  private ItemBluetoothSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtSigle,
      @NonNull LinearLayout llBtItem, @NonNull TextView tvBtAdress, @NonNull TextView tvBtName,
      @NonNull TextView tvBtStatu) {
    this.rootView = rootView;
    this.ivBtSigle = ivBtSigle;
    this.llBtItem = llBtItem;
    this.tvBtAdress = tvBtAdress;
    this.tvBtName = tvBtName;
    this.tvBtStatu = tvBtStatu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root instead of parent; parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_bluetooth_search, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothSearchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out so its id can be reported below.
    int id;
    // Order matters for the report: if tv_btAdress is absent, id holds R.id.tv_btAdress when the
    // block is left, and tv_btName and tv_btStatu are never looked up.
    missingId: {
      id = R.id.iv_btSigle;
      ImageView ivBtSigle = ViewBindings.findChildViewById(rootView, id);
      if (ivBtSigle == null) {
        break missingId;
      }

      id = R.id.ll_btItem;
      LinearLayout llBtItem = ViewBindings.findChildViewById(rootView, id);
      if (llBtItem == null) {
        break missingId;
      }

      id = R.id.tv_btAdress;
      TextView tvBtAdress = ViewBindings.findChildViewById(rootView, id);
      if (tvBtAdress == null) {
        break missingId;
      }

      id = R.id.tv_btName;
      TextView tvBtName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtName == null) {
        break missingId;
      }

      id = R.id.tv_btStatu;
      TextView tvBtStatu = ViewBindings.findChildViewById(rootView, id);
      if (tvBtStatu == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException.
      return new ItemBluetoothSearchBinding((LinearLayout) rootView, ivBtSigle, llBtItem,
          tvBtAdress, tvBtName, tvBtStatu);
    }
    // id names the failed lookup; getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
