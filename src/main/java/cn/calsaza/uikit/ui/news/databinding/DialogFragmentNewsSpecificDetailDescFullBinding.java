/*
 * Binds the layout of a dialog fragment that shows a full description, made of two images and two
 * texts inside a RelativeLayout root. inflate creates the layout and passes it to bind, and bind
 * can also be called on a root that already exists. bind finds the four child views in order and
 * throws a NullPointerException naming the first one that is missing. Otherwise it builds the
 * binding, whose contentLayout field is the same object getRoot returns.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class DialogFragmentNewsSpecificDetailDescFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView firstText;

  /**
   * Names change between id, parameter and field: backView becomes firstImage and bgImageView
   * becomes secondImage. The views under descTitleTextView and descTextView become secondText and
   * firstText, in that order.
   */
  private DialogFragmentNewsSpecificDetailDescFullBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backView, @NonNull ImageView bgImageView, @NonNull RelativeLayout root,
      @NonNull TextView titleTextView, @NonNull TextView titleTextView2) {
    this.rootView = rootView;
    this.firstImage = backView;
    this.secondImage = bgImageView;
    this.contentLayout = root;
    this.secondText = titleTextView;
    this.firstText = titleTextView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentNewsSpecificDetailDescFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = ViewIds.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, after both image lookups have passed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ViewIds.descTitleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.descTextView;
      TextView titleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView2 == null) {
        break missingId;
      }

      return new DialogFragmentNewsSpecificDetailDescFullBinding((RelativeLayout) rootView, backView,
          bgImageView, root, titleTextView, titleTextView2);
    }
    // Example: for a layout that has everything but descTextView, id holds ViewIds.descTextView
    // when the block is left, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogFragmentNewsSpecificDetailDescFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root that bind
    // expects; attaching, if requested, happens on the next lines.
    View root = inflater.inflate(LayoutIds.dialog_fragment_news_specific_detail_desc_full, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
