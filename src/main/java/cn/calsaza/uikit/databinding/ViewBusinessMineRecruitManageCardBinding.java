/*
 * Gives typed access to the view_business_mine_recruit_manage_card layout, whose LinearLayout root
 * must contain nine children with fixed ids and types. These include two RecyclerViews, one
 * FrameLayout and three views kept as plain View. Both inflate overloads create the tree and hand
 * it to bind. bind resolves the children one by one and either returns a fully populated instance
 * or throws a NullPointerException naming the first missing id. Callers can keep the returned
 * object and read its public final fields directly.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_recruit_manage_card layout.
 */
public final class ViewBusinessMineRecruitManageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of the two RecyclerViews held here; numberRecycler is the other, and each has its own id.
   */
  @NonNull
  public final RecyclerView btnRecycler;

  @NonNull
  public final FrameLayout cardLayout;

  /**
   * contentLayout, moreLayout and titleLayout are held as plain View, so they carry no
   * layout-specific API.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final RecyclerView numberRecycler;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after checking all nine views, so every field it sets is non-null.
   */
  private ViewBusinessMineRecruitManageCardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView btnRecycler, @NonNull FrameLayout cardLayout, @NonNull View contentLayout, @NonNull ImageView moreArrow, @NonNull View moreLayout, @NonNull TextView moreText, @NonNull RecyclerView numberRecycler, @NonNull View titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnRecycler = btnRecycler;
    this.cardLayout = cardLayout;
    this.contentLayout = contentLayout;
    this.moreArrow = moreArrow;
    this.moreLayout = moreLayout;
    this.moreText = moreText;
    this.numberRecycler = numberRecycler;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineRecruitManageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so no layout params are built from the root's layout_ attributes until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineRecruitManageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params and never attaches the view itself.
    // Attaching happens in the addView call, and only when requested.
    View root = inflater.inflate(R.layout.view_business_mine_recruit_manage_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineRecruitManageCardBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups form a fixed sequence, and a null at any step jumps past the constructor to
    // the error code after the block.
    missingId: {
      id = R.id.btnRecycler;
      RecyclerView btnRecycler = ViewBindings.findChildViewById(rootView, id);
      if (btnRecycler == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      // The assignment casts the found view to FrameLayout. A different view class with this id
      // throws ClassCastException rather than reporting a missing view.
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.moreArrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.numberRecycler;
      RecyclerView numberRecycler = ViewBindings.findChildViewById(rootView, id);
      if (numberRecycler == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ViewBusinessMineRecruitManageCardBinding((LinearLayout) rootView, btnRecycler, cardLayout, contentLayout, moreArrow, moreLayout, moreText, numberRecycler, titleLayout, titleText);
    }
    // Example: if btnRecycler through moreText are found but numberRecycler is not, id holds
    // R.id.numberRecycler, and the exception text ends with its resource name. titleLayout and
    // titleText are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
