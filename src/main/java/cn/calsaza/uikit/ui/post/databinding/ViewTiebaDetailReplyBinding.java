/*
 * Wraps one inflated view_tieba_detail_reply tree and exposes its sixteen child views as typed
 * final fields, so callers need no repeated findViewById calls or casts. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up every child by id and stops with an
 * exception naming the first absent one; only when all are present does it call the private
 * constructor. After that the object just holds the references and adds no behaviour of its own.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.BwvInfoView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_detail_reply layout.
 */
public final class ViewTiebaDetailReplyBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the root to LinearLayout, so the layout's
   * top element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final CheckBox cbUp;

  @NonNull
  public final TextView tvUpCount;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as the custom BwvInfoView, so the view found under R.id.bwvContent must be of that
   * class; any other view type fails with ClassCastException inside bind.
   */
  @NonNull
  public final BwvInfoView bwvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvIpCity;

  @NonNull
  public final TextView tvReplyLabel;

  @NonNull
  public final ImageView commentCountView;

  @NonNull
  public final ImageView editView;

  @NonNull
  public final LinearLayout replyBoxLayout;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final TextView tvCommentHint;

  /**
   * Only bind calls this, after checking that every argument is non-null, so each public field is
   * set exactly once and is never null.
   */
  private ViewTiebaDetailReplyBinding(@NonNull LinearLayout rootView, @NonNull View viewDivider, @NonNull ImageView ivAvatar, @NonNull TextView tvUsername, @NonNull ImageView ivLevel, @NonNull CheckBox cbUp, @NonNull TextView tvUpCount, @NonNull TextView tvContent, @NonNull BwvInfoView bwvContent, @NonNull TextView tvTime, @NonNull TextView tvIpCity, @NonNull TextView tvReplyLabel, @NonNull ImageView commentCountView, @NonNull ImageView editView, @NonNull LinearLayout replyBoxLayout, @NonNull ImageView ivMyAvatar, @NonNull TextView tvCommentHint) {
    this.rootView = rootView;
    this.viewDivider = viewDivider;
    this.ivAvatar = ivAvatar;
    this.tvUsername = tvUsername;
    this.ivLevel = ivLevel;
    this.cbUp = cbUp;
    this.tvUpCount = tvUpCount;
    this.tvContent = tvContent;
    this.bwvContent = bwvContent;
    this.tvTime = tvTime;
    this.tvIpCity = tvIpCity;
    this.tvReplyLabel = tvReplyLabel;
    this.commentCountView = commentCountView;
    this.editView = editView;
    this.replyBoxLayout = replyBoxLayout;
    this.ivMyAvatar = ivMyAvatar;
    this.tvCommentHint = tvCommentHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to build
   * LayoutParams from, and the caller must attach the view itself.
   */
  @NonNull
  public static ViewTiebaDetailReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create LayoutParams for the root from the
    // parent's type without adding it. Attaching then happens only when asked, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_tieba_detail_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailReplyBinding bind(@NonNull View rootView) {
    // Each step assigns the id before searching. When a step breaks out, this variable therefore
    // still holds the id of the view that was missing.
    int id;
    // The labeled block stands in for nested ifs: any null lookup jumps past the return to the
    // throw below, so reaching the return means all sixteen views were found.
    missingId: {
      id = R.id.viewDivider;
      // Searches the descendants of rootView for the id. Steps run in field order, so if several
      // views are absent the error reports the first one in that order.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.cbUp;
      CheckBox cbUp = ViewBindings.findChildViewById(rootView, id);
      if (cbUp == null) {
        break missingId;
      }

      id = R.id.tvUpCount;
      TextView tvUpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.bwvContent;
      BwvInfoView bwvContent = ViewBindings.findChildViewById(rootView, id);
      if (bwvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvIpCity;
      TextView tvIpCity = ViewBindings.findChildViewById(rootView, id);
      if (tvIpCity == null) {
        break missingId;
      }

      id = R.id.tvReplyLabel;
      TextView tvReplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyLabel == null) {
        break missingId;
      }

      id = R.id.commentCountView;
      ImageView commentCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentCountView == null) {
        break missingId;
      }

      id = R.id.editView;
      ImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.replyBoxLayout;
      LinearLayout replyBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyBoxLayout == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.tvCommentHint;
      TextView tvCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentHint == null) {
        break missingId;
      }

      // The root itself needs no id lookup; it only has to pass the LinearLayout cast here.
      return new ViewTiebaDetailReplyBinding((LinearLayout) rootView, viewDivider, ivAvatar, tvUsername, ivLevel, cbUp, tvUpCount, tvContent, bwvContent, tvTime, tvIpCity, tvReplyLabel, commentCountView, editView, replyBoxLayout, ivMyAvatar, tvCommentHint);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:id/tvTime when tvTime is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning a binding with null fields,
    // which keeps the @NonNull promise of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
