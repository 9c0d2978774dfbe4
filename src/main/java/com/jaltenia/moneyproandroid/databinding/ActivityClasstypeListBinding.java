/*
 * Binds the class-type list layout to typed view fields. inflate builds the view tree from the
 * layout and hands it to bind, which looks up each required child by id and wraps the search row
 * in its own nested ListItemSearchBinding. The root view itself serves as the activity content
 * container, so rootView and activityContent refer to the same object. bind stops at the first
 * child it cannot find and throws with that view's resource name, so a returned binding has every
 * field set.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityClasstypeListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final Button addClassButton;

  @NonNull
  public final ListItemSearchBinding listItemSearchClassView;

  @NonNull
  public final RecyclerView listView;

  private ActivityClasstypeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull Button addClassButton,
      @NonNull ListItemSearchBinding listItemSearchClassView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.addClassButton = addClassButton;
    this.listItemSearchClassView = listItemSearchClassView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClasstypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClasstypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when requested, so parent
    // must not be null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_classtype_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClasstypeListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves id set to the view it is searching for; a null result breaks out of this
    // labeled block, so the code after it reports exactly the id that was missing.
    missingId: {
      // No lookup is made for the content container: the root is cast directly, so a root that is
      // not a CoordinatorLayout fails here with a ClassCastException.
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.add_class_button;
      Button addClassButton = ViewBindings.findChildViewById(rootView, id);
      if (addClassButton == null) {
        break missingId;
      }

      id = R.id.list_item_search_class_view;
      View listItemSearchClassView = ViewBindings.findChildViewById(rootView, id);
      if (listItemSearchClassView == null) {
        break missingId;
      }
      // The search row is an included layout, so it gets its own binding rather than a plain view
      // field.
      ListItemSearchBinding binding_listItemSearchClassView = ListItemSearchBinding.bind(listItemSearchClassView);

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityClasstypeListBinding((CoordinatorLayout) rootView, activityContent,
          addClassButton, binding_listItemSearchClassView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
