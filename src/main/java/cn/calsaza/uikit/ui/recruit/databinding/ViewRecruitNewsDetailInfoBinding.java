/*
 * Inflates or binds the news detail info layout, which has a BwvInfoView for content and four text
 * views for title, type, source and browse count. Both inflate overloads hand the inflated root to
 * bind. bind resolves the five ids in declaration order and only then calls the private
 * constructor, so a built instance never holds a null field. A missing id raises a
 * NullPointerException carrying that id's resource name.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.BwvInfoView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_news_detail_info layout.
 */
public final class ViewRecruitNewsDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BwvInfoView contentView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvBrowseCount;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private ViewRecruitNewsDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull BwvInfoView contentView, @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull TextView tvSource, @NonNull TextView tvBrowseCount) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvSource = tvSource;
    this.tvBrowseCount = tvBrowseCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitNewsDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params to the
    // root while still returning the root itself.
    View root = inflater.inflate(R.layout.view_recruit_news_detail_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitNewsDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // contentView is checked first, so when it and tvTitle are both absent the error names
    // contentView only.
    missingId: {
      id = R.id.contentView;
      BwvInfoView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvBrowseCount;
      TextView tvBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseCount == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new ViewRecruitNewsDetailInfoBinding((LinearLayout) rootView, contentView, tvTitle, tvType, tvSource, tvBrowseCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
