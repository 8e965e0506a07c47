/*
 * Binds an inflated LinearLayout root to five required children: a BwvInfoView, a LinearLayout,
 * two TextView fields and a plain View. inflate loads the layout, optionally attaches it to a
 * parent, and passes the root to bind. bind resolves each ID in sequence and constructs the
 * binding only if all exist. Otherwise it throws NullPointerException with the first missing ID's
 * name, so callers never see a null field.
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
 * Typed handles to the views of the view_recruit_job_fair_detail_content_info layout.
 */
public final class ViewRecruitJobFairDetailContentInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from bind's cast, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BwvInfoView htmlContent;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvOutlink;

  /**
   * Declared as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vImageFade;

  private ViewRecruitJobFairDetailContentInfoBinding(@NonNull LinearLayout rootView, @NonNull BwvInfoView htmlContent, @NonNull LinearLayout llExpand, @NonNull TextView tvExpand, @NonNull TextView tvOutlink, @NonNull View vImageFade) {
    this.rootView = rootView;
    this.htmlContent = htmlContent;
    this.llExpand = llExpand;
    this.tvExpand = tvExpand;
    this.tvOutlink = tvOutlink;
    this.vImageFade = vImageFade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairDetailContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairDetailContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout params. Attachment is done below so
    // that bind sees the layout's own root.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_detail_content_info, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairDetailContentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so a break leaves the failing one there. If
    // htmlContent and llExpand resolve but tvExpand does not, the message names tvExpand.
    missingId: {
      id = R.id.htmlContent;
      // BwvInfoView is an app-defined class. The assignment cast requires the view with this ID to
      // be that class or a subclass, or ClassCastException is thrown here.
      BwvInfoView htmlContent = ViewBindings.findChildViewById(rootView, id);
      if (htmlContent == null) {
        break missingId;
      }

      id = R.id.llExpand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvOutlink;
      TextView tvOutlink = ViewBindings.findChildViewById(rootView, id);
      if (tvOutlink == null) {
        break missingId;
      }

      id = R.id.vImageFade;
      View vImageFade = ViewBindings.findChildViewById(rootView, id);
      if (vImageFade == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the root cast is applied only at this
      // point.
      return new ViewRecruitJobFairDetailContentInfoBinding((LinearLayout) rootView, htmlContent, llExpand, tvExpand, tvOutlink, vImageFade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
