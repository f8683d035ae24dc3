/*
 * bind finds each required view of activity_privacy_pocliy by id and binds the included loading
 * layout through LoadinLayoutBinding. It throws with the resource name of the first view it can't
 * find. Both inflate overloads end in bind, so every path checks the same views.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

/**
 * Binding for activity_privacy_pocliy: the policy page's WebView under the included loading layout.
 */
public final class ActivityPrivacyPocliyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadinLayoutBinding loadingLayout;

  @NonNull
  public final WebView webview;

  private ActivityPrivacyPocliyBinding(@NonNull RelativeLayout rootView, @NonNull LoadinLayoutBinding loadingLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPocliyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPocliyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; addView then attaches
    // the root on request.
    View root = inflater.inflate(R.layout.activity_privacy_pocliy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPocliyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first null lookup and leaves id on that view, so the
    // exception below can name it; with the WebView absent, for example, the message names
    // webview.
    missingId: {
      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadinLayoutBinding binding_loadingLayout = LoadinLayoutBinding.bind(loadingLayout);

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityPrivacyPocliyBinding((RelativeLayout) rootView, binding_loadingLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
