/*
 * Holds the fragment_recruit_news_tab layout's LinearLayout root plus a TextView d and a
 * RecyclerView c. inflate builds the tree and hands it to bind. bind requires both IDs and throws
 * a NullPointerException naming the first absent one.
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
 * Typed handles to the views of the fragment_recruit_news_tab layout.
 */
public final class FragmentRecruitNewsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView d;

  @NonNull
  public final RecyclerView c;

  private FragmentRecruitNewsTabBinding(@NonNull LinearLayout rootView, @NonNull TextView d, @NonNull RecyclerView c) {
    this.rootView = rootView;
    this.d = d;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters from the XML are not applied and the
    // returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recruit_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitNewsTabBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If d is absent, the break skips the search for c and id
    // still holds R.id.d for the error message.
    missingId: {
      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      return new FragmentRecruitNewsTabBinding((LinearLayout) rootView, d, c);
    }
    // getResourceName renders the failing ID as its package:type/entry resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
