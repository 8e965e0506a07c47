/*
 * Wraps one inflated LinearLayout and its five required children, four TextView fields and one
 * ImageView, looked up by IDs d, e, f, b and g in that order. inflate passes the root to bind,
 * which builds the instance only after all five are found. Otherwise bind throws
 * NullPointerException naming the first missing ID.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_home2_title_bar layout.
 */
public final class ViewRecruitHome2TitleBarBinding implements ViewBinding {
  /**
   * Set from bind's cast of its argument, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView g;

  private ViewRecruitHome2TitleBarBinding(@NonNull LinearLayout rootView, @NonNull TextView d, @NonNull TextView e, @NonNull TextView f, @NonNull ImageView b, @NonNull TextView g) {
    this.rootView = rootView;
    this.d = d;
    this.e = e;
    this.f = f;
    this.b = b;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitHome2TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitHome2TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is done separately so bind gets
    // the layout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_home2_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitHome2TitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the missing one. For example, if d, e
    // and f resolve but b does not, the message names R.id.b.
    missingId: {
      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.b;
      // R.id.b is also looked up by the tab binding, typed there as TextView. Each lookup searches
      // only its own tree, so here the view under this ID must be an ImageView, or the assignment
      // cast throws ClassCastException.
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      return new ViewRecruitHome2TitleBarBinding((LinearLayout) rootView, d, e, f, b, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
