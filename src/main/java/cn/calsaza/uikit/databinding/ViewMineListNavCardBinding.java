/*
 * Holds typed references to six views of an inflated view_mine_list_nav_card tree: two
 * RecyclerViews, a MineCheckInCardView and three plain Views. Inflation and binding meet in bind,
 * which either returns a binding with all six set or throws naming the first ID it could not find.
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

import cn.calsaza.uikit.ui.mine.widget.MineCheckInCardView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_list_nav_card layout.
 */
public final class ViewMineListNavCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cardLayout;

  @NonNull
  public final MineCheckInCardView checkInView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final RecyclerView navRecycler;

  @NonNull
  public final RecyclerView rvNav;

  /**
   * Private; bind calls it only after every lookup succeeded.
   */
  private ViewMineListNavCardBinding(@NonNull LinearLayout rootView, @NonNull View cardLayout, @NonNull MineCheckInCardView checkInView, @NonNull View headerLayout, @NonNull View layoutCard, @NonNull RecyclerView navRecycler, @NonNull RecyclerView rvNav) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.checkInView = checkInView;
    this.headerLayout = headerLayout;
    this.layoutCard = layoutCard;
    this.navRecycler = navRecycler;
    this.rvNav = rvNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineListNavCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineListNavCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false means bind receives the card's own root, not the parent.
    View root = inflater.inflate(R.layout.view_mine_list_nav_card, parent, false);
    // Attaching by hand; a null parent with true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineListNavCardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after the block can name it.
    missingId: {
      id = R.id.cardLayout;
      // View-typed locals such as this one accept any view type; only the checkInView and
      // RecyclerView lookups also check type.
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.checkInView;
      MineCheckInCardView checkInView = ViewBindings.findChildViewById(rootView, id);
      if (checkInView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.navRecycler;
      RecyclerView navRecycler = ViewBindings.findChildViewById(rootView, id);
      if (navRecycler == null) {
        break missingId;
      }

      id = R.id.rvNav;
      RecyclerView rvNav = ViewBindings.findChildViewById(rootView, id);
      if (rvNav == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, else ClassCastException.
      return new ViewMineListNavCardBinding((LinearLayout) rootView, cardLayout, checkInView, headerLayout, layoutCard, navRecycler, rvNav);
    }
    // Example: if layoutCard is the first ID not found, the message ends in the resource name of
    // layoutCard and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
