/*
 * inflate creates the fragment_profile view tree and passes its root to bind. bind resolves the
 * eight ids in field order and wraps the included pgb layout in LoadinLayoutBinding. It constructs
 * the binding only when every lookup succeeds; otherwise it throws an exception naming the first
 * missing view. The exposed fields give callers typed access, so no lookup or cast is needed
 * outside this class.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for fragment_profile: the photo with its camera button, the name field, the number and the update button.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  /**
   * pgb holds the included layout's binding, not a bare view.
   */
  @NonNull
  public final LoadinLayoutBinding pgb;

  /**
   * textView4 is an EditText, so it accepts input, while textView5 and textView6 are plain
   * TextViews.
   */
  @NonNull
  public final EditText textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Button updateButton;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView circleImageView, @NonNull ImageView imageView, @NonNull ImageView ivBack, @NonNull LoadinLayoutBinding pgb, @NonNull EditText textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.pgb = pgb;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent so it gets layout params, then attached with addView only when
    // the caller asks.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the missing view. If textView5 is
    // absent, for example, the message names textView5 and the later lookups never run.
    missingId: {
      id = R.id.circleImageView;
      CircleImageView circleImageView = rootView.findViewById(id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pgb;
      View pgb = rootView.findViewById(id);
      if (pgb == null) {
        break missingId;
      }
      // The included layout's root is handed to LoadinLayoutBinding.bind, and only the returned
      // binding is kept.
      LoadinLayoutBinding binding_pgb = LoadinLayoutBinding.bind(pgb);

      id = R.id.textView4;
      EditText textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      return new FragmentProfileBinding((RelativeLayout) rootView, circleImageView, imageView, ivBack, binding_pgb, textView4, textView5, textView6, updateButton);
    }
    // getResourceName gives the package:type/name form, which completes the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
