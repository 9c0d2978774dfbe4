/*
 * Wraps the views of the activity_choose_column_type layout in typed, non-null fields. Both
 * inflate methods inflate the layout and hand the tree to bind. A caller can also pass an already
 * inflated tree to bind directly. bind looks up each required child by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityChooseColumnTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the object ViewChooserBinding.bind returns for the view found under R.id.chooser, not
   * that view itself.
   */
  @NonNull
  public final ViewChooserBinding chooser;

  @NonNull
  public final TextView info;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityChooseColumnTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewChooserBinding chooser, @NonNull TextView info, @NonNull RecyclerView listView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.chooser = chooser;
    this.info = info;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseColumnTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseColumnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot stays
    // false. Attaching then happens only through the explicit addView below, and only when asked.
    View root = inflater.inflate(R.layout.activity_choose_column_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseColumnTypeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it holding the id
    // that failed. Lookups run chooser, info, list_view, progress_bar; if info and list_view are
    // both absent, info is reported.
    missingId: {
      id = R.id.chooser;
      View chooser = ViewBindings.findChildViewById(rootView, id);
      if (chooser == null) {
        break missingId;
      }
      ViewChooserBinding binding_chooser = ViewChooserBinding.bind(chooser);

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported ahead
      // of a root of the wrong type.
      return new ActivityChooseColumnTypeBinding((RelativeLayout) rootView, binding_chooser, info,
          listView, progressBar);
    }
    // getResourceName gives the full name, such as package:id/list_view when list_view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
