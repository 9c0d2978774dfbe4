/*
 * Wraps the online-banking screen layout: a CoordinatorLayout root holding sixteen required child
 * views, namely four TextViews, a Button, five ImageViews, four LinearLayouts and two
 * RelativeLayouts. inflate builds the tree from R.layout.activity_online_banking_activity, and
 * bind finds each child by ID in field order and stores them all, or throws naming the first one
 * it cannot find. The binding holds only references; callers set text, images and listeners
 * through the public fields.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityOnlineBankingActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bankingTitle;

  /**
   * Typed as ImageView, so callers get image methods but not Button ones; clicks can still be
   * handled through View.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * The only Button among the bound views.
   */
  @NonNull
  public final Button continueButton;

  @NonNull
  public final RelativeLayout descriptionLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * A LinearLayout bound by its ID icons as it stands; like every child it is required, so bind
   * throws if it is absent.
   */
  @NonNull
  public final LinearLayout icons;

  /**
   * Bound by its ID line1 as it stands; it is an ImageView and is required like every other child.
   */
  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView moneyProIcon;

  /**
   * moneyProLayout, providerLayout and trustedProviderLayout share a prefix with an icon field
   * each, but they are separate lookups, so a layout present without its icon still makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout moneyProLayout;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final LinearLayout providerLayout;

  @NonNull
  public final TextView providerTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView trustedProviderIcon;

  @NonNull
  public final LinearLayout trustedProviderLayout;

  /**
   * Private and taking the root plus all sixteen children in field order, so instances come only
   * from bind, which has already checked that none is null.
   */
  private ActivityOnlineBankingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bankingTitle, @NonNull ImageView closeButton,
      @NonNull Button continueButton, @NonNull RelativeLayout descriptionLayout,
      @NonNull TextView descriptionText, @NonNull TextView descriptionTitle,
      @NonNull LinearLayout icons, @NonNull ImageView line1, @NonNull ImageView moneyProIcon,
      @NonNull LinearLayout moneyProLayout, @NonNull ImageView providerIcon,
      @NonNull LinearLayout providerLayout, @NonNull TextView providerTitle,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView trustedProviderIcon,
      @NonNull LinearLayout trustedProviderLayout) {
    this.rootView = rootView;
    this.bankingTitle = bankingTitle;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.icons = icons;
    this.line1 = line1;
    this.moneyProIcon = moneyProIcon;
    this.moneyProLayout = moneyProLayout;
    this.providerIcon = providerIcon;
    this.providerLayout = providerLayout;
    this.providerTitle = providerTitle;
    this.titleLayout = titleLayout;
    this.trustedProviderIcon = trustedProviderIcon;
    this.trustedProviderLayout = trustedProviderLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineBankingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineBankingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then attaches only when asked; attachToParent
    // true with no parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_online_banking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineBankingActivityBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; sixteen checks run in order and the first null breaks out.
    // If every view up to icons is found but line1 is missing, id equals R.id.line1 at the break,
    // the exception names it, and later views are never searched.
    int id;
    missingId: {
      id = R.id.banking_title;
      TextView bankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankingTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description_layout;
      RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.money_pro_icon;
      ImageView moneyProIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyProIcon == null) {
        break missingId;
      }

      id = R.id.money_pro_layout;
      LinearLayout moneyProLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyProLayout == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.provider_layout;
      LinearLayout providerLayout = ViewBindings.findChildViewById(rootView, id);
      if (providerLayout == null) {
        break missingId;
      }

      id = R.id.provider_title;
      TextView providerTitle = ViewBindings.findChildViewById(rootView, id);
      if (providerTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.trusted_provider_icon;
      ImageView trustedProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (trustedProviderIcon == null) {
        break missingId;
      }

      id = R.id.trusted_provider_layout;
      LinearLayout trustedProviderLayout = ViewBindings.findChildViewById(rootView, id);
      if (trustedProviderLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all sixteen lookups succeed.
      return new ActivityOnlineBankingActivityBinding((CoordinatorLayout) rootView, bankingTitle,
          closeButton, continueButton, descriptionLayout, descriptionText, descriptionTitle, icons,
          line1, moneyProIcon, moneyProLayout, providerIcon, providerLayout, providerTitle,
          titleLayout, trustedProviderIcon, trustedProviderLayout);
    }
    // getResourceName gives the package:type/name form of the ID, ending in id/line1 in the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
