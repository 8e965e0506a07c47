/*
 * Inflates or binds the news detail title bar, exposing a back image, a right-side image and a
 * title text view. bind checks btnBack, btnRight and tvTitle in that order and builds the binding
 * only if all three resolve. Otherwise it throws a NullPointerException naming the first missing
 * id. getRoot returns the bar's root typed as LinearLayout.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_news_detail_titlebar layout.
 */
public final class ViewRecruitNewsDetailTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final TextView tvTitle;

  private ViewRecruitNewsDetailTitlebarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView btnRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsDetailTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no container layout params; whoever adds it later decides
    // its placement.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitNewsDetailTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.view_recruit_news_detail_titlebar, parent, false);
    // Needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitNewsDetailTitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewRecruitNewsDetailTitlebarBinding((LinearLayout) rootView, btnBack, btnRight, tvTitle);
    }
    // Reached only through a break, so id holds the lookup that returned null, for example
    // R.id.btnRight if only the right button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
