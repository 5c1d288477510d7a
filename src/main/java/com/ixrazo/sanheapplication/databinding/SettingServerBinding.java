/*
 * Binds the server settings screen layout to typed fields for its seventeen required views. These
 * are a back image and a save button, five edit texts with a label text view each, two linear
 * layouts, a title, a toolbar and a back text. inflate loads the layout and hands its root to
 * bind. bind looks up every child by id in a fixed order and returns an instance only if all are
 * present. Otherwise it throws with the resource name of the first one missing, so a screen built
 * from this binding never sees a null field.
 */
package com.ixrazo.sanheapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrazo.sanheapplication.R;

/**
 * The constructor is private and only reached from bind after all seventeen lookups passed, so
 * each final field refers to a view found under the bound root.
 */
public final class SettingServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final Button btSave;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final EditText etDeviceNumber;

  @NonNull
  public final EditText etOrganization;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llServerSet;

  @NonNull
  public final TextView title;

  /**
   * Typed as the AndroidX Toolbar, so the layout's toolbar view must be that class; the platform
   * toolbar under this id would fail bind with ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final TextView tvPassword;

  private SettingServerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btBack,
      @NonNull Button btSave, @NonNull EditText etAccount, @NonNull EditText etDeviceId,
      @NonNull EditText etDeviceNumber, @NonNull EditText etOrganization,
      @NonNull EditText etPassword, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout llServerSet, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvAccount, @NonNull TextView tvBack, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceNumber, @NonNull TextView tvOrganization,
      @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btSave = btSave;
    this.etAccount = etAccount;
    this.etDeviceId = etDeviceId;
    this.etDeviceNumber = etDeviceNumber;
    this.etOrganization = etOrganization;
    this.etPassword = etPassword;
    this.llFunction = llFunction;
    this.llServerSet = llServerSet;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAccount = tvAccount;
    this.tvBack = tvBack;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvOrganization = tvOrganization;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params; the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is false so the explicit addView below
    // is the single point where the root joins the parent.
    View root = inflater.inflate(R.layout.setting_server, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingServerBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept for the error.
    int id;
    missingId: {
      // Resource ids are case-sensitive: bt_Back and tv_Back, like ll_Function and ll_ServerSet,
      // must be spelled exactly as in the layout, or the lookup returns null and bind throws.
      id = R.id.bt_Back;
      ImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_Save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_deviceId;
      EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.et_deviceNumber;
      EditText etDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceNumber == null) {
        break missingId;
      }

      id = R.id.et_organization;
      EditText etOrganization = ViewBindings.findChildViewById(rootView, id);
      if (etOrganization == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_Function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_ServerSet;
      LinearLayout llServerSet = ViewBindings.findChildViewById(rootView, id);
      if (llServerSet == null) {
        break missingId;
      }

      // Each lookup searches under rootView, so title and toolbar are matched against the root's
      // children wherever they sit.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The lookup result is cast to Toolbar on assignment, so a view of another class under this
      // id throws ClassCastException here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_Back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_deviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_deviceNumber;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_organization;
      TextView tvOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganization == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // after all seventeen children were found.
      return new SettingServerBinding((LinearLayout) rootView, btBack, btSave, etAccount,
          etDeviceId, etDeviceNumber, etOrganization, etPassword, llFunction, llServerSet, title,
          toolbar, tvAccount, tvBack, tvDeviceId, tvDeviceNumber, tvOrganization, tvPassword);
    }
    // Because the checks run in declaration order, a layout missing both et_password and
    // tv_password names et_password here, in package:id/et_password form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
