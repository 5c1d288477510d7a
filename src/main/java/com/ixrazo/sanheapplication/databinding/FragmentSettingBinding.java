/*
 * Gives typed, final references to the views of the fragment_setting layout, whose root is a
 * LinearLayout. Either inflate overload builds the tree and passes its root to bind. bind checks
 * nine child ids, among them two RadioButtons, a RadioGroup, two CheckBoxes and a Toolbar, before
 * the private constructor stores them. The first id that finds no view is thrown as a
 * NullPointerException naming that resource, and no binding is returned.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; the public fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnLaBa;

  @NonNull
  public final RadioButton btnMG;

  @NonNull
  public final CheckBox cbHtSetVoice;

  @NonNull
  public final CheckBox cbHtSetZhenDong;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final RadioGroup machineGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvServer;

  /**
   * Only bind calls this, after every lookup returned non-null, so no field set here can be null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btnLaBa,
      @NonNull RadioButton btnMG, @NonNull CheckBox cbHtSetVoice,
      @NonNull CheckBox cbHtSetZhenDong, @NonNull LinearLayout llServer,
      @NonNull RadioGroup machineGroup, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvServer) {
    this.rootView = rootView;
    this.btnLaBa = btnLaBa;
    this.btnMG = btnMG;
    this.cbHtSetVoice = cbHtSetVoice;
    this.cbHtSetZhenDong = cbHtSetZhenDong;
    this.llServer = llServer;
    this.machineGroup = machineGroup;
    this.title = title;
    this.toolbar = toolbar;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without container layout params.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning this layout's root rather than parent; parent, if
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out so its id can be reported below.
    int id;
    // The checks go in field order: if btnMG is absent, id is left at R.id.btnMG, that name goes
    // into the exception, and the seven lookups after it never run.
    missingId: {
      id = R.id.btnLaBa;
      RadioButton btnLaBa = ViewBindings.findChildViewById(rootView, id);
      if (btnLaBa == null) {
        break missingId;
      }

      id = R.id.btnMG;
      RadioButton btnMG = ViewBindings.findChildViewById(rootView, id);
      if (btnMG == null) {
        break missingId;
      }

      id = R.id.cb_htSet_voice;
      CheckBox cbHtSetVoice = ViewBindings.findChildViewById(rootView, id);
      if (cbHtSetVoice == null) {
        break missingId;
      }

      id = R.id.cb_htSet_zhenDong;
      CheckBox cbHtSetZhenDong = ViewBindings.findChildViewById(rootView, id);
      if (cbHtSetZhenDong == null) {
        break missingId;
      }

      id = R.id.ll_Server;
      LinearLayout llServer = ViewBindings.findChildViewById(rootView, id);
      if (llServer == null) {
        break missingId;
      }

      id = R.id.machine_group;
      RadioGroup machineGroup = ViewBindings.findChildViewById(rootView, id);
      if (machineGroup == null) {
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

      id = R.id.tv_Server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSettingBinding((LinearLayout) rootView, btnLaBa, btnMG, cbHtSetVoice,
          cbHtSetZhenDong, llServer, machineGroup, title, toolbar, tvServer);
    }
    // id still holds the lookup that failed; getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
