/*
 * Binds a layout whose root is itself the fragment container, so bind needs no child lookups and
 * has no missing-view path.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

/**
 * Binding for activity_sign_up. The root is the container of the sign-up fragments.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerLogin;

  private ActivitySignUpBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainerLogin) {
    this.rootView = rootView;
    this.fragmentContainerLogin = fragmentContainerLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to the given parent after inflation; otherwise
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // The only check is for a null root, so any non-null view passes it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view object fills both fields, so fragmentContainerLogin and getRoot() return one
    // FrameLayout. A root of another type fails this cast with ClassCastException.
    FrameLayout fragmentContainerLogin = (FrameLayout) rootView;

    return new ActivitySignUpBinding((FrameLayout) rootView, fragmentContainerLogin);
  }
}
