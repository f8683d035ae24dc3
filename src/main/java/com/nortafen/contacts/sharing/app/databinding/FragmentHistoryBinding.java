/*
 * Binds the history screen: a header with a title and search button, a search view, a TabLayout
 * above a ViewPager2, and an ad container. bind looks up these seven children of the
 * RelativeLayout root in a fixed order and throws an exception naming the first one not found;
 * otherwise the binding holds direct references to all of them. No nested bindings are involved,
 * so every check happens in this one method.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nortafen.contacts.sharing.app.R;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout lnrAdView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final SimpleSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitleContacts;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; instances are only created by bind once all seven lookups have returned non-null
   * views.
   */
  private FragmentHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSearch,
      @NonNull LinearLayout lnrAdView, @NonNull RelativeLayout rlHeader,
      @NonNull SimpleSearchView searchView, @NonNull TabLayout tabLayout,
      @NonNull TextView tvTitleContacts, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.lnrAdView = lnrAdView;
    this.rlHeader = rlHeader;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tvTitleContacts = tvTitleContacts;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; when attachToParent is
    // true the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // shared error path below.
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.lnrAdView;
      LinearLayout lnrAdView = rootView.findViewById(id);
      if (lnrAdView == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.searchView;
      SimpleSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The result is cast to TabLayout, so a view with this ID of another class throws
      // ClassCastException instead of being reported as missing.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitleContacts;
      TextView tvTitleContacts = rootView.findViewById(id);
      if (tvTitleContacts == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup in the order, so a missing viewPager is only reported once every earlier child
      // has been found.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all seven children are found.
      return new FragmentHistoryBinding((RelativeLayout) rootView, btnSearch, lnrAdView, rlHeader,
          searchView, tabLayout, tvTitleContacts, viewPager);
    }
    // If both tabLayout and viewPager were absent, the block breaks at tabLayout first, so id
    // holds R.id.tabLayout and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
