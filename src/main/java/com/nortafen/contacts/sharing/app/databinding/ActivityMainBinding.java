/*
 * Holds typed references to the views of activity_main, found once when the layout is bound.
 * inflate creates the view tree and hands its root to bind. bind looks up every required view,
 * wraps the two included layouts in their own bindings and builds the instance. A missing view
 * stops binding at once with an exception that names that view's resource.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortafen.contacts.sharing.app.R;

/**
 * Binding for activity_main: the tab bar, the banner row, the fragment container and the included loading and no-data layouts.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final LinearLayout lnrAdView;

  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  @NonNull
  public final FrameLayout mainActivityFragmentContainer;

  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull BottomNavigationView bottomNavigationView, @NonNull LinearLayout lnrAdView, @NonNull LoadinLayoutBinding loadingLayout, @NonNull FrameLayout mainActivityFragmentContainer, @NonNull NoDataLayoutBinding noDataLayout) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.lnrAdView = lnrAdView;
    this.loadingLayout = loadingLayout;
    this.mainActivityFragmentContainer = mainActivityFragmentContainer;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root takes no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that its layout params apply to the root.
    // The root is then attached with addView only when the caller asks.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id on the first missing
    // view in this order, and the message below names that view.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.lnrAdView;
      LinearLayout lnrAdView = rootView.findViewById(id);
      if (lnrAdView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, so its children are reached
      // through the loadingLayout field.
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.mainActivityFragmentContainer;
      FrameLayout mainActivityFragmentContainer = rootView.findViewById(id);
      if (mainActivityFragmentContainer == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      View noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigationView, lnrAdView, binding_loadingLayout, mainActivityFragmentContainer, binding_noDataLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
