/*
 * Binds the fragment_verify_otp layout, rooted at a ScrollView, so callers reach its ten child
 * views through final fields instead of repeated lookups. inflate creates the tree from the layout
 * resource and delegates to bind. bind searches the whole tree by ID, one view at a time in field
 * order, and wraps the included loading layout in LoadinLayoutBinding. It builds the object
 * through the private constructor only after every lookup has returned a view.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;
import com.goodiebag.pinview.Pinview;

import soup.neumorphism.NeumorphButton;

public final class FragmentVerifyOtpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NeumorphButton btnDone;

  /**
   * This field is declared as a TextView, so the view under this ID must be a TextView or a
   * subclass; any other type fails on assignment with ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public final TextView btnResendOtp;

  /**
   * FragmentRegistratoinBinding uses the same header_title, ivBack, ivBg and rlHeader IDs.
   * findViewById searches only within the given root, so the shared names do not clash.
   */
  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  /**
   * The view under this ID must be of the Pinview type for the assignment in bind to succeed.
   */
  @NonNull
  public final Pinview pinview;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlOtp;

  @NonNull
  public final TextView tvTitle;

  private FragmentVerifyOtpBinding(@NonNull ScrollView rootView, @NonNull NeumorphButton btnDone,
      @NonNull TextView btnResendOtp, @NonNull TextView headerTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LoadinLayoutBinding loadingLayout, @NonNull Pinview pinview,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlOtp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnResendOtp = btnResendOtp;
    this.headerTitle = headerTitle;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.loadingLayout = loadingLayout;
    this.pinview = pinview;
    this.rlHeader = rlHeader;
    this.rlOtp = rlOtp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot true the inflater would return parent, and bind would then search and cast
   * from the wrong root. Inflating detached and adding the root afterwards avoids that.
   */
  @NonNull
  public static FragmentVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyOtpBinding bind(@NonNull View rootView) {
    // This is set before each findViewById, so after a break it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.btnDone;
      NeumorphButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnResendOtp;
      TextView btnResendOtp = rootView.findViewById(id);
      if (btnResendOtp == null) {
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

      // This lookup runs before the pinview lookup, so a tree missing both views reports
      // loadingLayout.
      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // If the include is present but incomplete, construction fails here, with the nested
      // layout's child ID in the message.
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.pinview;
      Pinview pinview = rootView.findViewById(id);
      if (pinview == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlOtp;
      RelativeLayout rlOtp = rootView.findViewById(id);
      if (rlOtp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven arguments are non-null here, because any null lookup result broke out of the
      // block above.
      return new FragmentVerifyOtpBinding((ScrollView) rootView, btnDone, btnResendOtp, headerTitle,
          ivBack, ivBg, binding_loadingLayout, pinview, rlHeader, rlOtp, tvTitle);
    }
    // The message carries the full resource name of the missing view, e.g.
    // "com.nortafen.contacts.sharing.app:id/pinview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
