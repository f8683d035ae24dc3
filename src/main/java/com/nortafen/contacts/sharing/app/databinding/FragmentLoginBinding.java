/*
 * inflate creates the fragment_login view tree and hands its root to bind. bind checks the five
 * ids in field order and wraps the included loading layout in its own LoadinLayoutBinding. Because
 * the checks run in order, the exception always names the first view that is absent from the
 * layout.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;
import soup.neumorphism.NeumorphButton;

/**
 * Binding for fragment_login: the phone number with its country code, the send button and the included loading layout.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  @NonNull
  public final TextView tvCountryCode;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull NeumorphButton btnNext, @NonNull EditText etPhone, @NonNull ImageView ivBack, @NonNull LoadinLayoutBinding loadingLayout, @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.loadingLayout = loadingLayout;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params to the root without
    // adding it; addView attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still on that view, and every later
    // lookup is skipped.
    missingId: {
      id = R.id.btnNext;
      NeumorphButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The included layout's root view is passed to LoadinLayoutBinding.bind, so its children are
      // reached through the loadingLayout field rather than directly.
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // Built only when all five views were found, and the cast requires the root to be a
      // RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnNext, etPhone, ivBack, binding_loadingLayout, tvCountryCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
