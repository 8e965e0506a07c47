/*
 * Holds direct references to six descendant views of a RelativeLayout-rooted tree, found once by
 * id so callers need no repeated lookups. Both inflate overloads end in bind, and bind is the only
 * place the private constructor runs. bind either returns an instance with every field set or
 * throws, so each public field is non-null once an instance exists.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_recruit_news layout.
 */
public final class RecyclerItemRecruitNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvBrowseCount;

  private RecyclerItemRecruitNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage, @NonNull LinearLayout infoLayout, @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull TextView tvPublishDate, @NonNull TextView tvBrowseCount) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.infoLayout = infoLayout;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvPublishDate = tvPublishDate;
    this.tvBrowseCount = tvBrowseCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's layout params from it.
    // Attaching is left to the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_recruit_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitNewsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block because the locals inside it go out of scope at the
    // break, and this id is the value the error message reports.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if tvType and
    // tvBrowseCount are both absent, the break leaves id at R.id.tvType, and the last two views
    // are never searched.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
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

      id = R.id.tvPublishDate;
      TextView tvPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tvBrowseCount;
      TextView tvBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseCount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if bind was
      // handed a root that is not a RelativeLayout.
      return new RecyclerItemRecruitNewsBinding((RelativeLayout) rootView, ivImage, infoLayout, tvTitle, tvType, tvPublishDate, tvBrowseCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
