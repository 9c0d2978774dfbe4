/*
 * Binds the activity_duplicate_transaction_list layout: a CoordinatorLayout root with an
 * empty-state text view, a RecyclerView and a ProgressBar. Both inflate paths end in bind, which
 * looks up the three children by id in a fixed order. A missing child causes a
 * NullPointerException naming the first one absent, so only a complete set yields a binding.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityDuplicateTransactionListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityDuplicateTransactionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyTextView, @NonNull RecyclerView listView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuplicateTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuplicateTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_duplicate_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuplicateTransactionListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Order is empty_text_view, list_view, progress_bar. If list_view and progress_bar are both
    // missing, the break after list_view leaves id at R.id.list_view, and that name is reported.
    missingId: {
      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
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

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new ActivityDuplicateTransactionListBinding((CoordinatorLayout) rootView,
          emptyTextView, listView, progressBar);
    }
    // getResourceName turns the stored int back into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
