/*
 * Gives typed references to the views of the item_dialog layout, below a LinearLayout root. It
 * holds the same ten ids as HistoryItemLayoutBinding: three dataValue and three itemValue text
 * views, index, number and text views, and a CheckBox. The inflate overloads build the tree and
 * pass its root to bind. bind resolves every id before the private constructor stores them, or
 * throws a NullPointerException naming the first id not found.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

public final class ItemDialogBinding implements ViewBinding {
  /**
   * Root of the dialog item, returned by getRoot; the public fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataValue1;

  @NonNull
  public final TextView dataValue2;

  @NonNull
  public final TextView dataValue3;

  @NonNull
  public final CheckBox itemChecked;

  @NonNull
  public final TextView itemIndex;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemValue1;

  @NonNull
  public final TextView itemValue2;

  @NonNull
  public final TextView itemValue3;

  /**
   * Only bind calls this, and only after each of the ten views was found, so all fields are
   * non-null.
   */
  private ItemDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dataValue1,
      @NonNull TextView dataValue2, @NonNull TextView dataValue3, @NonNull CheckBox itemChecked,
      @NonNull TextView itemIndex, @NonNull TextView itemNumber, @NonNull TextView itemText,
      @NonNull TextView itemValue1, @NonNull TextView itemValue2, @NonNull TextView itemValue3) {
    this.rootView = rootView;
    this.dataValue1 = dataValue1;
    this.dataValue2 = dataValue2;
    this.dataValue3 = dataValue3;
    this.itemChecked = itemChecked;
    this.itemIndex = itemIndex;
    this.itemNumber = itemNumber;
    this.itemText = itemText;
    this.itemValue1 = itemValue1;
    this.itemValue2 = itemValue2;
    this.itemValue3 = itemValue3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and gets no container layout params.
   */
  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value this layout's root rather than parent, while a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out so its id can be reported below.
    int id;
    // Each lookup sets id first, so a break leaves it at the failing view: a missing item_value2
    // reports that id, and item_value3 is not checked.
    missingId: {
      id = R.id.data_value1;
      // findChildViewById looks only below rootView, and a found view of the wrong type throws
      // ClassCastException on assignment.
      TextView dataValue1 = ViewBindings.findChildViewById(rootView, id);
      if (dataValue1 == null) {
        break missingId;
      }

      id = R.id.data_value2;
      TextView dataValue2 = ViewBindings.findChildViewById(rootView, id);
      if (dataValue2 == null) {
        break missingId;
      }

      id = R.id.data_value3;
      TextView dataValue3 = ViewBindings.findChildViewById(rootView, id);
      if (dataValue3 == null) {
        break missingId;
      }

      id = R.id.item_checked;
      CheckBox itemChecked = ViewBindings.findChildViewById(rootView, id);
      if (itemChecked == null) {
        break missingId;
      }

      id = R.id.item_index;
      TextView itemIndex = ViewBindings.findChildViewById(rootView, id);
      if (itemIndex == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_value1;
      TextView itemValue1 = ViewBindings.findChildViewById(rootView, id);
      if (itemValue1 == null) {
        break missingId;
      }

      id = R.id.item_value2;
      TextView itemValue2 = ViewBindings.findChildViewById(rootView, id);
      if (itemValue2 == null) {
        break missingId;
      }

      id = R.id.item_value3;
      TextView itemValue3 = ViewBindings.findChildViewById(rootView, id);
      if (itemValue3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemDialogBinding((LinearLayout) rootView, dataValue1, dataValue2, dataValue3,
          itemChecked, itemIndex, itemNumber, itemText, itemValue1, itemValue2, itemValue3);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
