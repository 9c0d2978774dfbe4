/*
 * View binding for the password activity layout. inflate builds the layout's view tree, and bind
 * looks up seven child views by ID and keeps them in public final fields beside the root
 * CoordinatorLayout. The constructor is private, so every instance comes from bind. bind throws
 * when any required child is absent, which is why all fields can be treated as non-null.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;

public final class ActivityPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView fingerprintIcon;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView passTitle;

  @NonNull
  public final LinearLayout simpleInputField;

  @NonNull
  public final MPEditText stringPass;

  private ActivityPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView confirmButton, @NonNull ImageView fingerprintIcon,
      @NonNull RelativeLayout inputLayout, @NonNull TextView msg, @NonNull TextView passTitle,
      @NonNull LinearLayout simpleInputField, @NonNull MPEditText stringPass) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.fingerprintIcon = fingerprintIcon;
    this.inputLayout = inputLayout;
    this.msg = msg;
    this.passTitle = passTitle;
    this.simpleInputField = simpleInputField;
    this.stringPass = stringPass;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. Inflating with attach set to true would
    // return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    // Attaching requires a non-null parent, even though the parameter may be null when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is set before each lookup, so after any break it still holds the ID of the child that was
    // not found.
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pass_title;
      TextView passTitle = ViewBindings.findChildViewById(rootView, id);
      if (passTitle == null) {
        break missingId;
      }

      id = R.id.simple_input_field;
      LinearLayout simpleInputField = ViewBindings.findChildViewById(rootView, id);
      if (simpleInputField == null) {
        break missingId;
      }

      id = R.id.string_pass;
      MPEditText stringPass = ViewBindings.findChildViewById(rootView, id);
      if (stringPass == null) {
        break missingId;
      }

      // The layout root is cast to CoordinatorLayout; a layout whose root is another view type
      // fails here with ClassCastException.
      return new ActivityPasswordBinding((CoordinatorLayout) rootView, confirmButton,
          fingerprintIcon, inputLayout, msg, passTitle, simpleInputField, stringPass);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException that names the first missing view, not as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
