/*
 * Binds the view_mine_sticky_top_bar layout, whose LinearLayout root contains an avatar ImageView,
 * a RecyclerView, several TextViews and a plain View. Both inflate overloads create the root and
 * pass it to bind. bind finds each of the six children beneath the root in a fixed order, then
 * stores them in final fields. A layout lacking any of them yields a NullPointerException naming
 * the first missing id rather than a partly filled object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_sticky_top_bar layout.
 */
public final class ViewMineStickyTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View layoutStickyTop;

  /**
   * Bound as a TextView although the name reads like a container. The view with this id must be a
   * TextView for bind to succeed.
   */
  @NonNull
  public final TextView layoutUserInfo;

  @NonNull
  public final RecyclerView rvStickyBtn;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStickyTitle;

  private ViewMineStickyTopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull View layoutStickyTop, @NonNull TextView layoutUserInfo, @NonNull RecyclerView rvStickyBtn, @NonNull TextView tvNickname, @NonNull TextView tvStickyTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutStickyTop = layoutStickyTop;
    this.layoutUserInfo = layoutUserInfo;
    this.rvStickyBtn = rvStickyBtn;
    this.tvNickname = tvNickname;
    this.tvStickyTitle = tvStickyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineStickyTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineStickyTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. addView handles it only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_mine_sticky_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineStickyTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from ivAvatar through tvStickyTitle in alphabetical order. For example, with
    // layoutUserInfo absent, id equals R.id.layoutUserInfo at the break, and the later ids are
    // never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutStickyTop;
      View layoutStickyTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutStickyTop == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      TextView layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.rvStickyBtn;
      RecyclerView rvStickyBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvStickyBtn == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvStickyTitle;
      TextView tvStickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyTitle == null) {
        break missingId;
      }

      // All six views exist, so the root is cast to LinearLayout and wrapped. A different root
      // class fails with ClassCastException here.
      return new ViewMineStickyTopBarBinding((LinearLayout) rootView, ivAvatar, layoutStickyTop, layoutUserInfo, rvStickyBtn, tvNickname, tvStickyTitle);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
