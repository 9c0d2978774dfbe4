/*
 * Binds the category drag item layout: an icon over a background image inside a grouping layout,
 * plus a title text. Both inflate overloads inflate R.layout.view_category_drag_item and pass the
 * root to bind. bind resolves the four children in a fixed order and either returns an instance
 * with every field set or throws naming the first missing id. The root is returned from getRoot as
 * a RelativeLayout.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewCategoryDragItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  /**
   * A RelativeLayout that is both a field in its own right and looked up separately from its image
   * children. Each of the three is found by searching from the root, not from this group.
   */
  @NonNull
  public final RelativeLayout iconGroup;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every argument.
   */
  private ViewCategoryDragItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconBackground, @NonNull RelativeLayout iconGroup,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconGroup = iconGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryDragItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryDragItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. When attachToParent is
    // true, the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_category_drag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryDragItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go icon, icon_background, icon_group, title. A null at any step breaks out with id
    // naming that view, so if icon is missing, later views are never checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_group;
      RelativeLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and otherwise throws ClassCastException.
      return new ViewCategoryDragItemBinding((RelativeLayout) rootView, icon, iconBackground,
          iconGroup, title);
    }
    // Uses the id left from the failed step to build a readable message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
