/*
 * Binds the list_item_pie_report layout to typed fields: a RelativeLayout root holding amount and
 * title text views and an MPRoundSquare named rect. inflate inflates it unattached, optionally
 * adds it to a parent, and passes the root to bind. bind looks the three children up by ID and
 * builds the binding only if all are present.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPRoundSquare;

public final class ListItemPieReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final MPRoundSquare rect;

  @NonNull
  public final TextView title;

  private ListItemPieReportBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull MPRoundSquare rect, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.rect = rect;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPieReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPieReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_pie_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPieReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order amount, rect, title, and the first missing one stops the search, so
    // the message names only that view even if several are absent.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.rect;
      MPRoundSquare rect = ViewBindings.findChildViewById(rootView, id);
      if (rect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after all three lookups, so a wrong root type surfaces
      // here as ClassCastException.
      return new ListItemPieReportBinding((RelativeLayout) rootView, amount, rect, title);
    }
    // getResourceName maps the numeric id still held from the failed lookup to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
