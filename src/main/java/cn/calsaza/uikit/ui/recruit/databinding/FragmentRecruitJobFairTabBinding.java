/*
 * Ties the fragment_recruit_job_fair_tab layout, rooted at a LinearLayout, to seven public final
 * fields: four TextViews, one RecyclerView and two plain Views. bind looks the IDs up in the order
 * i, h, f, g, e, d, c, the same order the constructor takes them. It returns a binding only if
 * every one is present, and otherwise throws a NullPointerException naming the first absent ID.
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
 * Typed handles to the views of the fragment_recruit_job_fair_tab layout.
 */
public final class FragmentRecruitJobFairTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final RecyclerView e;

  /**
   * d and c are typed only as View, so bind accepts any widget class under those IDs.
   */
  @NonNull
  public final View d;

  @NonNull
  public final View c;

  /**
   * i, h, f and g are all TextViews, so an argument swapped among them would still compile. bind
   * passes them in parameter order.
   */
  private FragmentRecruitJobFairTabBinding(@NonNull LinearLayout rootView, @NonNull TextView i, @NonNull TextView h, @NonNull TextView f, @NonNull TextView g, @NonNull RecyclerView e, @NonNull View d, @NonNull View c) {
    this.rootView = rootView;
    this.i = i;
    this.h = h;
    this.f = f;
    this.g = g;
    this.e = e;
    this.d = d;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitJobFairTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitJobFairTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation limits parent to supplying layout parameters. addView below
    // attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recruit_job_fair_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitJobFairTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order decides which ID is reported when several are absent. With both h and c
      // missing, the break after h fires first and the message names h.
      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new FragmentRecruitJobFairTabBinding((LinearLayout) rootView, i, h, f, g, e, d, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
