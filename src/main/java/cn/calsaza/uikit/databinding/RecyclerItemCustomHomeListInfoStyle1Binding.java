/*
 * Binds recycler_item_custom_home_list_info_style1, the largest layout among these bindings, with
 * nineteen descendant views under a LinearLayout root. Two of them use custom classes,
 * CHomeInfoImageContainer for imagesView and MixedContentTextView for tvTitle, and bind requires
 * the views found under those ids to be those classes or subclasses. inflate always hands the new
 * tree to bind, which looks up the ids in declaration order and throws NullPointerException naming
 * the first one missing. A returned binding therefore has every field set, all referencing the one
 * inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeInfoImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_info_style1 layout.
 */
public final class RecyclerItemCustomHomeListInfoStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CHomeInfoImageContainer, so a plain view under R.id.imagesView would fail the cast in
   * bind.
   */
  @NonNull
  public final CHomeInfoImageContainer imagesView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * Looked up by id among the root's descendants, separately from rootView; getRoot never returns
   * this field.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneCall;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvShare;

  /**
   * A MixedContentTextView rather than a TextView, so bind's cast accepts only that class or a
   * subclass for R.id.tvTitle.
   */
  @NonNull
  public final MixedContentTextView tvTitle;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final View viewDivider;

  /**
   * Private and called only by bind, after all nineteen lookups have returned views.
   */
  private RecyclerItemCustomHomeListInfoStyle1Binding(@NonNull LinearLayout rootView, @NonNull CHomeInfoImageContainer imagesView, @NonNull ImageView ivAvatar, @NonNull ImageView ivDistance, @NonNull LinearLayout llCall, @NonNull LinearLayout llCoupon, @NonNull LinearLayout llPhone, @NonNull LinearLayout llRoot, @NonNull LinearLayout llShare, @NonNull LinearLayout llTags, @NonNull TextView tvAddress, @NonNull TextView tvCall, @NonNull TextView tvDistance, @NonNull TextView tvName, @NonNull TextView tvPhoneCall, @NonNull TextView tvPublishDate, @NonNull TextView tvShare, @NonNull MixedContentTextView tvTitle, @NonNull TextView tvTop, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imagesView = imagesView;
    this.ivAvatar = ivAvatar;
    this.ivDistance = ivDistance;
    this.llCall = llCall;
    this.llCoupon = llCoupon;
    this.llPhone = llPhone;
    this.llRoot = llRoot;
    this.llShare = llShare;
    this.llTags = llTags;
    this.tvAddress = tvAddress;
    this.tvCall = tvCall;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvPhoneCall = tvPhoneCall;
    this.tvPublishDate = tvPublishDate;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvTop = tvTop;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attach and no layout params built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off so that inflate returns the item root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_info_style1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. A true flag with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle1Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id here, so breaking out of this block leaves the failing id
    // for the message.
    missingId: {
      id = R.id.imagesView;
      CHomeInfoImageContainer imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivDistance;
      ImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.llCall;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.llCoupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      // Example: if the nine views before it exist but tvAddress does not, the break occurs with
      // id R.id.tvAddress and the nine later lookups are skipped.
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhoneCall;
      TextView tvPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCall == null) {
        break missingId;
      }

      id = R.id.tvPublishDate;
      TextView tvPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MixedContentTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast is checked only here, after every child was found, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view error.
      return new RecyclerItemCustomHomeListInfoStyle1Binding((LinearLayout) rootView, imagesView, ivAvatar, ivDistance, llCall, llCoupon, llPhone, llRoot, llShare, llTags, tvAddress, tvCall, tvDistance, tvName, tvPhoneCall, tvPublishDate, tvShare, tvTitle, tvTop, viewDivider);
    }
    // Reached only through a break. The resource name comes from the root's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
