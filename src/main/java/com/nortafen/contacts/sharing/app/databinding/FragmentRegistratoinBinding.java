/*
 * Wraps the view tree of the fragment_registratoin layout in an object whose final fields point at
 * its required child views. Both inflate methods build the tree from the layout resource and pass
 * its root to bind. bind looks up each view by ID, wraps the included loading layout in its own
 * binding, and calls the private constructor only after every lookup has succeeded. A missing view
 * stops construction with an exception, so a caller never receives a half-filled object.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;
import com.hbb20.CountryCodePicker;

import soup.neumorphism.NeumorphButton;

/**
 * Instances can only be created through bind, so every field is non-null once a caller holds one.
 */
public final class FragmentRegistratoinBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts the given root to ScrollView, so a layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NeumorphButton btnGoogle;

  @NonNull
  public final NeumorphButton btnPhone;

  @NonNull
  public final CountryCodePicker etCountryCode;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * This holds a binding for the included loading layout, not a raw view; that layout's own
   * children are reached through its fields.
   */
  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final LinearLayout rlNext;

  private FragmentRegistratoinBinding(@NonNull ScrollView rootView,
      @NonNull NeumorphButton btnGoogle, @NonNull NeumorphButton btnPhone,
      @NonNull CountryCodePicker etCountryCode, @NonNull TextView headerTitle,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull LoadinLayoutBinding loadingLayout,
      @NonNull RelativeLayout rlHeader, @NonNull LinearLayout rlNext) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnPhone = btnPhone;
    this.etCountryCode = etCountryCode;
    this.headerTitle = headerTitle;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.loadingLayout = loadingLayout;
    this.rlHeader = rlHeader;
    this.rlNext = rlNext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This form inflates with no parent and does not attach, so the caller must add the root to a
   * container itself.
   */
  @NonNull
  public static FragmentRegistratoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This inflates with attachToRoot false so that the inflater returns the layout's own root
   * rather than the parent, while a non-null parent still supplies layout parameters. The root is
   * then added by hand only when attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentRegistratoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registratoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are checked in a fixed order and the method stops at the first one that is absent.
   */
  @NonNull
  public static FragmentRegistratoinBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception
    // below; reaching the return means every lookup found its view.
    missingId: {
      id = R.id.btnGoogle;
      NeumorphButton btnGoogle = rootView.findViewById(id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      NeumorphButton btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.etCountryCode;
      CountryCodePicker etCountryCode = rootView.findViewById(id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // The include is looked up as a plain View by its own ID and then handed to
      // LoadinLayoutBinding.bind. That call throws with the nested child's ID if the included
      // layout lacks that child.
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlNext;
      LinearLayout rlNext = rootView.findViewById(id);
      if (rlNext == null) {
        break missingId;
      }

      // The root is cast only after all the lookups, so a missing view is reported before any
      // mismatch in the root's type.
      return new FragmentRegistratoinBinding((ScrollView) rootView, btnGoogle, btnPhone,
          etCountryCode, headerTitle, ivBack, ivBg, binding_loadingLayout, rlHeader, rlNext);
    }
    // getResourceName returns the full "package:id/name" form, e.g.
    // "com.nortafen.contacts.sharing.app:id/btnGoogle".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time rather than later, when a null field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
