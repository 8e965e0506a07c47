/*
 * Binds a layout rooted in a LinearLayout to four required views: a nested LinearLayout, a
 * RecyclerView and two TextViews. Both inflate overloads go through bind, which checks every id
 * before calling the private constructor, so each instance holds non-null fields. getRoot returns
 * the tree to display.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_recruit_enterprise_available_position_tab layout.
 */
public final class FragmentRecruitEnterpriseAvailablePositionTabBinding implements ViewBinding {
  /**
   * Distinct from generatePosterLayout, which is a LinearLayout located beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout generatePosterLayout;

  /**
   * Only the view handle; nothing here attaches an adapter or a layout manager to it.
   */
  @NonNull
  public final RecyclerView positionRecyclerView;

  @NonNull
  public final TextView noMoreText;

  @NonNull
  public final TextView generatePosterText;

  private FragmentRecruitEnterpriseAvailablePositionTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout generatePosterLayout, @NonNull RecyclerView positionRecyclerView, @NonNull TextView noMoreText, @NonNull TextView generatePosterText) {
    this.rootView = rootView;
    this.generatePosterLayout = generatePosterLayout;
    this.positionRecyclerView = positionRecyclerView;
    this.noMoreText = noMoreText;
    this.generatePosterText = generatePosterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitEnterpriseAvailablePositionTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitEnterpriseAvailablePositionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False so that the inflater returns the layout root for bind. Attachment, if requested,
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recruit_enterprise_available_position_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitEnterpriseAvailablePositionTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and stop at the first missing view. Example: if only
    // generatePosterText is absent, the first three lookups succeed and id ends as
    // R.id.generatePosterText.
    missingId: {
      id = R.id.generatePosterLayout;
      LinearLayout generatePosterLayout = ViewBindings.findChildViewById(rootView, id);
      if (generatePosterLayout == null) {
        break missingId;
      }

      id = R.id.positionRecyclerView;
      RecyclerView positionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (positionRecyclerView == null) {
        break missingId;
      }

      id = R.id.noMoreText;
      TextView noMoreText = ViewBindings.findChildViewById(rootView, id);
      if (noMoreText == null) {
        break missingId;
      }

      id = R.id.generatePosterText;
      TextView generatePosterText = ViewBindings.findChildViewById(rootView, id);
      if (generatePosterText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentRecruitEnterpriseAvailablePositionTabBinding((LinearLayout) rootView, generatePosterLayout, positionRecyclerView, noMoreText, generatePosterText);
    }
    // Turns the failed id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
