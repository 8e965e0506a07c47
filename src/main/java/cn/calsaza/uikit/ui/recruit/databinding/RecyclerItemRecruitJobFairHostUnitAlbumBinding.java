/*
 * Connects the recycler_item_recruit_job_fair_host_unit_album layout, rooted at a LinearLayout, to
 * four views: a LinearLayout indicatorLayout, two TextViews and an ImageView. bind finds them in
 * the order indicatorLayout, currentIndexText, totalCountText, albumImage. It constructs the
 * binding only when all are present, otherwise throwing a NullPointerException with the first
 * missing ID's name. Both inflate overloads inflate the layout and delegate to bind.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_host_unit_album layout.
 */
public final class RecyclerItemRecruitJobFairHostUnitAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final TextView currentIndexText;

  @NonNull
  public final TextView totalCountText;

  @NonNull
  public final ImageView albumImage;

  /**
   * currentIndexText and totalCountText share TextView, so only argument order keeps them apart.
   * bind passes them in this order.
   */
  private RecyclerItemRecruitJobFairHostUnitAlbumBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout indicatorLayout, @NonNull TextView currentIndexText, @NonNull TextView totalCountText, @NonNull ImageView albumImage) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
    this.currentIndexText = currentIndexText;
    this.totalCountText = totalCountText;
    this.albumImage = albumImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves parent to supply layout parameters only. The conditional addView
    // does any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_host_unit_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Example: if indicatorLayout and currentIndexText are found but totalCountText is not, id is
    // R.id.totalCountText at the break. albumImage is never searched, and the message names
    // totalCountText.
    missingId: {
      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.currentIndexText;
      TextView currentIndexText = ViewBindings.findChildViewById(rootView, id);
      if (currentIndexText == null) {
        break missingId;
      }

      id = R.id.totalCountText;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      id = R.id.albumImage;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; indicatorLayout being one says nothing about the
      // root, and another root type fails this cast.
      return new RecyclerItemRecruitJobFairHostUnitAlbumBinding((LinearLayout) rootView, indicatorLayout, currentIndexText, totalCountText, albumImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
