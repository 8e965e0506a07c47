/*
 * Binds the views of the activity_recruit_position_detail layout to typed, final fields so screen
 * code can reach them directly. The inflate overloads create the tree from that resource and
 * always pass its root to bind. bind resolves nineteen child views by id, one after another, and
 * calls the private constructor only when every one of them was found. A null result at any step
 * stops the chain, and the id of that view is named in the NullPointerException that follows. The
 * root is cast to LinearLayout, so the layout must have one as its outermost element.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailEnterpriseInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailOtherInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailPositionDescView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailShimmerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_position_detail layout.
 */
public final class ActivityRecruitPositionDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, stored as a LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view type under this id; the other fields need
   * their exact declared type or a subclass.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final RecruitPositionDetailTitleBar titleBar;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final TextView hasDeliveredText;

  @NonNull
  public final TextView inAuditText;

  @NonNull
  public final TextView takenDownText;

  @NonNull
  public final RecruitHome2ResumeHintView resumeHintView;

  @NonNull
  public final LinearLayout editLayout;

  /**
   * Although named loadingView, this field holds a RecruitPositionDetailShimmerView; bind asks for
   * that type, so the view under this id must be one.
   */
  @NonNull
  public final RecruitPositionDetailShimmerView loadingView;

  @NonNull
  public final RecruitPositionDetailPositionDescView positionInfoView;

  @NonNull
  public final RecruitPositionDetailEnterpriseInfoView enterpriseView;

  @NonNull
  public final RecruitPositionDetailOtherInfoView positionContentView;

  @NonNull
  public final LinearLayout similarPositionLayout;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView editPositionText;

  @NonNull
  public final TextView similarPositionTitleText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final RecyclerView similarPositionRecycler;

  /**
   * Reached only from bind, after all nineteen lookups returned non-null views, so none of the
   * public fields can be null.
   */
  private ActivityRecruitPositionDetailBinding(@NonNull LinearLayout rootView, @NonNull View headerBackground, @NonNull RecruitPositionDetailTitleBar titleBar, @NonNull LinearLayout applyLayout, @NonNull TextView hasDeliveredText, @NonNull TextView inAuditText, @NonNull TextView takenDownText, @NonNull RecruitHome2ResumeHintView resumeHintView, @NonNull LinearLayout editLayout, @NonNull RecruitPositionDetailShimmerView loadingView, @NonNull RecruitPositionDetailPositionDescView positionInfoView, @NonNull RecruitPositionDetailEnterpriseInfoView enterpriseView, @NonNull RecruitPositionDetailOtherInfoView positionContentView, @NonNull LinearLayout similarPositionLayout, @NonNull TextView applyText, @NonNull TextView editPositionText, @NonNull TextView similarPositionTitleText, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollView scrollView, @NonNull RecyclerView similarPositionRecycler) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.titleBar = titleBar;
    this.applyLayout = applyLayout;
    this.hasDeliveredText = hasDeliveredText;
    this.inAuditText = inAuditText;
    this.takenDownText = takenDownText;
    this.resumeHintView = resumeHintView;
    this.editLayout = editLayout;
    this.loadingView = loadingView;
    this.positionInfoView = positionInfoView;
    this.enterpriseView = enterpriseView;
    this.positionContentView = positionContentView;
    this.similarPositionLayout = similarPositionLayout;
    this.applyText = applyText;
    this.editPositionText = editPositionText;
    this.similarPositionTitleText = similarPositionTitleText;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.similarPositionRecycler = similarPositionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitPositionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching: the root gets no layout params from a parent and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitPositionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the parent only lets it build layout params for the
    // root. Attaching is done by addView below, so a true attachToParent with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.activity_recruit_position_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout that lacks one of the nineteen ids fails here, right
    // after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitPositionDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after any early exit it holds the id that could not be resolved.
    int id;
    // Labeled block: each failed check breaks straight to the code after it, skipping the return.
    missingId: {
      id = R.id.headerBackground;
      // findChildViewById searches the subtree below rootView, not rootView itself; for a View
      // field any match is accepted.
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The match is cast to RecruitPositionDetailTitleBar; a different view type under this id
      // fails with ClassCastException here, not with the missing-view error.
      RecruitPositionDetailTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.applyLayout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.hasDeliveredText;
      // Three status texts are looked up in a row (hasDeliveredText, inAuditText, takenDownText);
      // all three must exist in the layout, whatever the screen later does with their visibility.
      TextView hasDeliveredText = ViewBindings.findChildViewById(rootView, id);
      if (hasDeliveredText == null) {
        break missingId;
      }

      id = R.id.inAuditText;
      TextView inAuditText = ViewBindings.findChildViewById(rootView, id);
      if (inAuditText == null) {
        break missingId;
      }

      id = R.id.takenDownText;
      TextView takenDownText = ViewBindings.findChildViewById(rootView, id);
      if (takenDownText == null) {
        break missingId;
      }

      id = R.id.resumeHintView;
      RecruitHome2ResumeHintView resumeHintView = ViewBindings.findChildViewById(rootView, id);
      if (resumeHintView == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // If the loadingView id points at a view that is not a RecruitPositionDetailShimmerView,
      // this assignment throws ClassCastException.
      RecruitPositionDetailShimmerView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.positionInfoView;
      RecruitPositionDetailPositionDescView positionInfoView = ViewBindings.findChildViewById(rootView, id);
      if (positionInfoView == null) {
        break missingId;
      }

      id = R.id.enterpriseView;
      RecruitPositionDetailEnterpriseInfoView enterpriseView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseView == null) {
        break missingId;
      }

      id = R.id.positionContentView;
      RecruitPositionDetailOtherInfoView positionContentView = ViewBindings.findChildViewById(rootView, id);
      if (positionContentView == null) {
        break missingId;
      }

      id = R.id.similarPositionLayout;
      LinearLayout similarPositionLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarPositionLayout == null) {
        break missingId;
      }

      id = R.id.applyText;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.editPositionText;
      TextView editPositionText = ViewBindings.findChildViewById(rootView, id);
      if (editPositionText == null) {
        break missingId;
      }

      id = R.id.similarPositionTitleText;
      TextView similarPositionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (similarPositionTitleText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.similarPositionRecycler;
      // Last lookup: only when this passes does control fall out of the checks to the return
      // below.
      RecyclerView similarPositionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (similarPositionRecycler == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; several TextView and
      // LinearLayout arguments share a type, so swapping two of them would still compile but bind
      // the wrong views. The root cast to LinearLayout happens only here.
      return new ActivityRecruitPositionDetailBinding((LinearLayout) rootView, headerBackground, titleBar, applyLayout, hasDeliveredText, inAuditText, takenDownText, resumeHintView, editLayout, loadingView, positionInfoView, enterpriseView, positionContentView, similarPositionLayout, applyText, editPositionText, similarPositionTitleText, refreshLayout, scrollView, similarPositionRecycler);
    }
    // Reached only through a break. For example, if editLayout is absent, the eight earlier
    // lookups succeed, id holds the editLayout id, and the message ends in ":id/editLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
