/*
 * Shows a full-screen, bottom-anchored dialog that lists news channels in a four-column grid and
 * reports the tapped channel to a listener. newInstance packs the channel list into the fragment
 * arguments, and onCreate copies them into the channels field. onCreateDialog then builds the
 * window, inflates the layout and calls initViews, which wires the grid and the close button. A
 * tap on a channel forwards its index, type and name to the listener given to setCallback, then
 * dismisses the dialog, so the listener must be set before the user taps.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;
import app.res2.ColorRes2;
import res.LayoutIds;
import app.res2.StyleIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsChannelAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Objects;

import app.helper.StatusBarUtil;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;

public class NewsChannelDialogFragment extends DialogFragment {

	private int windowHeight;
	/**
	 * Filled in onCreate from the arguments; stays empty when the argument list is absent or
	 * empty, so the adapter then shows nothing.
	 */
	private final ArrayList<String> channels = new ArrayList<>();

	private Context context;
	private IndexedDataListener<Object> callback;

	private void initViews(View rootView) {
		ViewGroup navContainer = rootView.findViewById(ViewIds.navContainer);
		// Adds the status bar height to the top padding because the window covers the whole screen
		// under a transparent status bar; the cast requires the host to be a BaseActivity, and
		// requireNonNull throws if the fragment is detached.
		navContainer.setPaddingRelative(navContainer.getPaddingStart(),
				navContainer.getPaddingTop() + ((BaseActivity) Objects.requireNonNull(getActivity())).getStatusBarHeight(),
				navContainer.getPaddingEnd(), navContainer.getPaddingBottom());

		rootView.findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClick);

		RecyclerView channelRecycler = rootView.findViewById(ViewIds.channelRecycler);
		channelRecycler.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
		Paint verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		verticalPaint.setColor(DrawableUtil.getColor(context, ColorRes2.dividerColor));
		verticalPaint.setStrokeWidth(DensityUtil.dp2px(context, 10.0F));
		Paint horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		horizontalPaint.setColor(DrawableUtil.getColor(context, ColorRes2.dividerColor));
		horizontalPaint.setStrokeWidth(DensityUtil.dp2px(context, 15.0F));
		// Vertical dividers are 10dp and horizontal ones 15dp, both in the divider colour;
		// showLastDivider is on for each, and the vertical decoration is also handed to the
		// horizontal builder.
		VerticalDividerItemDecoration vDecoration = new VerticalDividerItemDecoration
				.VerticalDividerBuilder(context)
				.paint(verticalPaint)
				.showLastDivider(true)
				.build();
		HorizontalDividerItemDecoration hDivider = new HorizontalDividerItemDecoration.Builder(context)
				.paint(horizontalPaint)
				.verticalDivider(vDecoration)
				.showLastDivider(true)
				.build();
		channelRecycler.addItemDecoration(vDecoration);
		channelRecycler.addItemDecoration(hDivider);

		NewsChannelAdapter adapter = new NewsChannelAdapter(context);
		channelRecycler.setAdapter(adapter);
		// channels is already filled here, because onCreate runs before onCreateDialog calls
		// initViews.
		adapter.refresh(channels);
		adapter.setItemClickListener(this::onChannelSelected);
	}

	private void onCloseClick(View it) {
		// dismissAllowingStateLoss still dismisses after the host has saved its state, where
		// dismiss would throw.
		dismissAllowingStateLoss();
	}

	private void onChannelSelected(int index, int type, String channel) {
		// Without a listener the tap only closes the dialog.
		if (callback != null) {
			callback.onItem(index, type, channel);
		}
		dismissAllowingStateLoss();
	}

	public static NewsChannelDialogFragment newInstance(int windowHeight, ArrayList<String> channels) {
		NewsChannelDialogFragment fragment = new NewsChannelDialogFragment();
		Bundle bundle = new Bundle();
		// Keys carry the class name as a prefix; onCreate reads them back with the same strings.
		bundle.putInt("NewsChannelDialogFragment.windowHeight", windowHeight);
		bundle.putStringArrayList("NewsChannelDialogFragment.channelList", channels);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setCallback(IndexedDataListener<Object> callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Defaults to 0 when no height was passed.
			windowHeight = arguments.getInt("NewsChannelDialogFragment.windowHeight", 0);
			ArrayList<String> array = arguments.getStringArrayList("NewsChannelDialogFragment.channelList");
			// Only a non-empty list replaces the contents, so a missing or empty list leaves
			// channels unchanged.
			if (array != null && !array.isEmpty()) {
				channels.clear();
				channels.addAll(array);
			}
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog;
		// Falls back to the default dialog when there is no activity, which skips the channel
		// theme.
		if (getActivity() == null) {
			dialog = super.onCreateDialog(savedInstanceState);
		} else {
			dialog = new Dialog(getActivity(), StyleIds.channelDialogTheme);
		}
		// Must run before setContentView, since window features cannot be requested once content
		// is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup decorView = null;
		Window window = dialog.getWindow();
		if (window != null) {
			decorView = (ViewGroup) window.getDecorView();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			// Full width and height with bottom gravity; the enter and exit animation comes from
			// the style resource.
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.windowAnimations = StyleIds.channelAnimation;
			window.setAttributes(params);
			StatusBarUtil.makeStatusBarTransparent(window);
		}
		View rootView = LayoutInflater.from(getActivity())
				.inflate(LayoutIds.channelDialog, decorView, false);
		initViews(rootView);
		dialog.setContentView(rootView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
