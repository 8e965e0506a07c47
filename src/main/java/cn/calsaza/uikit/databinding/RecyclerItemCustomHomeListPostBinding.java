/*
 * Binds one post item view to typed references for its thirteen children. Among them are an avatar
 * image, a content frame, a media container of type CHomeTiebaImageContainer, a title of type
 * MixedContentTextView and seven plain text views. inflate builds the view from its layout
 * resource and passes it to bind, and bind also accepts a view built elsewhere from the same
 * layout. bind resolves all thirteen ids in a fixed order and returns only when every one is
 * found. Otherwise it throws an exception naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeTiebaImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_post layout.
 */
public final class RecyclerItemCustomHomeListPostBinding implements ViewBinding {
  /**
   * The view passed to bind, returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final View layoutItem;

  /**
   * Typed as the custom container, so the view under this id must be of that class or a subclass.
   */
  @NonNull
  public final CHomeTiebaImageContainer mediaView;

  @NonNull
  public final TextView tvClickCount;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvReplyCount;

  /**
   * Typed as MixedContentTextView rather than TextView, so the view under this id must match.
   */
  @NonNull
  public final MixedContentTextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUpCount;

  @NonNull
  public final TextView tvUsername;

  /**
   * Arguments follow the lookup order in bind, with the cast root first.
   */
  private RecyclerItemCustomHomeListPostBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView ivAvatar, @NonNull FrameLayout layoutContent, @NonNull View layoutItem, @NonNull CHomeTiebaImageContainer mediaView, @NonNull TextView tvClickCount, @NonNull TextView tvIpAddress, @NonNull TextView tvPublishDate, @NonNull TextView tvReplyCount, @NonNull MixedContentTextView tvTitle, @NonNull TextView tvType, @NonNull TextView tvUpCount, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.layoutContent = layoutContent;
    this.layoutItem = layoutItem;
    this.mediaView = mediaView;
    this.tvClickCount = tvClickCount;
    this.tvIpAddress = tvIpAddress;
    this.tvPublishDate = tvPublishDate;
    this.tvReplyCount = tvReplyCount;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUpCount = tvUpCount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflate would make inflate return the parent, so attachment is left to
    // addView. addView needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListPostBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen lookups has its own break, so at any break id names the child that
    // returned null. For example, if the first five are found and tvClickCount is absent, the
    // error names tvClickCount.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.mediaView;
      // The generic lookup casts to the declared type on assignment. A view of the wrong class
      // here throws ClassCastException instead of taking the missing-id path.
      CHomeTiebaImageContainer mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.tvClickCount;
      TextView tvClickCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClickCount == null) {
        break missingId;
      }

      id = R.id.tvIpAddress;
      TextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tvPublishDate;
      TextView tvPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tvReplyCount;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Same implicit cast as mediaView: a plain TextView under this id would fail with
      // ClassCastException.
      MixedContentTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUpCount;
      TextView tvUpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpCount == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Only reached after all thirteen views were found; the root cast requires a LinearLayout.
      return new RecyclerItemCustomHomeListPostBinding((LinearLayout) rootView, divider, ivAvatar, layoutContent, layoutItem, mediaView, tvClickCount, tvIpAddress, tvPublishDate, tvReplyCount, tvTitle, tvType, tvUpCount, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Built from the resolved resource name so the failure points at the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
