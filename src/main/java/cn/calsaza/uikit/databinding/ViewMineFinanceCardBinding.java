/*
 * Holds typed references to seven views inside an inflated view_mine_finance_card tree, one of
 * them a RecyclerView. The inflate overloads create the tree and hand its root to bind. bind looks
 * up each child in a fixed order and either builds the binding or throws for the first ID it
 * cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_finance_card layout.
 */
public final class ViewMineFinanceCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clContent;

  @NonNull
  public final TextView clTitle;

  @NonNull
  public final ImageView ivPaymentRight;

  @NonNull
  public final LinearLayout llPaymentMore;

  @NonNull
  public final RecyclerView rvPayment;

  @NonNull
  public final TextView tvPaymentMore;

  @NonNull
  public final TextView tvPaymentTitle;

  /**
   * Private: instances come only from bind, after all seven views were found.
   */
  private ViewMineFinanceCardBinding(@NonNull LinearLayout rootView, @NonNull View clContent, @NonNull TextView clTitle, @NonNull ImageView ivPaymentRight, @NonNull LinearLayout llPaymentMore, @NonNull RecyclerView rvPayment, @NonNull TextView tvPaymentMore, @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clTitle = clTitle;
    this.ivPaymentRight = ivPaymentRight;
    this.llPaymentMore = llPaymentMore;
    this.rvPayment = rvPayment;
    this.tvPaymentMore = tvPaymentMore;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineFinanceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and the inflater ignores its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineFinanceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the card's root instead of the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_mine_finance_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineFinanceCardBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment runs before its lookup, so on break id still holds the ID that failed.
    missingId: {
      id = R.id.clContent;
      // findChildViewById searches only below rootView, so an ID set on the root itself is not
      // matched.
      View clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clTitle;
      // Assigning to TextView casts the result, so a view of another type under this ID throws
      // ClassCastException instead of the missing-view error.
      TextView clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivPaymentRight;
      ImageView ivPaymentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentRight == null) {
        break missingId;
      }

      id = R.id.llPaymentMore;
      LinearLayout llPaymentMore = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMore == null) {
        break missingId;
      }

      id = R.id.rvPayment;
      RecyclerView rvPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvPayment == null) {
        break missingId;
      }

      id = R.id.tvPaymentMore;
      TextView tvPaymentMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMore == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException when the root is some other type, even
      // if every child was found.
      return new ViewMineFinanceCardBinding((LinearLayout) rootView, clContent, clTitle, ivPaymentRight, llPaymentMore, rvPayment, tvPaymentMore, tvPaymentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
