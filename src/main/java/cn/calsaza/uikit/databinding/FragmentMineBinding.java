/*
 * Binds the fragment_mine layout, exposing two custom mine page views plus an exit-preview view
 * and a page container, all required. inflate creates the view without attaching it, attaches it
 * only on request, and hands it to bind. bind resolves the four ids in order and either builds the
 * binding or throws, naming the first absent id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.CustomBusinessMinePageView;
import cn.calsaza.uikit.ui.mine.widget.CustomMinePageView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_mine layout.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomBusinessMinePageView businessMineView;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View exitPreviewButton;

  @NonNull
  public final CustomMinePageView mineView;

  /**
   * Also plain View; callers that need ViewGroup methods must cast.
   */
  @NonNull
  public final View pageContainer;

  /**
   * Private; only bind constructs instances, after all four lookups have returned non-null views.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull CustomBusinessMinePageView businessMineView, @NonNull View exitPreviewButton, @NonNull CustomMinePageView mineView, @NonNull View pageContainer) {
    this.rootView = rootView;
    this.businessMineView = businessMineView;
    this.exitPreviewButton = exitPreviewButton;
    this.mineView = mineView;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.businessMineView;
      // Unchecked generic cast: a view of another class under this id throws ClassCastException
      // here rather than breaking out.
      CustomBusinessMinePageView businessMineView = ViewBindings.findChildViewById(rootView, id);
      if (businessMineView == null) {
        break missingId;
      }

      id = R.id.exitPreviewButton;
      View exitPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (exitPreviewButton == null) {
        break missingId;
      }

      id = R.id.mineView;
      CustomMinePageView mineView = ViewBindings.findChildViewById(rootView, id);
      if (mineView == null) {
        break missingId;
      }

      id = R.id.pageContainer;
      View pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, businessMineView, exitPreviewButton, mineView, pageContainer);
    }
    // Example: if mineView is absent, the first two lookups succeed and the message names the
    // mineView id; pageContainer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
