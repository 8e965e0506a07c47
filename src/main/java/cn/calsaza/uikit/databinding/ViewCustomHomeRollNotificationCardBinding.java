/*
 * Wraps the view_custom_home_roll_notification_card layout: a LinearLayout root plus six required
 * children, among them a ViewFlipper and a CHomeMarketingHalfTrapeziumTagView. inflate builds the
 * tree and passes the root to bind, which finds each child by id beneath the root in the listed
 * order. The private constructor is called only when all six are present. The first missing id
 * ends binding with a NullPointerException naming it, and the fields never change afterwards.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfTrapeziumTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_roll_notification_card layout.
 */
public final class ViewCustomHomeRollNotificationCardBinding implements ViewBinding {
  /**
   * The view handed to bind, after casting; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper flipperNotification;

  @NonNull
  public final ImageView ivTitleImage;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView tvTitleContent;

  /**
   * Arguments are positional. layoutTitle and tvTitle are both TextView, so mixing them up would
   * compile and silently bind the wrong view.
   */
  private ViewCustomHomeRollNotificationCardBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper flipperNotification, @NonNull ImageView ivTitleImage, @NonNull View layoutCard, @NonNull TextView layoutTitle, @NonNull TextView tvTitle, @NonNull CHomeMarketingHalfTrapeziumTagView tvTitleContent) {
    this.rootView = rootView;
    this.flipperNotification = flipperNotification;
    this.ivTitleImage = ivTitleImage;
    this.layoutCard = layoutCard;
    this.layoutTitle = layoutTitle;
    this.tvTitle = tvTitle;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeRollNotificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeRollNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params. Attaching happens through addView,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_home_roll_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeRollNotificationCardBinding bind(@NonNull View rootView) {
    int id;
    // The result of findChildViewById is cast to each local's type. An id that exists but belongs
    // to a view of another class therefore fails with ClassCastException instead of reaching the
    // break.
    missingId: {
      id = R.id.flipperNotification;
      ViewFlipper flipperNotification = ViewBindings.findChildViewById(rootView, id);
      if (flipperNotification == null) {
        break missingId;
      }

      id = R.id.ivTitleImage;
      ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. If only this view is missing, the five earlier ones are found and
      // discarded, and the message names tvTitleContent.
      id = R.id.tvTitleContent;
      CHomeMarketingHalfTrapeziumTagView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      return new ViewCustomHomeRollNotificationCardBinding((LinearLayout) rootView, flipperNotification, ivTitleImage, layoutCard, layoutTitle, tvTitle, tvTitleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
