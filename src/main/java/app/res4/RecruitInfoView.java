/*
 * Shows one recruitment-info row: a type label and a title taken from the response. The two
 * possible label texts are read from the site config when the object is built, with string
 * resources used when there is no config. createView picks one by the response type and hides
 * either field when its text is empty.
 */
package app.res4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import res.IdRes;

public class RecruitInfoView extends BaseMarker {

    private final Context context;
    private RecruitInfoResp info;
    private String campaignText;
    private String newsText;

    public RecruitInfoView(
            @NonNull Context context,
            RecruitInfoResp info
    ) {
        this.context = context;
        this.info = info;
        // The texts are read once here, so a site config that changes later does not reach this
        // instance.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        campaignText = textSiteConfigResp == null ? context.getString(ResourceIds.resIdLowF4) : textSiteConfigResp.getTextRecruitCampaign();
        newsText = textSiteConfigResp == null ? context.getString(ResourceIds.resIdCapI2) : textSiteConfigResp.getTextNews();
    }

    @Override
    public View createView() {
        View itemView = View.inflate(context, ResIdsGroupG.resIdCapO, null);
        TextView typeTextView = itemView.findViewById(IdRes.recruitInfoType);
        TextView titleTextView = itemView.findViewById(IdRes.recruitInfoTitle);
        // With a null info both text views keep their inflated state.
        if (info != null) {
            // Only the exact literal type chooses campaignText, and any other value, null
            // included, shows newsText. Calling equals on the literal keeps a null type from
            // throwing.
            typeTextView.setText("zhaopinhui".equals(info.getType()) ? campaignText : newsText);
            typeTextView.setVisibility(TextUtils.isEmpty(info.getType()) ? View.GONE : View.VISIBLE);
            titleTextView.setText(info.getTitle());
            titleTextView.setVisibility(TextUtils.isEmpty(info.getTitle()) ? View.GONE : View.VISIBLE);
        }
        return itemView;
    }

}
