/*
 * The Builder makes a view laid over an Activity's content frame. create adds it hidden, at
 * wrap-content size with the chosen gravity. setVisible shows or hides it. Each show restores the
 * normal alpha and schedules the idle fade 3000 ms later on the view itself, cancelling any
 * earlier fade, so only the timer from the latest show runs.
 */
package com.ixtalor.sdk.core.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在Activity内容之上的悬浮窗：显示时为正常透明度，3 秒后变为待机透明度
 */
public class FloatWindow implements IFloatWindowProvider {

	private final Context context;
	private final View contentView;
	private final int gravity;
	private final float normalAlpha;
	private final float idleAlpha;

	/**
	 * Posted through the view, so it runs on the UI thread and removeCallbacks can cancel it.
	 */
	private final Runnable idle = new Runnable() {
		@Override
		public void run() {
			contentView.setAlpha(idleAlpha);
		}
	};

	private FloatWindow(Builder builder) {
		context = builder.context;
		contentView = builder.contentView;
		gravity = builder.gravity;
		normalAlpha = builder.normalAlpha;
		idleAlpha = builder.idleAlpha;
	}

	@Override
	public IFloatWindowProvider create() {
		// context must be an Activity whose content is set. Run create once, since adding a view
		// that already has a parent throws.
		ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
		contentView.setVisibility(View.GONE);
		content.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		return this;
	}

	@Override
	public void setVisible(boolean visible) {
		contentView.removeCallbacks(idle);
		contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			contentView.setAlpha(normalAlpha);
			contentView.postDelayed(idle, 3000);
		}
	}

	@Override
	public boolean isShowing() {
		return contentView.getVisibility() == View.VISIBLE;
	}

	public static class Builder {
		private final Context context;
		private View contentView;
		private int gravity;
		/**
		 * Both alphas default to fully opaque, so without setAlpha the idle fade makes no visible
		 * change.
		 */
		private float normalAlpha = 1f;
		private float idleAlpha = 1f;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setSidePattern(int sidePattern) {
			return this;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder setAlpha(float normalAlpha, float idleAlpha) {
			this.normalAlpha = normalAlpha;
			this.idleAlpha = idleAlpha;
			return this;
		}

		public FloatWindow build() {
			return new FloatWindow(this);
		}
	}
}
