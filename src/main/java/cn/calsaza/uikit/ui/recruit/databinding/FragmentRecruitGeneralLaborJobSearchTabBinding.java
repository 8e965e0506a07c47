/*
 * Gives typed, final access to the views of the fragment_recruit_general_labor_job_search_tab
 * layout, whose root is a LinearLayout. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up four child IDs in turn and only then calls the private constructor. A
 * returned binding therefore never holds a null view, because the first absent ID ends binding
 * with a NullPointerException that names it.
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

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_recruit_general_labor_job_search_tab layout.
 */
public final class FragmentRecruitGeneralLaborJobSearchTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView e;

  @NonNull
  public final RecyclerView d;

  @NonNull
  public final ConsecutiveScrollView b;

  @NonNull
  public final RecyclerView c;

  /**
   * Private, so bind is the only way in, and bind calls it only after all four lookups have
   * returned non-null views.
   */
  private FragmentRecruitGeneralLaborJobSearchTabBinding(@NonNull LinearLayout rootView, @NonNull TextView e, @NonNull RecyclerView d, @NonNull ConsecutiveScrollView b, @NonNull RecyclerView c) {
    this.rootView = rootView;
    this.e = e;
    this.d = d;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitGeneralLaborJobSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout parameters
    // against, so they are dropped and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitGeneralLaborJobSearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. The
    // addView below attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recruit_general_labor_job_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitGeneralLaborJobSearchTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a labeled break leaves it holding the ID that failed and
    // skips every later lookup.
    missingId: {
      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      RecyclerView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      ConsecutiveScrollView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      return new FragmentRecruitGeneralLaborJobSearchTabBinding((LinearLayout) rootView, e, d, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
