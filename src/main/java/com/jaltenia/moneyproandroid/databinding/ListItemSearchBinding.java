/*
 * Binds the list_item_search layout, a RelativeLayout root holding a background container, a clear
 * button, an MPEditText field and an icon, to typed public fields. Inflating always goes through
 * bind, which checks each child by id and throws on the first one it cannot find. Only a binding
 * whose four fields are all present can be built.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;

public final class ListItemSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final MPEditText field;

  @NonNull
  public final ImageView icon;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private ListItemSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageButton clearButton,
      @NonNull MPEditText field, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.background = background;
    this.clearButton = clearButton;
    this.field = field;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. Attaching
    // happens separately below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The checks run in the order background, clear_button, field, icon. If clear_button and icon
    // are both missing, id still holds clear_button when control leaves the block, and that is the
    // name reported.
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.field;
      MPEditText field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ListItemSearchBinding((RelativeLayout) rootView, background, clearButton, field,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
