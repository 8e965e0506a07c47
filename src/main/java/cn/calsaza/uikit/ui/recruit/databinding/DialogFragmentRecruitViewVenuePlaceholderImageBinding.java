/*
 * Binds a layout rooted in a LinearLayout to four required views: an ImageView, two TextViews and
 * a SubsamplingScaleImageView from the subsampling-scale-image-view library. inflate builds the
 * tree and hands its root to bind, which finds each view by id before calling the private
 * constructor, so a returned instance has every field set.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_view_venue_placeholder_image layout.
 */
public final class DialogFragmentRecruitViewVenuePlaceholderImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvConsult;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared with the library view type, so the lookup in bind fails with ClassCastException if
   * the view under this id has a different class.
   */
  @NonNull
  public final SubsamplingScaleImageView ivVenuePlaceholder;

  /**
   * Only bind reaches this, after all four lookups have returned non-null.
   */
  private DialogFragmentRecruitViewVenuePlaceholderImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvConsult, @NonNull TextView tvTitle, @NonNull SubsamplingScaleImageView ivVenuePlaceholder) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvConsult = tvConsult;
    this.tvTitle = tvTitle;
    this.ivVenuePlaceholder = ivVenuePlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitViewVenuePlaceholderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitViewVenuePlaceholderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root; when attaching, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_view_venue_placeholder_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitViewVenuePlaceholderImageBinding bind(@NonNull View rootView) {
    int id;
    // Searches in field order and exits on the first null. Example: without tvConsult, the search
    // finds btnClose, breaks on the second lookup, and neither tvTitle nor ivVenuePlaceholder is
    // looked up.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvConsult;
      TextView tvConsult = ViewBindings.findChildViewById(rootView, id);
      if (tvConsult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivVenuePlaceholder;
      SubsamplingScaleImageView ivVenuePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivVenuePlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new DialogFragmentRecruitViewVenuePlaceholderImageBinding((LinearLayout) rootView, btnClose, tvConsult, tvTitle, ivVenuePlaceholder);
    }
    // Names the missing view by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
