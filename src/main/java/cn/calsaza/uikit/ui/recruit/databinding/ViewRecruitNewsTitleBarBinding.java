/*
 * Inflates or binds the news title bar layout, which holds a HotSearchFlipper, a back icon, a
 * title text view, an all-channel text view, and titleLayout and searchLayout containers. Both
 * inflate overloads pass the inflated root to bind. bind resolves the six ids in order and throws
 * a NullPointerException naming the first id it cannot find. Each found view is stored in a final
 * public field, so the references stay tied to the view tree bind was given.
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

import cn.calsaza.uikit.ui.widget.HotSearchFlipper;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_news_title_bar layout.
 */
public final class ViewRecruitNewsTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HotSearchFlipper hotSearchView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvAllChannel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout searchLayout;

  private ViewRecruitNewsTitleBarBinding(@NonNull LinearLayout rootView, @NonNull HotSearchFlipper hotSearchView, @NonNull LinearLayout titleLayout, @NonNull TextView tvAllChannel, @NonNull TextView tvTitle, @NonNull ImageView ivBack, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.hotSearchView = hotSearchView;
    this.titleLayout = titleLayout;
    this.tvAllChannel = tvAllChannel;
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitNewsTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the call returns this layout's root, which bind requires,
    // rather than the parent.
    View root = inflater.inflate(R.layout.view_recruit_news_title_bar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitNewsTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run hotSearchView, titleLayout, tvAllChannel, tvTitle, ivBack, searchLayout; if only
    // ivBack is missing, four lookups succeed first and the exception names ivBack.
    missingId: {
      id = R.id.hotSearchView;
      // The generic lookup result is cast to HotSearchFlipper at assignment, so a view with this
      // id of another class throws ClassCastException rather than reaching the missing-id path.
      HotSearchFlipper hotSearchView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAllChannel;
      TextView tvAllChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChannel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; bind on any other view throws ClassCastException here.
      return new ViewRecruitNewsTitleBarBinding((LinearLayout) rootView, hotSearchView, titleLayout, tvAllChannel, tvTitle, ivBack, searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
