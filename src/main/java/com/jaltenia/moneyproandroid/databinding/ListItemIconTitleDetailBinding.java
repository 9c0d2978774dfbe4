/*
 * Binds the six child views of the icon, title and detail list-item layout to typed fields, on a
 * RelativeLayout root. inflate builds the view tree and passes it to bind. bind looks up each
 * required id in turn and either builds the binding with all six views or throws, naming the first
 * id it could not find. getRoot returns the RelativeLayout the lookups ran against.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ListItemIconTitleDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout labels;

  @NonNull
  public final TextView title;

  private ListItemIconTitleDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView detail,
      @NonNull ImageView disclosureIndicator, @NonNull ImageView icon, @NonNull TextView info,
      @NonNull LinearLayout labels, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.disclosureIndicator = disclosureIndicator;
    this.icon = icon;
    this.info = info;
    this.labels = labels;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIconTitleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemIconTitleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_icon_title_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIconTitleDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to one shared throw below, and only a
    // complete set of views reaches the return. For example, if detail is found but
    // disclosure_indicator is not, the block exits with id equal to R.id.disclosure_indicator. The
    // message then names that resource, and icon, info, labels and title are never searched.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.disclosure_indicator;
      ImageView disclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.labels;
      LinearLayout labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout with a different root type fails even
      // when all six children are present.
      return new ListItemIconTitleDetailBinding((RelativeLayout) rootView, detail,
          disclosureIndicator, icon, info, labels, title);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
