/*
 * Gives typed access to the views of the budget info header layout, so callers read them without
 * repeated lookups. Both inflate overloads build the tree from R.layout.view_budget_info_header
 * and pass its root to bind. bind looks up each required child by id and either returns an
 * instance with every field set or throws naming the first absent view. After construction the
 * fields are final and non-null, and the root is exposed as a RelativeLayout through getRoot.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewBudgetInfoHeaderBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountFact;

  @NonNull
  public final LinearLayout amountGroup;

  @NonNull
  public final TextView amountPlan;

  @NonNull
  public final TextView amountSeparator;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout categoryView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument was
   * found.
   */
  private ViewBudgetInfoHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountFact, @NonNull LinearLayout amountGroup,
      @NonNull TextView amountPlan, @NonNull TextView amountSeparator,
      @NonNull ImageButton backButton, @NonNull RelativeLayout categoryView,
      @NonNull LinearLayout content, @NonNull ImageView disclosureIndicator, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.amountFact = amountFact;
    this.amountGroup = amountGroup;
    this.amountPlan = amountPlan;
    this.amountSeparator = amountSeparator;
    this.backButton = backButton;
    this.categoryView = categoryView;
    this.content = content;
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
  public static ViewBudgetInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBudgetInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params and the new root is
    // returned instead of the parent. Attaching is done by hand below. If attachToParent is true
    // the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_budget_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBudgetInfoHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Lookups run in order, and the first null jumps past the return to the error path. For
    // example, if amount_plan is absent, amount_fact and amount_group are found, id stays
    // R.id.amount_plan, and only that name is reported.
    missingId: {
      id = R.id.amount_fact;
      TextView amountFact = ViewBindings.findChildViewById(rootView, id);
      if (amountFact == null) {
        break missingId;
      }

      id = R.id.amount_group;
      LinearLayout amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.amount_plan;
      TextView amountPlan = ViewBindings.findChildViewById(rootView, id);
      if (amountPlan == null) {
        break missingId;
      }

      id = R.id.amount_separator;
      TextView amountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (amountSeparator == null) {
        break missingId;
      }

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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // after every lookup has succeeded.
      return new ViewBudgetInfoHeaderBinding((RelativeLayout) rootView, amountFact, amountGroup,
          amountPlan, amountSeparator, backButton, categoryView, content, disclosureIndicator,
          divider, icon, title);
    }
    // Converts the numeric id to its resource name for the message. Java allows this local to
    // share the label's name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
