/*
 * Shows a bottom-anchored voice-recording dialog that wires a RecordView to a RecordHintView and
 * closes itself when recording stops, is cleared, finishes, or the outer area is tapped. The flag
 * read from the arguments in onCreate is passed to the RecordView when onCreateDialog builds the
 * content through attachContentView, so onCreate must run first. While the fragment exists it
 * listens on the default EventBus, where slide-state events also decide whether touching outside
 * cancels the dialog.
 */
package cn.calsaza.uikit.ui.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StyleIds;

import app.listener.StateListener;

import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.record.RecordHintView;
import cn.calsaza.uikit.ui.widget.record.RecordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:语音录制弹窗
 */
public class RecordDialogFragment extends BaseDialogFragment {

    /**
     * Created in attachContentView; released when the dialog is dismissed.
     */
    private RecordView recordView;
    private RecordHintView hintView;
    /**
     * Kept so the slide-state event handler can change outside-touch cancelling after creation.
     */
    private Dialog dialog;

    //是否是波友语音自我介绍;
    private boolean isDatingVoiceIntro = false;


    /**
     * Stores the flag in the arguments so it survives fragment re-creation; onCreate reads it back
     * under the same key.
     */
    public static RecordDialogFragment newInstance(boolean defaultIsDatingVoiceIntro){
        RecordDialogFragment fragment = new RecordDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cn.calsaza.uikit.ui.record.RecordDialogFragment.isDatingVoiceIntro", defaultIsDatingVoiceIntro);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void attachContentView(View mContentView) {
        super.attachContentView(mContentView);

        //最外层点击，直接退出;
        requireViewById(mContentView, IdRes.outsideLayout).setOnClickListener(v -> onLayoutChanged(v));

        //录音控件
        recordView = mContentView.findViewById(IdRes.recordView);
        // Each hint callback runs after attachContentView has assigned hintView below, so setting
        // it after the listener is fine; onStop and onClear also close the dialog.
        recordView.setShowRecordHintListener(new StateListener() {
            @Override
            public void onStart() {
                hintView.showStart();
            }

            @Override
            public void onStop() {
                hintView.hide();
                dismissAllowingStateLoss();
            }

            @Override
            public void onRefresh() {
                hintView.showRefresh();
            }

            @Override
            public void onClear() {
                hintView.showClear();
                dismissAllowingStateLoss();
            }
        });
        recordView.attachActivity(getActivity());
        // isDatingVoiceIntro already holds the argument value here because onCreate runs before
        // onCreateDialog.
        recordView.setRecordDating(isDatingVoiceIntro);
        hintView = mContentView.findViewById(IdRes.recordHintView);
        hintView.hide();

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the handlers below touch recordView and dialog,
        // which exist only after onCreateDialog.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if(arguments != null) {
            // Defaults to false when the key is absent.
            isDatingVoiceIntro = arguments.getBoolean("cn.calsaza.uikit.ui.record.RecordDialogFragment.isDatingVoiceIntro", false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if(getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        }else {
            // With no activity, the base dialog is used and the themed record dialog style is
            // skipped.
            dialog = new Dialog(getActivity(), StyleIds.recordDialog);
        }
        this.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup decor = null;
        if(window != null) {
            decor = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is the stored window height minus the status bar, so with gravity BOTTOM
            // the dialog covers everything below the status bar.
            params.height = BaseActivity.windowHeight - ((BaseActivity)getActivity()).getStatusBarHeight();
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = StyleIds.bottomDialogAnimation;
            window.setAttributes(params);
        }
        // Inflating against the decor view only supplies layout params; attachToRoot is false, so
        // setContentView attaches it.
        View mContentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogRecord, decor, false);
        attachContentView(mContentView);
        dialog.setContentView(mContentView);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        recordView.release();

    }

    private void onLayoutChanged(View v){
        dismissAllowingStateLoss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoSlide(EventOnIsPageCanSlide event) {
        recordView.setPagerSlide(event.isPageCanSlide());
        // Outside-touch cancelling follows the same flag as pager sliding, so when sliding is off,
        // a touch outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(event.isPageCanSlide());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStop(EventOnRecordFinish eventOnRecordFinish) {
        dismissAllowingStateLoss();
    }
}
