/*
 * Wraps a card layout whose root is a LinearLayout and keeps references to a MineAdvMarqueeView, a
 * plain View and a RecyclerView among its descendants. inflate builds the tree and hands it to
 * bind, which can also bind an existing tree. bind resolves the three views in a fixed order and
 * constructs the holder only when all are found. Nothing here configures the views; it only
 * exposes them.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineAdvMarqueeView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_adv_card layout.
 */
public final class ViewBusinessMineAdvCardBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must use that root class or a subclass of
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare MineAdvMarqueeView or a subclass under bannerView, or the generic
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final MineAdvMarqueeView bannerView;

  @NonNull
  public final View layoutAdv;

  /**
   * Only exposed here; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAdv;

  private ViewBusinessMineAdvCardBinding(@NonNull LinearLayout rootView, @NonNull MineAdvMarqueeView bannerView, @NonNull View layoutAdv, @NonNull RecyclerView rvAdv) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.layoutAdv = layoutAdv;
    this.rvAdv = rvAdv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineAdvCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineAdvCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters at this point; attaching is handled by the next step.
    View root = inflater.inflate(R.layout.view_business_mine_adv_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineAdvCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up; with bannerView present and both layoutAdv and
    // rvAdv absent, the message names layoutAdv.
    missingId: {
      id = R.id.bannerView;
      MineAdvMarqueeView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.layoutAdv;
      View layoutAdv = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdv == null) {
        break missingId;
      }

      id = R.id.rvAdv;
      RecyclerView rvAdv = ViewBindings.findChildViewById(rootView, id);
      if (rvAdv == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast still needs a LinearLayout
      // root.
      return new ViewBusinessMineAdvCardBinding((LinearLayout) rootView, bannerView, layoutAdv, rvAdv);
    }
    // Only the failure path reaches this line; the id's resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
