/*
 * Holds the inflated view_custom_home_business_group_style1 tree: a LinearLayout root plus
 * fourteen required descendants whose field names match their ids. inflate parses the layout and
 * hands the root to bind. bind looks up the ids in declaration order and builds the binding only
 * when every one resolves. An absent id stops the lookup and is named in the thrown
 * NullPointerException.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.GradientMaskView;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_business_group_style1 layout.
 */
public final class ViewCustomHomeBusinessGroupStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollViewPager b;

  @NonNull
  public final TabLayout c;

  @NonNull
  public final ViewFlipper d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final View k;

  @NonNull
  public final RecyclerView l;

  @NonNull
  public final View m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final ImageView p;

  @NonNull
  public final GradientMaskView q;

  /**
   * Parameter order after rootView matches both the order in which bind resolves the ids and the
   * field list. bind passes the views positionally, so reordering either side would swap views of
   * the same type without a compile error.
   */
  private ViewCustomHomeBusinessGroupStyle1Binding(@NonNull LinearLayout rootView, @NonNull ScrollViewPager b, @NonNull TabLayout c, @NonNull ViewFlipper d, @NonNull ImageView e, @NonNull ImageView f, @NonNull View g, @NonNull View h, @NonNull View k, @NonNull RecyclerView l, @NonNull View m, @NonNull TextView n, @NonNull TextView o, @NonNull ImageView p, @NonNull GradientMaskView q) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a parent lets the root take that parent's layout params while inflate
    // returns the root, not parent; attaching is done by the check below.
    View root = inflater.inflate(R.layout.view_custom_home_business_group_style1, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle1Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the code after it still sees the id of the lookup that
    // failed.
    int id;
    missingId: {
      // First of fourteen lookups; each sets id before searching, so if both the d and p ids are
      // missing, only d is reported because the search stops at the first null.
      id = R.id.b;
      ScrollViewPager b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TabLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ViewFlipper d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      RecyclerView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      ImageView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.q;
      GradientMaskView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new ViewCustomHomeBusinessGroupStyle1Binding((LinearLayout) rootView, b, c, d, e, f, g, h, k, l, m, n, o, p, q);
    }
    // Converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
