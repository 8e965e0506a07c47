/*
 * Builds a single line that shows a name followed by a bargained-just-now message. When the line
 * would exceed a 180 dp budget, the name is shortened and marked with ***. The message comes from
 * the site config or a string resource. All widths are measured with the text view's own paint, so
 * they follow its font and size.
 */
package mallviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import util.DensityUtil;
import app.util.LanguagePrefs;

public class BargainNameView extends BaseMarker {
    private final Context context;
    private String text;
    private String successText;

    public BargainNameView(@NonNull Context context, String text) {
        this.context = context;
        this.text = text;
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        successText = textSiteConfigResp == null ? context.getString(StringIds.bargainSuccessJustNow) : textSiteConfigResp.getTextBargainSuccessJustNow();
        // A config that lacks the text gives null here. It becomes empty so the concatenations
        // below never print null and its measurement is skipped.
        if (successText == null) successText = "";
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.bargainNameItem, null);
        TextView nameTv = view.findViewById(ViewIds.bargainNameText);
        // text must be non-null, since it is measured and cut directly.
        float textWidth = nameTv.getPaint().measureText(text);
        float starWidth = nameTv.getPaint().measureText("***");
        float successTextWidth = TextUtils.isEmpty(successText) ? 0 : nameTv.getPaint().measureText(successText);
        // This is the space left for the name. For example, with a 540 px budget and a 200 px
        // message, 340 px remain, and a name wider than that gets cut.
        float contentWidth = DensityUtil.dp2px(context, 180) - successTextWidth;
        if (contentWidth < textWidth) {
            //计算前需要扣减掉"***"自身的宽度
            float needWidth = contentWidth - starWidth;
            // The first prefix wider than needWidth is cut back by one character. The full name
            // counts as a prefix, so text is always set here.
            for (int i = 1; i <= text.length(); i++) {
                // If the message alone is wider than the budget, needWidth is negative and even
                // the first character exceeds it, so the line becomes *** plus the message.
                float subWidth = nameTv.getPaint().measureText(text.substring(0, i));
                if (subWidth > needWidth) {
                    nameTv.setText(text.substring(0, i - 1) + "***" + successText);
                    break;
                }
            }
        } else {
            nameTv.setText(text + successText);
        }
        return view;
    }
}
