/*
 * Asks the user to switch to a given city in a centered, themed dialog. The city arrives as a
 * Parcelable argument from newInstance and is read back in onCreate. onCreateDialog then binds the
 * views and fills the texts from the site text config or from string resources. Confirming writes
 * the city to several stores, clears the located city, posts an EventOnSelectCity on the default
 * EventBus and notifies the optional listener. Cancelling only notifies the listener and
 * dismisses.
 */
package cn.calsaza.uikit.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.common.event.EventOnSelectCity;

import com.google.gson.Gson;

import res.ResId;
import res.ResLayout;
import res.ResString;
import res.ResStyle;

import org.greenrobot.eventbus.EventBus;

import app.util.CityCache;
import app.util.CityPrefs;
import util.CityUtil;
import util.DensityUtil;
import util.SiteConfigUtil;

public class ToggleCityDialogFragment extends DialogFragment {

    /**
     * Argument key for the city, built from the class's simple name.
     */
    private static final String KEY_LOC_CITY = ToggleCityDialogFragment.class.getSimpleName()+".mLocCity";
    /**
     * Held only in this field, not in the arguments, so a fragment recreated by the system has no
     * listener until setListener is called again.
     */
    private ToggleCityListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView checkCurrentCityView;
    private TextView toggleCityView;

    private Context context;
    /**
     * The city offered to the user. It is an empty SiteCityResp when the fragment has no
     * arguments.
     */
    private SiteCityResp cityInfo;

    public ToggleCityDialogFragment() {

    }

    /**
     * Finds the buttons and labels and wires the two clicks. Only the city name is set here; the
     * other labels are left to updateTexts, which relies on these fields having been found first.
     */
    private void bindViews(View contentView) {
        cancelButton = contentView.findViewById(ResId.cancelButton);
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        confirmButton = contentView.findViewById(ResId.confirmButton);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        TextView cityNameView = contentView.findViewById(ResId.cityNameText);
        cityNameView.setText(cityInfo.getChineseName());

        checkCurrentCityView = contentView.findViewById(ResId.titleText);
        toggleCityView = contentView.findViewById(ResId.toggleCityText);
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Stores the city before posting the event, so a subscriber that reads these stores on receipt
     * finds the new city. The JSON is saved as the current city, in the plain cache, and in the
     * cache entry under the current key. The located city is then cleared to null.
     */
    private void onConfirmClick(View v) {
        CityUtil.saveSelectedCity(context, cityInfo);
        String cityJson = new Gson().toJson(cityInfo);

        CityPrefs.saveCurrentCity(context, cityJson);
        CityCache.saveCity(context, cityJson);
        CityCache.saveCityForKey(context, CityPrefs.getCurrentKey(), cityJson);

        CityPrefs.saveLocatedCity(context, null);
        EventBus.getDefault().post(new EventOnSelectCity(cityInfo, null));

        if (listener != null) {
            listener.onConfirmed();
        }

        dismissAllowingStateLoss();
    }

    /**
     * Puts the city in the arguments Bundle, which the fragment framework keeps when it recreates
     * the fragment.
     */
    public static ToggleCityDialogFragment newInstance(SiteCityResp locCity) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_LOC_CITY, locCity);

        ToggleCityDialogFragment fragment = new ToggleCityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each label uses the site text config when one is stored and its string resource otherwise.
     * The null checks skip any label that has not been bound.
     */
    private void updateTexts() {
        TextSiteConfigResp siteConfig = SiteConfigUtil.getTextSiteConfig(context);

        if (confirmButton != null) {
            confirmButton.setText(siteConfig == null ? getString(ResString.confirm) : siteConfig.getTextConfirm());
        }

        if (cancelButton != null) {
            cancelButton.setText(siteConfig == null ? getString(ResString.cancel) : siteConfig.getTextCancel());
        }

        if (checkCurrentCityView != null) {
            checkCurrentCityView.setText(siteConfig == null ? getString(ResString.checkCurrentCity) : siteConfig.getTextCheckCurrentCity());
        }

        if (toggleCityView != null) {
            toggleCityView.setText(siteConfig == null ? getString(ResString.toggleCity) : siteConfig.getTextToggleCity());
        }
    }

    public void setListener(ToggleCityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        Bundle args = getArguments();
        cityInfo = args == null ? new SiteCityResp() : (SiteCityResp) args.getParcelable(KEY_LOC_CITY);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建自定义主题
        Dialog dialog = null;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // Without an activity the default dialog is used; otherwise the app's dialog theme is
            // applied.
            dialog = new Dialog(getActivity(), ResStyle.dialogTheme);        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.57f; //dim分数的范围为0.0到1.0。
            // With centered gravity, y is an offset from the center, so -60 dp raises the dialog
            // above the middle of the screen.
            lp.y = DensityUtil.dp2px(context, -60.0F);

            // 设置窗口动画
            lp.windowAnimations = ResStyle.toggleCityDialogAnimation;

            window.setAttributes(lp);
        }

        // 获取内容的view
        View contentView = LayoutInflater.from(getActivity()).inflate(ResLayout.dialogToggleCity, decorView,false);

        bindViews(contentView);
        updateTexts();

        // 设置一些属性
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        // Only outside touches are blocked here; the fragment stays cancelable. Back therefore
        // closes the dialog without going through onCancelClick, and the listener is not called.
        return dialog;
    }

    /**
     * Callbacks for the two buttons. onConfirmed runs after the city is stored and the event is
     * posted. Neither method runs when the dialog is closed any other way.
     */
    public interface ToggleCityListener {

        void onCancel();

        void onConfirmed();
    }
}
