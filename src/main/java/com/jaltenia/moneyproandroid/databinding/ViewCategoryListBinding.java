/*
 * Binds the category list layout: a content container, a list of type MPRecyclerView and a
 * progress bar, all under a FrameLayout root. Both inflate overloads inflate
 * R.layout.view_category_list and pass the root to bind. bind finds the three children in order
 * and either returns an instance with all fields set or throws naming the first id it could not
 * find.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPRecyclerView;

public final class ViewCategoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Declared as MPRecyclerView rather than RecyclerView, so the view with this id must be that
   * type. Otherwise the assignment in bind fails with ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final MPRecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind once every child has been found.
   */
  private ViewCategoryListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull MPRecyclerView listView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.content = content;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order content, list_view, progress_bar. The first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_view;
      MPRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException.
      return new ViewCategoryListBinding((FrameLayout) rootView, content, listView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
