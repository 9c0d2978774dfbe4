/*
 * Binds the category list screen, whose single required child is an included category list layout
 * wrapped in its own ViewCategoryListBinding. bind finds that included root by ID and throws a
 * NullPointerException naming it if absent. It then hands the lookups inside the included layout
 * to the nested bind.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  /**
   * Views inside the included layout are reached through this nested binding, not directly from
   * this class.
   */
  @NonNull
  public final ViewCategoryListBinding categoryList;

  private ActivityCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent,
      @NonNull ViewCategoryListBinding categoryList) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryListBinding bind(@NonNull View rootView) {
    // Casting first means a root of the wrong type throws ClassCastException before the child is
    // looked up.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id = R.id.category_list;
    // Found as a plain View because the nested bind below needs only the included root.
    View categoryList = ViewBindings.findChildViewById(rootView, id);
    if (categoryList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Exceptions from the nested bind propagate out of this method unchanged, so a missing inner
    // view is not reported by the message above.
    ViewCategoryListBinding binding_categoryList = ViewCategoryListBinding.bind(categoryList);

    return new ActivityCategoryListBinding((CoordinatorLayout) rootView, activityContent,
        binding_categoryList);
  }
}
