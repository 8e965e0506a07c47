/*
 * Binds the mine adv card layout, which holds a card view, a custom marquee view and a
 * RecyclerView under a LinearLayout root. Either inflate overload builds the tree and calls bind.
 * bind looks up cvAdv, marqueeView and rvAdv in that order, casts each to its field type, and
 * constructs the binding only when all three exist. Otherwise it throws naming the first missing
 * id.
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
 * Typed handles to the views of the view_mine_adv_card layout.
 */
public final class ViewMineAdvCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cvAdv;

  @NonNull
  public final MineAdvMarqueeView marqueeView;

  @NonNull
  public final RecyclerView rvAdv;

  private ViewMineAdvCardBinding(@NonNull LinearLayout rootView, @NonNull View cvAdv, @NonNull MineAdvMarqueeView marqueeView, @NonNull RecyclerView rvAdv) {
    this.rootView = rootView;
    this.cvAdv = cvAdv;
    this.marqueeView = marqueeView;
    this.rvAdv = rvAdv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineAdvCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams for the inflated root. The root is attached only when
   * attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static ViewMineAdvCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mine_adv_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineAdvCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvAdv;
      View cvAdv = ViewBindings.findChildViewById(rootView, id);
      if (cvAdv == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MineAdvMarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.rvAdv;
      RecyclerView rvAdv = ViewBindings.findChildViewById(rootView, id);
      if (rvAdv == null) {
        break missingId;
      }

      return new ViewMineAdvCardBinding((LinearLayout) rootView, cvAdv, marqueeView, rvAdv);
    }
    // Example: if marqueeView is missing, cvAdv was already found, id is R.id.marqueeView here,
    // and rvAdv is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
