/*
 * Holds typed references to the root RelativeLayout of the resold info activity layout and to
 * twenty-three views inside it. These include a check box, four images, two frames, seven text
 * views, a panel, a recycler view, a refresh layout, detail and message views, and a divider. Both
 * inflate overloads finish in bind, which looks up the views one at a time in a fixed order and
 * builds the object only when every lookup succeeds; otherwise it throws with the first missing
 * ID. The constructor takes the views in bind's lookup order, not in field order.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.resold.widget.ResoldInfoDetailView;
import cn.calsaza.uikit.ui.resold.widget.ResoldInfoMessageView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import app.res2.LayoutRes2;

public final class ActivityResoldInfoBinding implements ViewBinding {

    /**
     * Filled from IdRes.infoCheckBox, which is the first ID bind checks.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ResoldInfoDetailView detailView;

    /**
     * A plain View found under IdRes.dividerView. It is the last lookup, so it is only searched
     * once every other view has been found.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView fifthText;

    /**
     * The four images map in order to IdRes.infoFirstImage through IdRes.infoFourthImage.
     */
    @NonNull
    public final ImageView firstImage;

    /**
     * firstFrame and secondFrame come from IdRes.infoFirstFrame and IdRes.infoSecondFrame.
     */
    @NonNull
    public final FrameLayout firstFrame;

    /**
     * The seven text fields map in order to IdRes.infoFirstText through IdRes.infoSeventhText.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final LoadingFooter loadingFooter;

    @NonNull
    public final ResoldInfoMessageView messageView;

    /**
     * A second RelativeLayout, separate from the root and found under IdRes.infoPanelLayout. In
     * the constructor it is the parameter relativeLayout2, while relativeLayout is the root.
     */
    @NonNull
    public final RelativeLayout panelLayout;

    /**
     * A GlideRecyclerView found under IdRes.recyclerView; the cast in bind fails if the layout
     * holds a plain RecyclerView there.
     */
    @NonNull
    public final GlideRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Private and returned by getRoot; it is the exact view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Found under IdRes.scrollView. The other bindings in this package use the same ID name, and
     * each lookup is limited to its own root.
     */
    @NonNull
    public final ConsecutiveScrollView scrollView;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ModuleTitleBar titleBar;

    /**
     * Many parameters share a type: four ImageView, seven TextView, two FrameLayout and two
     * RelativeLayout. Values are assigned purely by position, so reordering same-typed arguments
     * in bind would compile and silently mix up the fields.
     */
    private ActivityResoldInfoBinding(@NonNull RelativeLayout relativeLayout, @NonNull CheckBox checkBox, @NonNull ConsecutiveScrollView consecutiveScrollView, @NonNull LoadingFooter loadingFooter, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull RelativeLayout relativeLayout2, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ModuleTitleBar moduleTitleBar, @NonNull GlideRecyclerView glideRecyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull ResoldInfoDetailView resoldInfoDetailView, @NonNull ResoldInfoMessageView resoldInfoMessageView, @NonNull View view) {
        this.rootLayout = relativeLayout;
        this.checkBox = checkBox;
        this.scrollView = consecutiveScrollView;
        this.loadingFooter = loadingFooter;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.fourthImage = imageView4;
        this.panelLayout = relativeLayout2;
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
        this.titleBar = moduleTitleBar;
        this.recyclerView = glideRecyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        this.fifthText = textView5;
        this.sixthText = textView6;
        this.seventhText = textView7;
        this.detailView = resoldInfoDetailView;
        this.messageView = resoldInfoMessageView;
        this.dividerView = view;
    }

    @NonNull
    public static ActivityResoldInfoBinding bind(@NonNull View view) {
        // Declared outside the nesting because it is assigned inside the final condition rather
        // than in a separate statement.
        View dividerView;
        // id is updated before every lookup, so when the chain stops it holds the ID that failed.
        // For example, if infoThirdText is absent, id equals IdRes.infoThirdText when the throw
        // runs, and the fourth through seventh texts, detail, message and divider views are never
        // searched.
        int id = IdRes.infoCheckBox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = IdRes.scrollView;
            ConsecutiveScrollView consecutiveScrollView = (ConsecutiveScrollView) ViewBindings.findChildViewById(view, id);
            if (consecutiveScrollView != null) {
                id = IdRes.loadingFooter;
                LoadingFooter loadingFooter = (LoadingFooter) ViewBindings.findChildViewById(view, id);
                if (loadingFooter != null) {
                    // The images are checked first through fourth, so a layout missing both the
                    // second and the fourth image reports only the second.
                    id = IdRes.infoFirstImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = IdRes.infoSecondImage;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = IdRes.infoThirdImage;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                id = IdRes.infoFourthImage;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView4 != null) {
                                    // This local relativeLayout is the panel, passed as the
                                    // constructor's relativeLayout2; the root is the cast of view
                                    // in the return statement.
                                    id = IdRes.infoPanelLayout;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (relativeLayout != null) {
                                        id = IdRes.infoFirstFrame;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (frameLayout != null) {
                                            id = IdRes.infoSecondFrame;
                                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (frameLayout2 != null) {
                                                id = IdRes.titleBar;
                                                ModuleTitleBar moduleTitleBar = (ModuleTitleBar) ViewBindings.findChildViewById(view, id);
                                                if (moduleTitleBar != null) {
                                                    // The cast requires this ID to resolve to a
                                                    // GlideRecyclerView or a subclass of it.
                                                    id = IdRes.recyclerView;
                                                    GlideRecyclerView glideRecyclerView = (GlideRecyclerView) ViewBindings.findChildViewById(view, id);
                                                    if (glideRecyclerView != null) {
                                                        id = IdRes.refreshLayout;
                                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                        if (smartRefreshLayout != null) {
                                                            id = IdRes.infoFirstText;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView != null) {
                                                                id = IdRes.infoSecondText;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView2 != null) {
                                                                    id = IdRes.infoThirdText;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (textView3 != null) {
                                                                        id = IdRes.infoFourthText;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView4 != null) {
                                                                            id = IdRes.infoFifthText;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (textView5 != null) {
                                                                                id = IdRes.infoSixthText;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (textView6 != null) {
                                                                                    id = IdRes.infoSeventhText;
                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textView7 != null) {
                                                                                        // Detail, message and divider are the last three
                                                                                        // checks, so they only run once all seven texts are
                                                                                        // found.
                                                                                        id = IdRes.infoDetailView;
                                                                                        ResoldInfoDetailView resoldInfoDetailView = (ResoldInfoDetailView) ViewBindings.findChildViewById(view, id);
                                                                                        if (resoldInfoDetailView != null) {
                                                                                            id = IdRes.infoMessageView;
                                                                                            ResoldInfoMessageView resoldInfoMessageView = (ResoldInfoMessageView) ViewBindings.findChildViewById(view, id);
                                                                                            // Short-circuits like the other checks: if the
                                                                                            // message view is null, dividerView is not searched
                                                                                            // and id still names IdRes.infoMessageView.
                                                                                            if (resoldInfoMessageView != null && (dividerView = ViewBindings.findChildViewById(view, (id = IdRes.dividerView))) != null) {
                                                                                                // The argument order follows the constructor, not
                                                                                                // the field declarations. The root view must itself
                                                                                                // be a RelativeLayout or this cast throws
                                                                                                // ClassCastException.
                                                                                                return new ActivityResoldInfoBinding((RelativeLayout) view, checkBox, consecutiveScrollView, loadingFooter, imageView, imageView2, imageView3, imageView4, relativeLayout, frameLayout, frameLayout2, moduleTitleBar, glideRecyclerView, smartRefreshLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, resoldInfoDetailView, resoldInfoMessageView, dividerView);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reachable after some lookup returned null. The message carries the full resource
        // name of the ID held at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityResoldInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent, so the root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityResoldInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so this call returns the inflated layout root, which
        // bind then receives. A non-null viewGroup still supplies the root's layout parameters.
        View inflate = layoutInflater.inflate(LayoutRes2.activityResoldInfo, viewGroup, false);
        if (attachToParent) {
            // Passing attachToParent true with a null viewGroup throws here, because addView is
            // called on it unconditionally.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
