/*
 * Binds the realtime row layout, whose nine required children include an EditText, to typed
 * fields. inflate loads the layout and hands the root to bind. bind resolves each child by id in a
 * fixed order and returns an instance holding all of them. If any lookup comes back empty, bind
 * throws with that view's resource name instead.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

/**
 * Instances exist only through bind, which checks every child before construction, so every public
 * field is non-null for the object's whole life.
 */
public final class RealtimeItemLayoutBinding implements ViewBinding {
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
  public final TextView itemNumber;

  /**
   * Declared as EditText, so a view under item_positon of another type fails bind with
   * ClassCastException at the lookup's assignment rather than with the missing-view message.
   */
  @NonNull
  public final EditText itemPositon;

  @NonNull
  public final TextView itemValue1;

  @NonNull
  public final TextView itemValue2;

  @NonNull
  public final TextView itemValue3;

  private RealtimeItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dataValue1,
      @NonNull TextView dataValue2, @NonNull TextView dataValue3, @NonNull CheckBox itemChecked,
      @NonNull TextView itemNumber, @NonNull EditText itemPositon, @NonNull TextView itemValue1,
      @NonNull TextView itemValue2, @NonNull TextView itemValue3) {
    this.rootView = rootView;
    this.dataValue1 = dataValue1;
    this.dataValue2 = dataValue2;
    this.dataValue3 = dataValue3;
    this.itemChecked = itemChecked;
    this.itemNumber = itemNumber;
    this.itemPositon = itemPositon;
    this.itemValue1 = itemValue1;
    this.itemValue2 = itemValue2;
    this.itemValue3 = itemValue3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attach stays
    // false so the add below is not done twice.
    View root = inflater.inflate(R.layout.realtime_item_layout, parent, false);
    // When this is true, parent must not be null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeItemLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept for the error.
    int id;
    missingId: {
      // Checks run in declaration order, so with item_number and item_value2 both absent the
      // exception names item_number, the earlier of the two.
      id = R.id.data_value1;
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

      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.item_positon;
      EditText itemPositon = ViewBindings.findChildViewById(rootView, id);
      if (itemPositon == null) {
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

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here even though all nine children were found.
      return new RealtimeItemLayoutBinding((LinearLayout) rootView, dataValue1, dataValue2,
          dataValue3, itemChecked, itemNumber, itemPositon, itemValue1, itemValue2, itemValue3);
    }
    // The id still holds the last value assigned before the break, which is the first view not
    // found, and getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
