/*
 * Wraps one list-item layout with text views for a position's name and count. inflate inflates the
 * layout and delegates to bind. bind finds both children by id, throws naming the first missing
 * one, and otherwise builds a holder with final fields.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_live_joined_position layout.
 */
public final class RecyclerItemRecruitJobFairLiveJoinedPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPositionName;

  @NonNull
  public final TextView tvPositionCount;

  private RecyclerItemRecruitJobFairLiveJoinedPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPositionName, @NonNull TextView tvPositionCount) {
    this.rootView = rootView;
    this.tvPositionName = tvPositionName;
    this.tvPositionCount = tvPositionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairLiveJoinedPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflater cannot generate layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairLiveJoinedPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the view. The parent, when present, only supplies layout
    // params, and attaching goes through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_live_joined_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairLiveJoinedPositionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view.
    // tvPositionName is checked before tvPositionCount.
    missingId: {
      id = R.id.tvPositionName;
      TextView tvPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionName == null) {
        break missingId;
      }

      id = R.id.tvPositionCount;
      TextView tvPositionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionCount == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairLiveJoinedPositionBinding((LinearLayout) rootView, tvPositionName, tvPositionCount);
    }
    // Only reached after a failed lookup. The id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
