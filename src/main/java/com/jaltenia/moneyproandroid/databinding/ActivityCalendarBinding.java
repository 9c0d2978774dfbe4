/*
 * Binds the calendar screen, whose CoordinatorLayout root holds one required child, a
 * CalendarViewPager. inflate builds the tree from the calendar layout. bind looks up the pager and
 * throws a NullPointerException with the resource name if it is absent.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.calendar.CalendarViewPager;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final CalendarViewPager viewPager;

  private ActivityCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull CalendarViewPager viewPager) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root correct layout params; the tree is attached only by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the root is not a CoordinatorLayout; the same object is
    // stored as both rootView and activityContent.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id = R.id.view_pager;
    // The returned view is cast to CalendarViewPager unchecked, so a view of another class under
    // this ID throws ClassCastException rather than the missing-view error.
    CalendarViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ActivityCalendarBinding((CoordinatorLayout) rootView, activityContent,
        viewPager);
  }
}
