/*
 * Binds the share-to contacts screen: a header with a title and search button, an alphabet section
 * index, a contact RecyclerView, a search view and an included loading sub-layout. bind looks up
 * seven children of the root in a fixed order, wrapping the loading include in its own binding,
 * and throws an exception naming the first child not found. A returned binding therefore has every
 * field set, and callers work through its public fields.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alphabetik.Alphabetik;
import com.nortafen.contacts.sharing.app.R;
import com.ferfalk.simplesearchview.SimpleSearchView;

public final class FragmentContactsShareToBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Alphabetik alphSectionIndex;

  @NonNull
  public final ImageView btnSearch;

  /**
   * A nested binding rather than a view, so the loading layout's children are reached through this
   * object.
   */
  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final SimpleSearchView searchView;

  @NonNull
  public final TextView tvTitleContacts;

  /**
   * Private, so bind is the only way to build an instance, and only after all lookups succeed.
   */
  private FragmentContactsShareToBinding(@NonNull RelativeLayout rootView,
      @NonNull Alphabetik alphSectionIndex, @NonNull ImageView btnSearch,
      @NonNull LoadinLayoutBinding loadingLayout, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvContacts, @NonNull SimpleSearchView searchView,
      @NonNull TextView tvTitleContacts) {
    this.rootView = rootView;
    this.alphSectionIndex = alphSectionIndex;
    this.btnSearch = btnSearch;
    this.loadingLayout = loadingLayout;
    this.rlHeader = rlHeader;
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
  public static FragmentContactsShareToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsShareToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not done by the inflater; the next line does it when asked, and a null parent
    // there throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contacts_share_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsShareToBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the error path below can name whichever view broke
      // the block.
      id = R.id.alphSectionIndex;
      Alphabetik alphSectionIndex = rootView.findViewById(id);
      if (alphSectionIndex == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Found as a plain View and handed to LoadinLayoutBinding.bind, which builds the nested
      // binding for the included layout.
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Views inside the include are left to LoadinLayoutBinding.bind; the missingId path here
      // only covers the include's own root being absent.
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The result is cast to SimpleSearchView, so a view with this ID of another class throws
      // ClassCastException rather than being reported as missing.
      SimpleSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvTitleContacts;
      TextView tvTitleContacts = rootView.findViewById(id);
      if (tvTitleContacts == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens last, so a missing child is reported before a
      // wrong root type.
      return new FragmentContactsShareToBinding((RelativeLayout) rootView, alphSectionIndex,
          btnSearch, binding_loadingLayout, rlHeader, rvContacts, searchView, tvTitleContacts);
    }
    // id still holds the first ID in lookup order that came back null, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
