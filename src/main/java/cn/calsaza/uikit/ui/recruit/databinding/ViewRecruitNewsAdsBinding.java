/*
 * Inflates or binds the news-ads layout and keeps final references to its two AdvTagLayout
 * children, adViewFirst and adViewSecond. Both inflate overloads end in bind. bind looks the two
 * ids up in order and throws a NullPointerException naming the first one it cannot find.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_news_ads layout.
 */
public final class ViewRecruitNewsAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdvTagLayout adViewFirst;

  @NonNull
  public final AdvTagLayout adViewSecond;

  private ViewRecruitNewsAdsBinding(@NonNull LinearLayout rootView, @NonNull AdvTagLayout adViewFirst, @NonNull AdvTagLayout adViewSecond) {
    this.rootView = rootView;
    this.adViewFirst = adViewFirst;
    this.adViewSecond = adViewSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitNewsAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root; attaching happens below,
    // and only then must parent be non-null.
    View root = inflater.inflate(R.layout.view_recruit_news_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitNewsAdsBinding bind(@NonNull View rootView) {
    int id;
    // If adViewFirst is found but adViewSecond is not, the second break leaves id at
    // R.id.adViewSecond, and the exception message ends with id/adViewSecond.
    missingId: {
      id = R.id.adViewFirst;
      AdvTagLayout adViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (adViewFirst == null) {
        break missingId;
      }

      id = R.id.adViewSecond;
      AdvTagLayout adViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (adViewSecond == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException here.
      return new ViewRecruitNewsAdsBinding((LinearLayout) rootView, adViewFirst, adViewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
