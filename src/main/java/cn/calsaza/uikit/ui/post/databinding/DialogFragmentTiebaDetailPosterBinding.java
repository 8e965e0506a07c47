/*
 * Finds the eight views of dialog_fragment_tieba_detail_poster below a RelativeLayout root. Both
 * inflate overloads end in bind. bind checks each ID in a fixed order and constructs the binding
 * only if all are present; otherwise it throws naming the first one missing.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailPosterView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_tieba_detail_poster layout.
 */
public final class DialogFragmentTiebaDetailPosterBinding implements ViewBinding {
  /**
   * The root stays private behind getRoot; the eight child views are public final and set once.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two fields share the type TiebaDetailPosterView; bind fills each from its own ID, so they are
   * separate views.
   */
  @NonNull
  public final TiebaDetailPosterView previewRenderView;

  @NonNull
  public final TiebaDetailPosterView posterRenderView;

  /**
   * Typed as a plain View, so any view class placed under this ID passes the lookup.
   */
  @NonNull
  public final View gradientMask;

  @NonNull
  public final FrameLayout posterContainer;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
   */
  private DialogFragmentTiebaDetailPosterBinding(@NonNull RelativeLayout rootView, @NonNull TiebaDetailPosterView previewRenderView, @NonNull TiebaDetailPosterView posterRenderView, @NonNull View gradientMask, @NonNull FrameLayout posterContainer, @NonNull ImageView posterImage, @NonNull LoadingView loadingView, @NonNull TextView saveButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.previewRenderView = previewRenderView;
    this.posterRenderView = posterRenderView;
    this.gradientMask = gradientMask;
    this.posterContainer = posterContainer;
    this.posterImage = posterImage;
    this.loadingView = loadingView;
    this.saveButton = saveButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTiebaDetailPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to build LayoutParams
    // from, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTiebaDetailPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, which runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_tieba_detail_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTiebaDetailPosterBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up so that after a break it names the missing view.
    int id;
    // A break from any check skips the return and reaches the throw.
    missingId: {
      id = R.id.previewRenderView;
      // findChildViewById looks below the root only, so an ID on the root itself would count as
      // missing.
      TiebaDetailPosterView previewRenderView = ViewBindings.findChildViewById(rootView, id);
      if (previewRenderView == null) {
        break missingId;
      }

      id = R.id.posterRenderView;
      TiebaDetailPosterView posterRenderView = ViewBindings.findChildViewById(rootView, id);
      if (posterRenderView == null) {
        break missingId;
      }

      id = R.id.gradientMask;
      View gradientMask = ViewBindings.findChildViewById(rootView, id);
      if (gradientMask == null) {
        break missingId;
      }

      id = R.id.posterContainer;
      FrameLayout posterContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterContainer == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root that is not a RelativeLayout makes
      // the cast throw ClassCastException.
      return new DialogFragmentTiebaDetailPosterBinding((RelativeLayout) rootView, previewRenderView, posterRenderView, gradientMask, posterContainer, posterImage, loadingView, saveButton, closeButton);
    }
    // Example: if both loadingView and saveButton are absent, loadingView is checked first, so id
    // is R.id.loadingView and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
