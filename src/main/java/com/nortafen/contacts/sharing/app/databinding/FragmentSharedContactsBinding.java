/*
 * Binds the fragment_shared_contacts layout, a RelativeLayout, to typed fields for a section index
 * view, a RecyclerView and two included layouts. inflate builds the tree and hands its root to
 * bind. bind resolves the four IDs in declaration order and turns the two includes into
 * LoadinLayoutBinding and NoDataLayoutBinding objects. It constructs the binding only if every
 * view is found.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

public final class FragmentSharedContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This type is named by its fully qualified class name instead of an import; bind assigns it
   * straight from findViewById without an explicit cast.
   */
  @NonNull
  public final com.alphabetik.Alphabetik alphSectionIndex;

  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  /**
   * This wraps the included no-data layout, and its fields come from NoDataLayoutBinding.bind.
   */
  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  @NonNull
  public final RecyclerView rvContacts;

  private FragmentSharedContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull com.alphabetik.Alphabetik alphSectionIndex,
      @NonNull LoadinLayoutBinding loadingLayout, @NonNull NoDataLayoutBinding noDataLayout,
      @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.alphSectionIndex = alphSectionIndex;
    this.loadingLayout = loadingLayout;
    this.noDataLayout = noDataLayout;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the layout root, and it is added to
    // parent only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_shared_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedContactsBinding bind(@NonNull View rootView) {
    // This holds the ID of the lookup in progress, so that after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.alphSectionIndex;
      com.alphabetik.Alphabetik alphSectionIndex = rootView.findViewById(id);
      if (alphSectionIndex == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      // If noDataLayout itself is absent, the message names it. If it is present but lacks its
      // child, NoDataLayoutBinding.bind throws first and names that child's ID instead.
      id = R.id.noDataLayout;
      View noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every lookup has passed.
      return new FragmentSharedContactsBinding((RelativeLayout) rootView, alphSectionIndex,
          binding_loadingLayout, binding_noDataLayout, rvContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
