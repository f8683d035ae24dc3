/*
 * Binds the row_adview_banner layout, a LinearLayout holding a single AdView from Google Mobile
 * Ads, to a typed field. inflate creates the view tree and delegates to bind. bind finds the
 * AdView by ID and throws an exception naming that ID if it is absent.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;
import com.google.android.gms.ads.AdView;

public final class RowAdviewBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only looks this view up and calls none of its methods.
   */
  @NonNull
  public final AdView adView;

  private RowAdviewBannerBinding(@NonNull LinearLayout rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the returned binding's root is detached. When it is true, the
   * root is added to parent, which then must not be null.
   */
  @NonNull
  public static RowAdviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_adview_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdviewBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      // findViewById searches the root and all its descendants, so the AdView may sit at any depth
      // under the LinearLayout.
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // Another root type throws ClassCastException at this cast.
      return new RowAdviewBannerBinding((LinearLayout) rootView, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
