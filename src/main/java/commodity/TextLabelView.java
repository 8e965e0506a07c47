/*
 * Inflates a label layout and applies the constructor's text and color to its label view each time
 * createView is called.
 */
package commodity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.uikit.base.BaseMarker;

import res.IdRes2;
import app.res2.LayoutRes2;

public class TextLabelView extends BaseMarker {

    private final Context context;
    private final String text, textColor;

    public TextLabelView(@NonNull Context context, String text, String textColor) {
        this.context = context;
        this.text = text;
        this.textColor = textColor;
    }

    private void bindText(View root) {

        TextView tv = root.findViewById(IdRes2.tv_label);

        // A null or empty value leaves the layout's own text or color in place; Color.parseColor
        // throws IllegalArgumentException on a malformed color string.
        if (!TextUtils.isEmpty(text)) tv.setText(text);
        if (!TextUtils.isEmpty(textColor))
            tv.setTextColor(Color.parseColor(textColor));

    }

    public View createView() {

        View root = View.inflate(context, LayoutRes2.view_text_label, null);

        bindText(root);

        return root;
    }
}
