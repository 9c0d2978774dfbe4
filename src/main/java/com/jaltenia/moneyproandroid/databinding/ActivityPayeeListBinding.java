/*
 * Binds the activity_payee_list layout, a RelativeLayout root holding a RecyclerView, a
 * ProgressBar and an included search view, to typed fields. Both inflate overloads end in bind.
 * bind looks the three children up by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that carries that id's resource name. The search child
 * is wrapped in its own ViewSearchAddBinding, so its inner views are reached through the search
 * field.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityPayeeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewSearchAddBinding search;

  private ActivityPayeeListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull ProgressBar progressBar,
      @NonNull ViewSearchAddBinding search) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBar = progressBar;
    this.search = search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_payee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayeeListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list_view, progress_bar, search; id is reassigned before each, so after a break
    // it names the first view not found, even if later ones are missing too.
    missingId: {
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

      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // Binding the included view can throw on its own if its inner views are missing.
      ViewSearchAddBinding binding_search = ViewSearchAddBinding.bind(search);

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // gives a ClassCastException here rather than a missing-id error.
      return new ActivityPayeeListBinding((RelativeLayout) rootView, listView, progressBar,
          binding_search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
