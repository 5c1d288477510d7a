/*
 * Binds the meter row layout to typed fields. inflate loads the layout and passes its root to
 * bind. bind looks up ten required child views by id in a fixed order, then either builds an
 * instance holding all of them or throws with the first id it could not find. Callers keep the
 * instance, reach the row's text views and check box through its fields, and place getRoot on
 * screen.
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

/**
 * Only bind calls the private constructor, and bind calls it only after every lookup succeeded, so
 * no field of a live instance is null and none can be reassigned.
 */
public final class MeterItemLayoutBinding implements ViewBinding {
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

  private MeterItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dataValue1,
      @NonNull TextView dataValue2, @NonNull TextView dataValue3,
      @NonNull CheckBox itemChecked, @NonNull TextView itemIndex, @NonNull TextView itemNumber,
      @NonNull TextView itemText, @NonNull TextView itemValue1, @NonNull TextView itemValue2,
      @NonNull TextView itemValue3) {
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

  @NonNull
  public static MeterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent without adding the view, so the view is added at most once, below.
    View root = inflater.inflate(R.layout.meter_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterItemLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept for the error.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both item_index and item_text are
      // absent, item_index is checked first and is the one named in the exception.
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

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here even after every child was found.
      return new MeterItemLayoutBinding((LinearLayout) rootView, dataValue1, dataValue2,
          dataValue3, itemChecked, itemIndex, itemNumber, itemText, itemValue1, itemValue2,
          itemValue3);
    }
    // getResourceName gives the full package:type/entry form, so a missing data_value1 produces a
    // message ending in ":id/data_value1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
