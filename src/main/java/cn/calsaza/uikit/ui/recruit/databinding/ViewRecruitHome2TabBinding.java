/*
 * Binds one inflated LinearLayout root and its single required TextView child, looked up by
 * R.id.b. The inflate path hands the root to bind, which throws NullPointerException with the
 * resource name if that child is absent.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_home2_tab layout.
 */
public final class ViewRecruitHome2TabBinding implements ViewBinding {
  /**
   * Comes from bind's cast of the view it receives, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b;

  private ViewRecruitHome2TabBinding(@NonNull LinearLayout rootView, @NonNull TextView b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitHome2TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitHome2TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is separate, so bind receives the layout's
    // own root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_recruit_home2_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitHome2TabBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means R.id.b was not found, and the message names that
    // resource.
    missingId: {
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new ViewRecruitHome2TabBinding((LinearLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
