/*
 * Binds the category header layout: a back button, a tappable category area with icon, title and
 * disclosure image, and a divider view. Both inflate overloads inflate
 * R.layout.view_category_header and pass the root to bind. bind searches for the six children in
 * order, stops at the first one missing and throws with its resource name. Otherwise it returns an
 * instance whose final fields are all non-null. getRoot returns the root typed as RelativeLayout.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewCategoryHeaderBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Found by its own id. The icon, title and disclosure views are also each searched from the
   * root, so bind does not depend on them being nested inside this layout.
   */
  @NonNull
  public final RelativeLayout categoryView;

  @NonNull
  public final ImageView disclosureIndicator;

  /**
   * Typed as plain View, so any widget type with this id will satisfy the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ViewCategoryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout categoryView,
      @NonNull ImageView disclosureIndicator, @NonNull View divider, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryView = categoryView;
    this.disclosureIndicator = disclosureIndicator;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no container layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only provides layout params and the returned binding
    // still wraps the header root. A true attachToParent requires a non-null parent, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.view_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryHeaderBinding bind(@NonNull View rootView) {
    // Holds the id under test. After a break it is the id of the first missing view, which the
    // error message reports.
    int id;
    // Six checks run in the order below. For example, if divider and title are both absent, the
    // three views before divider are found and only divider appears in the exception.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.category_view;
      RelativeLayout categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.disclosure_indicator;
      ImageView disclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though every child was
      // found.
      return new ViewCategoryHeaderBinding((RelativeLayout) rootView, backButton, categoryView,
          disclosureIndicator, divider, icon, title);
    }
    // Converts the remaining id to its resource name. Java lets this local share the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
