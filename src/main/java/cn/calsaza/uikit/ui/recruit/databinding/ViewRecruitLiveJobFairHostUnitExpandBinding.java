/*
 * Inflates or binds the host-unit expand layout and keeps one final reference for each of its
 * twelve looked-up child views. The views include text views, an album RecyclerView, a mask, a
 * close area, navigation and panel layouts, and a RecruitJobFairHostUnitDescView. Both inflate
 * overloads pass the inflated root to bind. bind resolves the ids in a fixed order and builds the
 * instance only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id. References are fixed at construction, so a binding stays tied to the one view
 * tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairHostUnitDescView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_live_job_fair_host_unit_expand layout.
 */
public final class ViewRecruitLiveJobFairHostUnitExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrganizerTitle;

  @NonNull
  public final TextView tvTrafficTitle;

  @NonNull
  public final View viewMask;

  @NonNull
  public final View viewCloseArea;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final ImageView ivAddressIcon;

  @NonNull
  public final RecruitJobFairHostUnitDescView jobFairInfoView;

  @NonNull
  public final TextView tvHostVenue;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LinearLayout layoutNavigate;

  @NonNull
  public final LinearLayout layoutPanel;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewRecruitLiveJobFairHostUnitExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrganizerTitle, @NonNull TextView tvTrafficTitle, @NonNull View viewMask, @NonNull View viewCloseArea, @NonNull RecyclerView rvAlbum, @NonNull ImageView ivAddressIcon, @NonNull RecruitJobFairHostUnitDescView jobFairInfoView, @NonNull TextView tvHostVenue, @NonNull TextView tvTraffic, @NonNull TextView tvAddress, @NonNull LinearLayout layoutNavigate, @NonNull LinearLayout layoutPanel) {
    this.rootView = rootView;
    this.tvOrganizerTitle = tvOrganizerTitle;
    this.tvTrafficTitle = tvTrafficTitle;
    this.viewMask = viewMask;
    this.viewCloseArea = viewCloseArea;
    this.rvAlbum = rvAlbum;
    this.ivAddressIcon = ivAddressIcon;
    this.jobFairInfoView = jobFairInfoView;
    this.tvHostVenue = tvHostVenue;
    this.tvTraffic = tvTraffic;
    this.tvAddress = tvAddress;
    this.layoutNavigate = layoutNavigate;
    this.layoutPanel = layoutPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitLiveJobFairHostUnitExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given a container's layout params;
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitLiveJobFairHostUnitExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller asked to attach, because with true the
    // inflater would return the parent rather than this layout's root, which bind must wrap;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.view_recruit_live_job_fair_host_unit_expand, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitLiveJobFairHostUnitExpandBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id still holding the id that failed, so the
    // code after the block can name it. Lookups run in field order, so if tvTrafficTitle and
    // tvAddress are both missing, only tvTrafficTitle is reported.
    missingId: {
      id = R.id.tvOrganizerTitle;
      TextView tvOrganizerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizerTitle == null) {
        break missingId;
      }

      id = R.id.tvTrafficTitle;
      TextView tvTrafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficTitle == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.viewCloseArea;
      View viewCloseArea = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseArea == null) {
        break missingId;
      }

      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.ivAddressIcon;
      ImageView ivAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.jobFairInfoView;
      // The result is cast to the custom type at assignment, so a view with this id but another
      // class throws ClassCastException instead of taking the missing-id path.
      RecruitJobFairHostUnitDescView jobFairInfoView = ViewBindings.findChildViewById(rootView, id);
      if (jobFairInfoView == null) {
        break missingId;
      }

      id = R.id.tvHostVenue;
      TextView tvHostVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvHostVenue == null) {
        break missingId;
      }

      id = R.id.tvTraffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.layoutNavigate;
      LinearLayout layoutNavigate = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigate == null) {
        break missingId;
      }

      id = R.id.layoutPanel;
      LinearLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanel == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ViewRecruitLiveJobFairHostUnitExpandBinding((LinearLayout) rootView, tvOrganizerTitle, tvTrafficTitle, viewMask, viewCloseArea, rvAlbum, ivAddressIcon, jobFairInfoView, tvHostVenue, tvTraffic, tvAddress, layoutNavigate, layoutPanel);
    }
    // Converts the numeric id to its resource name, of the form package:id/entry; a missing album
    // list, for example, gives a message ending in id/rvAlbum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
