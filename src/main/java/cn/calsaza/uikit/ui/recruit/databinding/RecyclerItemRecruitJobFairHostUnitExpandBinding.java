/*
 * Pairs the recycler_item_recruit_job_fair_host_unit_expand layout's LinearLayout root with two
 * TextViews and a RecyclerView. bind looks up titleText, descriptionText and infoList in turn and
 * returns a binding only when all three exist. The first absent ID ends binding with a
 * NullPointerException naming that ID.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_recruit_job_fair_host_unit_expand layout.
 */
public final class RecyclerItemRecruitJobFairHostUnitExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView infoList;

  /**
   * titleText and descriptionText are both TextViews, so swapping them here would compile and bind
   * each field to the other's view.
   */
  private RecyclerItemRecruitJobFairHostUnitExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull RecyclerView infoList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.infoList = infoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the view is returned detached with its root layout
    // parameters unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_host_unit_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      // The generic lookup casts to TextView at this assignment, so a non-TextView under this ID
      // throws ClassCastException rather than the missing-ID error.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.infoList;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairHostUnitExpandBinding((LinearLayout) rootView, titleText, descriptionText, infoList);
    }
    // Only reached by a break, so id is always the ID that failed; getResourceName gives its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
