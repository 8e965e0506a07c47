/*
 * A home module showing a dating card. Its title, subtitle and ad texts come from the site config,
 * with local string fallbacks, and are set only by refreshTexts. It also shows a horizontal row of
 * user avatars and an entry icon. The icon is shown only while a FuncResp is given, and on tap it
 * passes that FuncResp to OnClickDatingListener. Views are looked up once in the constructor.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.DatingUserAvatar;
import cn.calsaza.uikit.ui.home.adapter.DatingAvatarAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

public class DatingLayout extends HomeModuleLayout {

    private final Context context;
    private ImageView entryIcon;
    private TextView titleText;
    private TextView subtitleText;
    private TextView adsText;
    private DatingAvatarAdapter avatarAdapter;
    private OnClickDatingListener clickListener;

    public DatingLayout(Context context) {
        this(context, null);
    }

    public DatingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_dating, this);
        entryIcon = view.findViewById(IdRes.iv_dating_entry);
        titleText = view.findViewById(IdRes.tv_dating_title);
        subtitleText = view.findViewById(IdRes.tv_dating_subtitle);
        adsText = view.findViewById(IdRes.tv_dating_ads);
        RecyclerView recyclerView = view.findViewById(IdRes.rv_dating_avatar);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(avatarAdapter = new DatingAvatarAdapter(context));
    }

    public String getModuleKey() {
        return "dating";
    }

    /**
     * Taps that CommonUtil.isFastClick reports for the entry icon are dropped before the listener
     * is told.
     */
    private void onEntryClick(FuncResp datingFunc, View view) {
        if (CommonUtil.isFastClick(entryIcon)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onDatingSelected(datingFunc);
        }
    }

    /**
     * Null hides the icon but keeps its previous click listener. Otherwise each call replaces the
     * listener with one bound to the new datingFunc.
     */
    public void updateEntry(FuncResp datingFunc) {
        if (datingFunc == null) {
            entryIcon.setVisibility(GONE);
            return;
        }
        entryIcon.setVisibility(VISIBLE);
        entryIcon.setOnClickListener(view -> onEntryClick(datingFunc, view));
    }

    public void refreshTexts(TextSiteConfigResp textSiteConfigResp) {
        if (titleText != null) {
            titleText.setText(textSiteConfigResp == null ? context.getString(StringRes.dating) : textSiteConfigResp.getTextDating());
        }
        if (subtitleText != null) {
            subtitleText.setText(textSiteConfigResp == null ? context.getString(StringRes.nearby_and_dynamic) : textSiteConfigResp.getTextNearbyAndDynamic());
        }
        if (adsText != null) {
            adsText.setText(textSiteConfigResp == null ? context.getString(StringRes.dating_ads) : textSiteConfigResp.getTextDatingAds());
        }
    }

    /**
     * A null or empty list is ignored, so the avatars already shown stay on screen.
     */
    public void refreshAvatars(List<DatingUserAvatar> avatars) {
        if (avatars == null || avatars.isEmpty()) {
            return;
        }
        avatarAdapter.refresh(avatars);
    }

    public void setOnClickDatingListener(OnClickDatingListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickDatingListener {
        void onDatingSelected(@NonNull FuncResp datingFunc);
    }

    /**
     * Same as refreshAvatars, including ignoring null or empty lists.
     */
    public void setAvatars(List<DatingUserAvatar> avatars) {
        refreshAvatars(avatars);
    }
}
