/*
 * Binds a layout rooted in a LinearLayout to seven required views: three TextViews, an
 * ExpandableTextView, two RecyclerViews and a nested LinearLayout. inflate builds the tree and
 * then calls bind, which verifies each id in field order and only then calls the private
 * constructor. Every public field of an instance is therefore non-null, and getRoot returns the
 * tree that contains them.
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

import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_recruit_enterprise_info_tab layout.
 */
public final class FragmentRecruitEnterpriseInfoTabBinding implements ViewBinding {
  /**
   * Separate from llAlbum, which is a LinearLayout found below this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvRegisterInfoTitle;

  /**
   * Typed as ExpandableTextView from the ui.widget package, so bind fails with ClassCastException
   * if the view under this id has a different class.
   */
  @NonNull
  public final ExpandableTextView tvDesc;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvRegisterInfo;

  @NonNull
  public final TextView tvDescTitle;

  @NonNull
  public final LinearLayout llAlbum;

  /**
   * Only bind calls this, once all seven lookups have returned views.
   */
  private FragmentRecruitEnterpriseInfoTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlbumTitle, @NonNull TextView tvRegisterInfoTitle, @NonNull ExpandableTextView tvDesc, @NonNull RecyclerView rvAlbum, @NonNull RecyclerView rvRegisterInfo, @NonNull TextView tvDescTitle, @NonNull LinearLayout llAlbum) {
    this.rootView = rootView;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvRegisterInfoTitle = tvRegisterInfoTitle;
    this.tvDesc = tvDesc;
    this.rvAlbum = rvAlbum;
    this.rvRegisterInfo = rvRegisterInfo;
    this.tvDescTitle = tvDescTitle;
    this.llAlbum = llAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitEnterpriseInfoTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitEnterpriseInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind
    // expects. A parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_recruit_enterprise_info_tab, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitEnterpriseInfoTabBinding bind(@NonNull View rootView) {
    int id;
    // The first null ends the block with id naming that view. Example: a layout missing
    // rvRegisterInfo passes the first four lookups, breaks on the fifth, and tvDescTitle and
    // llAlbum are never searched.
    missingId: {
      id = R.id.tvAlbumTitle;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvRegisterInfoTitle;
      TextView tvRegisterInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      ExpandableTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rvRegisterInfo;
      RecyclerView rvRegisterInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRegisterInfo == null) {
        break missingId;
      }

      id = R.id.tvDescTitle;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.llAlbum;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new FragmentRecruitEnterpriseInfoTabBinding((LinearLayout) rootView, tvAlbumTitle, tvRegisterInfoTitle, tvDesc, rvAlbum, rvRegisterInfo, tvDescTitle, llAlbum);
    }
    // Resolves the missing id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a renamed or removed id in this layout fails as soon as the view is
    // bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
