/*
 * Binds the bank search screen, whose FrameLayout root holds a search field with its icon and
 * clear button inside a search layout, plus a RecyclerView and a progress bar. inflate creates the
 * tree from the bank search layout and hands it to bind. bind resolves the six required children
 * in order and wraps them. The first missing one aborts with a NullPointerException naming its ID.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;

public final class ActivityBankSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same root view in activityContent too.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityContent;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MPEditText searchField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  private ActivityBankSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityContent, @NonNull ImageButton clearButton,
      @NonNull RecyclerView listView, @NonNull ProgressBar progressBar,
      @NonNull MPEditText searchField, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout searchLayout) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.clearButton = clearButton;
    this.listView = listView;
    this.progressBar = progressBar;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching uses addView by hand rather than the inflater, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bank_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankSearchBinding bind(@NonNull View rootView) {
    // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException before
    // any lookup.
    FrameLayout activityContent = (FrameLayout) rootView;

    int id;
    // Each null lookup breaks to the throw below with id still set to the failed ID. With
    // clear_button present and list_view absent, for example, the message names list_view and the
    // remaining four IDs are skipped.
    missingId: {
      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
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

      id = R.id.search_field;
      // The result is assigned to MPEditText without a check, so a view with this ID of another
      // class fails with ClassCastException instead of the missing-view error.
      MPEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      return new ActivityBankSearchBinding((FrameLayout) rootView, activityContent, clearButton,
          listView, progressBar, searchField, searchIcon, searchLayout);
    }
    // Only reached through a break; id is the first ID in lookup order that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
