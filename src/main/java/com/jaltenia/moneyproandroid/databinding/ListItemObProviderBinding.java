/*
 * Binds the four required children of the list_item_ob_provider layout (two text views and two
 * image views under a RelativeLayout root) to typed public fields. Both inflate overloads end in
 * bind, which looks up each child by id and then either builds the binding or throws, naming the
 * id it could not find. Callers read the fields directly and use getRoot as the item's view.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ListItemObProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView disclosureIndicator;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * views is null.
   */
  private ListItemObProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull ImageView disclosureIndicator,
      @NonNull ImageView logo, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.disclosureIndicator = disclosureIndicator;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemObProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemObProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root takes its layout params from parent;
    // attachToParent true requires a non-null parent because parent.addView is then called
    // directly.
    View root = inflater.inflate(R.layout.list_item_ob_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemObProviderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break out of this labeled block skips the return and leaves id set to the failed lookup.
    // For example, with both logo and title absent, the checks stop at logo, so logo is the name
    // in the message.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.disclosure_indicator;
      ImageView disclosureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (disclosureIndicator == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ListItemObProviderBinding((RelativeLayout) rootView, description,
          disclosureIndicator, logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
