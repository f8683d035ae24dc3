/*
 * Binds the contacts screen: a header with search, select-all and clear-all controls, an alphabet
 * section index, the contact RecyclerView, a search view, an ad container, a circular image and
 * two included sub-layouts. bind resolves fourteen children of the root in a fixed order. The
 * loading and no-data includes are each wrapped in their own binding through that class's bind, so
 * their inner views are reached through those objects. The first child not found stops the process
 * with an exception naming it, so a returned binding has every field set.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alphabetik.Alphabetik;
import com.nortafen.contacts.sharing.app.R;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Alphabetik alphSectionIndex;

  @NonNull
  public final ImageView btnClearAll;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final CircularImageView fab;

  @NonNull
  public final LinearLayout lnrAdView;

  /**
   * Holds a nested binding instead of a view, built from the view found under R.id.loadingLayout;
   * the included layout's children are reached through it.
   */
  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  /**
   * Also a nested binding, built from the view found under R.id.noDataLayout.
   */
  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  @NonNull
  public final CheckBox radioBtnSelectAll;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final SimpleSearchView searchView;

  @NonNull
  public final TextView tvTitleContacts;

  /**
   * Private; instances come only from bind once every lookup and both nested binds have returned.
   */
  private FragmentContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull Alphabetik alphSectionIndex, @NonNull ImageView btnClearAll,
      @NonNull ImageView btnSearch, @NonNull ImageView btnSelectAll,
      @NonNull CircularImageView fab, @NonNull LinearLayout lnrAdView,
      @NonNull LoadinLayoutBinding loadingLayout, @NonNull NoDataLayoutBinding noDataLayout,
      @NonNull CheckBox radioBtnSelectAll, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlSelectAll, @NonNull RecyclerView rvContacts,
      @NonNull SimpleSearchView searchView, @NonNull TextView tvTitleContacts) {
    this.rootView = rootView;
    this.alphSectionIndex = alphSectionIndex;
    this.btnClearAll = btnClearAll;
    this.btnSearch = btnSearch;
    this.btnSelectAll = btnSelectAll;
    this.fab = fab;
    this.lnrAdView = lnrAdView;
    this.loadingLayout = loadingLayout;
    this.noDataLayout = noDataLayout;
    this.radioBtnSelectAll = radioBtnSelectAll;
    this.rlHeader = rlHeader;
    this.rlSelectAll = rlSelectAll;
    this.rvContacts = rvContacts;
    this.searchView = searchView;
    this.tvTitleContacts = tvTitleContacts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added by hand below,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path after it;
    // reaching the end of the block any other way is impossible because it ends in a return.
    missingId: {
      id = R.id.alphSectionIndex;
      Alphabetik alphSectionIndex = rootView.findViewById(id);
      if (alphSectionIndex == null) {
        break missingId;
      }

      id = R.id.btnClearAll;
      ImageView btnClearAll = rootView.findViewById(id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      ImageView btnSelectAll = rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.fab;
      CircularImageView fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lnrAdView;
      LinearLayout lnrAdView = rootView.findViewById(id);
      if (lnrAdView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Looked up as a plain View because only the nested binding needs its concrete structure.
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Checks inside the included layout are left to LoadinLayoutBinding.bind; the missingId path
      // here only covers the include's own root being absent.
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.noDataLayout;
      View noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Same pattern as the loading include: the missingId path covers only the include's root,
      // and its inner views are handled by NoDataLayoutBinding.bind.
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      id = R.id.radioBtnSelectAll;
      // The result is cast to CheckBox, so a view with this ID of another class throws
      // ClassCastException instead of being reported as missing.
      CheckBox radioBtnSelectAll = rootView.findViewById(id);
      if (radioBtnSelectAll == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlSelectAll;
      RelativeLayout rlSelectAll = rootView.findViewById(id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.searchView;
      SimpleSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvTitleContacts;
      TextView tvTitleContacts = rootView.findViewById(id);
      if (tvTitleContacts == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all fourteen children are found, so a
      // missing child is reported before a wrong root type.
      return new FragmentContactsBinding((RelativeLayout) rootView, alphSectionIndex, btnClearAll,
          btnSearch, btnSelectAll, fab, lnrAdView, binding_loadingLayout, binding_noDataLayout,
          radioBtnSelectAll, rlHeader, rlSelectAll, rvContacts, searchView, tvTitleContacts);
    }
    // Because the block breaks at the first failure, if both btnSearch and rvContacts were absent
    // id would still hold R.id.btnSearch and only that name would appear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
