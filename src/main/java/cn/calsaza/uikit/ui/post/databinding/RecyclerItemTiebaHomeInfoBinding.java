/*
 * Binds recycler_item_tieba_home_info, whose FrameLayout root holds a card LinearLayout and twelve
 * more required views, including a MixedContentTextView, an ExpandableContentTextView and a
 * TiebaListImageContainer. The inflate overloads create the tree from the layout and pass it to
 * bind. bind resolves all thirteen ids in a fixed order and calls the private constructor only
 * when each is found. A missing id ends the lookup at once and throws a NullPointerException
 * naming it, so callers get either a complete binding or an exception.
 */
package cn.calsaza.uikit.ui.post.databinding;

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

import cn.calsaza.uikit.ui.post.widget.ExpandableContentTextView;
import cn.calsaza.uikit.ui.post.widget.TiebaListImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_tieba_home_info layout.
 */
public final class RecyclerItemTiebaHomeInfoBinding implements ViewBinding {
  /**
   * Root of the item tree; bind casts its argument to FrameLayout, so a layout with any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is set once from the bind lookup of the matching id and is non-null
   * in any built instance.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView publishDateText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final MixedContentTextView titleText;

  @NonNull
  public final ExpandableContentTextView contentText;

  @NonNull
  public final TiebaListImageContainer mediaView;

  @NonNull
  public final TextView clickCountText;

  @NonNull
  public final TextView replyCountText;

  @NonNull
  public final LinearLayout upLayout;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final TextView upCountText;

  /**
   * Private, so instances come only from bind, which passes the thirteen views in the same order
   * as the fields.
   */
  private RecyclerItemTiebaHomeInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardLayout, @NonNull ImageView avatarImage, @NonNull TextView usernameText, @NonNull TextView publishDateText, @NonNull TextView typeText, @NonNull MixedContentTextView titleText, @NonNull ExpandableContentTextView contentText, @NonNull TiebaListImageContainer mediaView, @NonNull TextView clickCountText, @NonNull TextView replyCountText, @NonNull LinearLayout upLayout, @NonNull ImageView upIcon, @NonNull TextView upCountText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.avatarImage = avatarImage;
    this.usernameText = usernameText;
    this.publishDateText = publishDateText;
    this.typeText = typeText;
    this.titleText = titleText;
    this.contentText = contentText;
    this.mediaView = mediaView;
    this.clickCountText = clickCountText;
    this.replyCountText = replyCountText;
    this.upLayout = upLayout;
    this.upIcon = upIcon;
    this.upCountText = upCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root receives no layout params from a parent; use the three-argument
   * overload with the target parent when those are needed.
   */
  @NonNull
  public static RecyclerItemTiebaHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the check below, which calls addView on parent and so
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_tieba_home_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaHomeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block past the return; because id is assigned before
    // every lookup, it then names the first absent view. For example, a tree with cardLayout,
    // avatarImage and usernameText but no publishDateText stops at the fourth check and reports
    // publishDateText.
    missingId: {
      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.usernameText;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.publishDateText;
      TextView publishDateText = ViewBindings.findChildViewById(rootView, id);
      if (publishDateText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MixedContentTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      ExpandableContentTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.mediaView;
      TiebaListImageContainer mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.clickCountText;
      TextView clickCountText = ViewBindings.findChildViewById(rootView, id);
      if (clickCountText == null) {
        break missingId;
      }

      id = R.id.replyCountText;
      TextView replyCountText = ViewBindings.findChildViewById(rootView, id);
      if (replyCountText == null) {
        break missingId;
      }

      id = R.id.upLayout;
      LinearLayout upLayout = ViewBindings.findChildViewById(rootView, id);
      if (upLayout == null) {
        break missingId;
      }

      id = R.id.upIcon;
      ImageView upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      id = R.id.upCountText;
      TextView upCountText = ViewBindings.findChildViewById(rootView, id);
      if (upCountText == null) {
        break missingId;
      }

      // Only reached once all thirteen views are non-null.
      return new RecyclerItemTiebaHomeInfoBinding((FrameLayout) rootView, cardLayout, avatarImage, usernameText, publishDateText, typeText, titleText, contentText, mediaView, clickCountText, replyCountText, upLayout, upIcon, upCountText);
    }
    // getResourceName converts the recorded numeric id into its resource name for the message;
    // later ids are never checked, so at most one missing view is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
