/*
 * Wraps a view tree rooted at a FrameLayout and exposes twenty-two child views as final fields,
 * including a BridgeWebView, three CheckBoxes, two RecyclerViews and a TiebaTipLayout. The two
 * inflate overloads inflate the layout without letting the inflater attach it, add it to the
 * parent when asked, and hand the root to bind. bind searches for each child in field order and
 * records the ID being searched before every lookup. On the first null it leaves a labeled block
 * to throw a NullPointerException naming that ID. Because the constructor is private, an instance
 * exists only after all twenty-two lookups succeeded.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaTipLayout;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_detail_info layout.
 */
public final class ViewTiebaDetailInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvPublishInfo;

  @NonNull
  public final CheckBox cbFollow;

  /**
   * Typed as BridgeWebView, so the lookup at R.id.webView fails with ClassCastException if the
   * layout puts another view type there.
   */
  @NonNull
  public final BridgeWebView webView;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final CheckBox cbUp;

  @NonNull
  public final TextView tvUpCount;

  @NonNull
  public final CheckBox cbCollect;

  @NonNull
  public final TextView tvCollect;

  /**
   * A LinearLayout despite the btn prefix, while btnReward below is a TextView; the types here
   * follow the layout, not the names.
   */
  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView btnReward;

  /**
   * rvPraise and rvUp are two separate RecyclerViews; this class sets no adapter or layout manager
   * on either.
   */
  @NonNull
  public final RecyclerView rvPraise;

  @NonNull
  public final TextView tvPraiseHint;

  @NonNull
  public final RecyclerView rvUp;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvReport;

  /**
   * The final field of the lookup sequence; its type is a project widget, so the layout must use
   * that class at this ID.
   */
  @NonNull
  public final TiebaTipLayout tipLayout;

  /**
   * Parameter order matches both the field order and the lookup order in bind. Many parameters
   * share the type TextView, so swapping two still compiles but binds the wrong views; a new view
   * has to be added consistently in all three places.
   */
  private ViewTiebaDetailInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivAvatar, @NonNull TextView tvUsername, @NonNull TextView tvPublishInfo, @NonNull CheckBox cbFollow, @NonNull BridgeWebView webView, @NonNull TextView tvBrowse, @NonNull CheckBox cbUp, @NonNull TextView tvUpCount, @NonNull CheckBox cbCollect, @NonNull TextView tvCollect, @NonNull LinearLayout btnShare, @NonNull TextView tvShare, @NonNull LinearLayout layoutCard, @NonNull TextView tvPraise, @NonNull TextView btnReward, @NonNull RecyclerView rvPraise, @NonNull TextView tvPraiseHint, @NonNull RecyclerView rvUp, @NonNull TextView tvDisclaimer, @NonNull TextView tvReport, @NonNull TiebaTipLayout tipLayout) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivAvatar = ivAvatar;
    this.tvUsername = tvUsername;
    this.tvPublishInfo = tvPublishInfo;
    this.cbFollow = cbFollow;
    this.webView = webView;
    this.tvBrowse = tvBrowse;
    this.cbUp = cbUp;
    this.tvUpCount = tvUpCount;
    this.cbCollect = cbCollect;
    this.tvCollect = tvCollect;
    this.btnShare = btnShare;
    this.tvShare = tvShare;
    this.layoutCard = layoutCard;
    this.tvPraise = tvPraise;
    this.btnReward = btnReward;
    this.rvPraise = rvPraise;
    this.tvPraiseHint = tvPraiseHint;
    this.rvUp = rvUp;
    this.tvDisclaimer = tvDisclaimer;
    this.tvReport = tvReport;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent while
    // keeping root as the layout's own FrameLayout, which bind casts.
    View root = inflater.inflate(R.layout.view_tieba_detail_info, parent, false);
    // Requires a non-null parent; a null one with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each lookup so that a break leaves it holding the missing view's ID.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.tvPublishInfo;
      TextView tvPublishInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishInfo == null) {
        break missingId;
      }

      id = R.id.cbFollow;
      CheckBox cbFollow = ViewBindings.findChildViewById(rootView, id);
      if (cbFollow == null) {
        break missingId;
      }

      // If webView is the only missing view, the five earlier lookups succeed, the block breaks
      // with id equal to R.id.webView, and the later sixteen views are never searched.
      id = R.id.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.tvBrowse;
      TextView tvBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowse == null) {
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

      id = R.id.cbCollect;
      CheckBox cbCollect = ViewBindings.findChildViewById(rootView, id);
      if (cbCollect == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.btnReward;
      TextView btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.rvPraise;
      RecyclerView rvPraise = ViewBindings.findChildViewById(rootView, id);
      if (rvPraise == null) {
        break missingId;
      }

      id = R.id.tvPraiseHint;
      TextView tvPraiseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseHint == null) {
        break missingId;
      }

      id = R.id.rvUp;
      RecyclerView rvUp = ViewBindings.findChildViewById(rootView, id);
      if (rvUp == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The last lookup; only after it succeeds is the instance built.
      id = R.id.tipLayout;
      TiebaTipLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // An unchecked cast, so a root that is not a FrameLayout throws ClassCastException after all
      // lookups passed.
      return new ViewTiebaDetailInfoBinding((FrameLayout) rootView, tvTitle, ivAvatar, tvUsername, tvPublishInfo, cbFollow, webView, tvBrowse, cbUp, tvUpCount, cbCollect, tvCollect, btnShare, tvShare, layoutCard, tvPraise, btnReward, rvPraise, tvPraiseHint, rvUp, tvDisclaimer, tvReport, tipLayout);
    }
    // getResourceName yields a package:id/name string, so the message names the view rather than
    // printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
