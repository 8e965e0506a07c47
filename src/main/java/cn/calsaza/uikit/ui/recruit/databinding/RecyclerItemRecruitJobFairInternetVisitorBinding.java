/*
 * Holds references to the text view and the avatar image of one list-item layout. inflate inflates
 * the layout and passes the root to bind. bind looks up tvVisitorInfo and then ivAvatar, throws on
 * the first one missing, and otherwise builds the final holder.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_internet_visitor layout.
 */
public final class RecyclerItemRecruitJobFairInternetVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVisitorInfo;

  @NonNull
  public final ImageView ivAvatar;

  private RecyclerItemRecruitJobFairInternetVisitorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVisitorInfo, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.tvVisitorInfo = tvVisitorInfo;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container-based layout params are created for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. Attaching goes through addView only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetVisitorBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so on a break id names the first missing view. With
    // tvVisitorInfo present and ivAvatar absent, id is R.id.ivAvatar.
    missingId: {
      id = R.id.tvVisitorInfo;
      TextView tvVisitorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairInternetVisitorBinding((LinearLayout) rootView, tvVisitorInfo, ivAvatar);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
