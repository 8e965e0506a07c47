/*
 * Keeps the root LinearLayout of the recycler_item_custom_home_marketing_two_commodity_full layout
 * and twenty child views in typed final fields. inflate builds the view tree and passes it to
 * bind, and bind may also be used alone on an existing root. bind looks up each id once, in
 * declaration order, and throws at the first one not found instead of returning a partial object.
 */
package cn.calsaza.uikit.databinding;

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

import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfTrapeziumTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_marketing_two_commodity_full layout.
 */
public final class RecyclerItemCustomHomeMarketingTwoCommodityFullBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final View c;

  /**
   * Declared as View, so any element type in the layout under this id will bind.
   */
  @NonNull
  public final View commodityLayout;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final View f;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final TextView k;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView u;

  @NonNull
  public final TextView v;

  /**
   * Reachable only from bind, after all twenty lookups have returned non-null views.
   */
  private RecyclerItemCustomHomeMarketingTwoCommodityFullBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull View c, @NonNull View commodityLayout, @NonNull View d, @NonNull View e, @NonNull View f, @NonNull View g, @NonNull View h, @NonNull TextView k, @NonNull CHomeMarketingHalfTrapeziumTagView l, @NonNull TextView m, @NonNull TextView n, @NonNull TextView o, @NonNull TextView p, @NonNull TextView q, @NonNull TextView r, @NonNull CHomeMarketingHalfTrapeziumTagView s, @NonNull TextView t, @NonNull CHomeMarketingHalfTrapeziumTagView u, @NonNull TextView v) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.commodityLayout = commodityLayout;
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
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not applied and the view is not attached
   * anywhere.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create layout params suited to it, while false keeps the inflater
    // from attaching the root and makes it return the root itself.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_two_commodity_full, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityFullBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and untouched by a break, so after the block it names the lookup
    // that failed.
    int id;
    // A full pass returns from inside the block. Falling out of it happens only through a break on
    // a null lookup.
    missingId: {
      // Lookups stop at the first null, so when several ids are absent only the earliest in this
      // order is reported.
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // If only commodityLayout is absent, the two lookups before it succeed, id becomes
      // R.id.commodityLayout, the null result breaks out, and the message names that resource.
      id = R.id.commodityLayout;
      View commodityLayout = ViewBindings.findChildViewById(rootView, id);
      if (commodityLayout == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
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
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      CHomeMarketingHalfTrapeziumTagView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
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
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.q;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.s;
      CHomeMarketingHalfTrapeziumTagView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.u;
      CHomeMarketingHalfTrapeziumTagView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // Reached after all twenty lookups succeed. The root cast then throws ClassCastException if
      // rootView is not a LinearLayout.
      return new RecyclerItemCustomHomeMarketingTwoCommodityFullBinding((LinearLayout) rootView, b, c, commodityLayout, d, e, f, g, h, k, l, m, n, o, p, q, r, s, t, u, v);
    }
    // Turns the numeric id into a readable package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with this exception rather than a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
