/*
 * Moves a playing video into a small floating frame in a corner of the activity window while the
 * player is scrolled mostly out of view, and moves it back when the player returns. Scroll events
 * decide the state through float_state. That method lazily builds the overlay, swaps the
 * controller's render target between a fresh TextureView and the player's own view, and animates
 * the frame between the player's on-screen rectangle and the corner. Touch handling on the frame
 * lets a long horizontal swipe disable the module and pause playback. A tap either scrolls the
 * player back into view or toggles play/pause.
 */
package com.spark.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Keep;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.spark.player.Const;
import com.spark.player.SparkModuleFactory;
import com.spark.player.SparkPlayer;
import com.spark.player.SparkPlayerCallback;
import com.spark.player.internal.ExoPlayerController;
import com.spark.player.internal.Utils;

import org.json.JSONObject;

@Keep
public class FloatingController implements ViewTreeObserver.OnScrollChangedListener, com.spark.player.SparkModule
{
	@Override
	public String module_cb(String method, String json)
	{
		// Only "set_conf" is handled: corner keeps its current value when absent, but paused and
		// ad_persistent fall back to false and true on every call.
		if (method.equals("set_conf")) {
			try {
				JSONObject conf = new JSONObject(json);
				m_corner = conf.optInt("corner", m_corner);
				m_allow_paused = conf.optBoolean("paused", false);
				m_allow_ad = conf.optBoolean("ad_persistent", true);
			} catch (Throwable t) { t.printStackTrace(); }
		}
		return "";
	}

	/**
	 * Corner codes as accepted through "corner" in set_conf; any other value is laid out as the
	 * bottom-right corner.
	 */
	private static final int TOP_RIGHT_CORNER = 0;
	private static final int BOTTOM_RIGHT_CORNER = 1;
	private static final int BOTTOM_LEFT_CORNER = 2;
	private static final int TOP_LEFT_CORNER = 3;

	private Context m_context;
	private ExoPlayerController m_controller;
	private SparkPlayer m_player;
	private FrameLayout m_parent_view;
	private FrameLayout m_floating_view;
	private AspectRatioFrameLayout m_content;
	private FloatingGestureDetector m_detector;
	private FloatingAnimation m_animation;
	private View m_shutter;
	private View m_video_view;
	private boolean m_floating = false;
	private boolean m_floatmode = true;
	private int m_corner = BOTTOM_RIGHT_CORNER;
	private boolean m_allow_paused = false;
	private boolean m_allow_ad = true;
	private int m_max_size;
	private Const.feature_status m_state = Const.feature_status.ENABLED;
	private SparkStats m_stats;
	static String NAME = "persistent_video";

	private FloatingController(SparkPlayer player)
	{
		m_stats = new SparkStats(NAME, player);
		m_context = player.getContext();
		m_player = player;
		m_controller = player.get_controller();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) m_context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Floating size cap is 300dp, limited to half the shorter screen side: density 2 on
		// 1080x1920 gives min(600, 540) = 540 px.
		m_max_size = (int) (300 * dm.density);
		m_max_size = Math.min(m_max_size, Math.min(dm.heightPixels, dm.widthPixels) / 2);
		set_scroll_observer(m_floatmode);
		// create_view is idempotent, so float_state calling it first still works if the scroll
		// fires before this posted run.
		new Handler().post(new Runnable() { public void run() { create_view(); } });
	}

	private void set_scroll_observer(boolean on)
	{
		ViewTreeObserver vto = m_player.getViewTreeObserver();
		if (on) vto.addOnScrollChangedListener(this);
		else vto.removeOnScrollChangedListener(this);
	}

	@Override
	public void onScrollChanged()
	{
		// While an animation runs, only its target is refreshed so the frame keeps chasing the
		// moving player instead of toggling state.
		if (m_animation != null) {
			m_animation.update_position();
			return;
		}
		int play_state = m_player.getPlaybackState();
		boolean can_play = play_state != Player.STATE_ENDED && play_state != Player.STATE_IDLE &&
				(m_player.getPlayWhenReady() || m_allow_paused) && (!m_player.isPlayingAd() || m_allow_ad);
		Rect rect = new Rect(0, 0, m_player.getWidth(), m_player.getHeight());
		m_player.getChildVisibleRect(m_player, rect, null);
		// Counts as hidden when under half the height is visible: a 400 px tall player with 150 px
		// showing floats.
		boolean invisible = rect.height() < m_player.getHeight() / 2 || (rect.top <= 0 && rect.bottom <= 0);
		// Floating also needs a known aspect ratio, since the corner size is derived from it.
		if (invisible && can_play && m_player.get_aspect() != 0 && !m_floating)
			float_state(true);
		else if (!invisible && m_floating)
			float_state(false);
	}

	private void float_state(boolean floating) { float_state(floating, false); }

	@Override
	public Const.feature_status get_status() { return m_state; }
	@Override
	public Const.feature_state get_state(String name) { return m_floating ? Const.feature_state.ACTIVE : Const.feature_state.INACTIVE; }
	@Override
	public void set_state(Object params) {}

	@Override
	public void set_status(Const.feature_status status)
	{
		// Early return keeps the scroll listener from being added twice; any status other than
		// ENABLED removes it.
		if (m_state == status) return;
		m_state = status;
		m_floatmode = m_state == Const.feature_status.ENABLED;
		set_scroll_observer(m_floatmode);
	}

	private void float_state(boolean floating, boolean fast)
	{
		// No-op when already in the requested state or when the player is in VR mode.
		if (m_floating == floating || m_player.get_config().vrmode) return;
		create_view();
		m_floating = floating;
		// Controls come back on unfloat only when paused or ended; otherwise the player's own
		// logic decides.
		if (m_floating)
			m_player.set_controls_visibility(false);
		else if (!m_player.getPlayWhenReady() || m_player.getPlaybackState() == Player.STATE_ENDED)
			m_player.set_controls_visibility(true);
		if (m_floating) {
			// start_unique is counted only when the start_n callback reports "1".
			m_stats.inc(new String[]{"start_n"}, 1, new SparkPlayerCallback() {
				@Override
				public void done(String param) {
					if (param != null && param.equals("1"))
						m_stats.inc(new String[]{"start_unique"}, 1, null);
				}
			});
			// fast jumps straight to the corner with no animation; the slow path starts the frame
			// exactly over the player with a transparent background and animates it outward.
			if (fast) {
				move_video(true);
				m_floating_view.setLayoutParams(calc_layout_params(null));
				m_floating_view.setVisibility(View.VISIBLE);
			} else {
				FrameLayout.LayoutParams lp = calc_layout_params(m_player);
				m_content.setAspectRatio(m_player.get_aspect());
				m_floating_view.setLayoutParams(lp);
				m_floating_view.getBackground().setAlpha(0);
				m_floating_view.setVisibility(View.VISIBLE);
				move_video(true);
				m_animation = new FloatingAnimation();
				m_floating_view.startAnimation(m_animation);
				m_animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) { m_animation = null; }
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationStart(Animation animation) {}
				});
			}
		} else {
			// Without fast, the video stays in the frame until the shrink animation ends, so the
			// frame never shows empty while moving back.
			if (fast) {
				move_video(false);
				m_floating_view.setVisibility(View.GONE);
			} else {
				m_animation = new FloatingAnimation();
				m_floating_view.startAnimation(m_animation);
				m_animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						move_video(false);
						m_floating_view.setVisibility(View.GONE);
						m_animation = null;
					}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationStart(Animation animation) {}
				});
			}
		}
	}

	private void move_video(boolean float_it)
	{
		// Returning: the controller renders into the player's own TextureView again and the
		// temporary one is discarded.
		if (!float_it) {
			m_shutter.setVisibility(View.INVISIBLE);
			m_controller.set_view((TextureView) m_player.get_video_view());
			m_content.removeView(m_video_view);
			int df = m_player.getDescendantFocusability();
			// Descendant focus is blocked only while the player becomes visible, then the previous
			// focusability is restored.
			m_player.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			m_player.setVisibility(View.VISIBLE);
			m_player.setDescendantFocusability(df);
		} else {
			// A new TextureView is made on each float, because the previous one was removed when
			// the video went back.
			TextureView tv = new TextureView(m_context);
			m_content.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			m_controller.set_view(tv);
			m_video_view = tv;
			// Hiding the player is posted so the switch to the new surface happens first.
			new Handler().post(new Runnable() {
				public void run() {
					m_player.setVisibility(View.INVISIBLE);
					m_shutter.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Asks the player to bring its rectangle on screen; the resulting scroll then unfloats through
	 * onScrollChanged.
	 */
	private void restore()
	{
		if (!m_floating) return;
		Rect rect = new Rect(0, 0, m_player.getWidth(), m_player.getHeight());
		m_player.requestRectangleOnScreen(rect, false);
	}

	private void create_view()
	{
		// Builds the overlay once and adds it over the whole window content; the frame starts
		// hidden.
		if (m_parent_view != null) return;
		m_parent_view = new FrameLayout(m_context);
		View.inflate(m_context, R.layout.spark_player_floating, m_parent_view);
		((Activity) m_context).getWindow().addContentView(m_parent_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		m_floating_view = m_parent_view.findViewById(R.id.floating_frame);
		m_content = m_parent_view.findViewById(R.id.floating_content);
		m_shutter = m_parent_view.findViewById(R.id.floating_shutter);
		m_floating_view.setVisibility(View.GONE);
		m_detector = new FloatingGestureDetector(m_floating_view);
	}

	@SuppressLint("RtlHardcoded")
	private FrameLayout.LayoutParams calc_layout_params(View view)
	{
		FrameLayout.LayoutParams res;
		Rect tmp = new Rect();
		m_floating_view.getBackground().getPadding(tmp);
		if (view != null) {
			int[] coord = new int[2], parent_coord = new int[2];
			view.getLocationInWindow(coord);
			m_parent_view.getLocationInWindow(parent_coord);
			int margin_left = 0, margin_top = 0, margin_right = 0, margin_bottom = 0;
			int width = view.getWidth() + tmp.left + tmp.right;
			int height = view.getHeight() + tmp.top + tmp.bottom;
			res = new FrameLayout.LayoutParams(width, height);
			if (m_corner == TOP_LEFT_CORNER || m_corner == TOP_RIGHT_CORNER) {
				margin_top = coord[1] - parent_coord[1] - tmp.top;
				res.gravity = Gravity.TOP;
			} else {
				// Bottom margin is the distance from the view's bottom edge to the overlay's
				// bottom, offset so the padding sits outside the view.
				int tmp_y = m_parent_view.getHeight() + parent_coord[1] - coord[1] - height;
				margin_bottom = tmp_y + tmp.top;
				res.gravity = Gravity.BOTTOM;
			}
			if (m_corner == BOTTOM_LEFT_CORNER || m_corner == TOP_LEFT_CORNER) {
				margin_left = coord[0] - parent_coord[0] - tmp.left;
				res.gravity |= Gravity.LEFT;
			} else {
				int tmp_x = m_parent_view.getWidth() + parent_coord[0] - coord[0] - width;
				margin_right = tmp_x + tmp.left;
				res.gravity |= Gravity.RIGHT;
			}
			res.setMargins(margin_left, margin_top, margin_right, margin_bottom);
		} else {
			int width, height;
			float aspect = m_player.get_aspect();
			// The longer side takes m_max_size: 540 px at aspect 16/9 gives 540x303; a portrait
			// 0.5 gives 270x540.
			if (aspect > 1) {
				width = m_max_size;
				height = (int) (width / aspect);
			} else {
				height = m_max_size;
				width = (int) (height * aspect);
			}
			res = new FrameLayout.LayoutParams(width + tmp.left + tmp.right,
					height + tmp.top + tmp.bottom);
			switch (m_corner) {
				case TOP_RIGHT_CORNER: res.gravity = Gravity.TOP | Gravity.RIGHT; break;
				case BOTTOM_LEFT_CORNER: res.gravity = Gravity.BOTTOM | Gravity.LEFT; break;
				case TOP_LEFT_CORNER: res.gravity = Gravity.TOP | Gravity.LEFT; break;
				default: res.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			}
			// The corner frame keeps a 10dp gap from each window edge.
			int margin = Utils.dp2px(m_context, 10);
			res.setMargins(margin, margin, margin, margin);
		}
		return res;
	}

	class FloatingGestureDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
	{
		GestureDetector m_detector;
		int m_x = 0;
		boolean m_move = false;

		FloatingGestureDetector(View view)
		{
			view.setOnTouchListener(this);
			m_detector = new GestureDetector(view.getContext(), this);
		}

		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			// Taps go to the GestureDetector first; anything it does not consume is treated as a
			// possible horizontal swipe.
			if (m_detector.onTouchEvent(event)) return true;
			int x = (int) event.getRawX();
			int dx = x - m_x;
			// A drag counts as a swipe only after it passes 10dp from the ACTION_DOWN point; DOWN
			// then resets the flag.
			if (!m_move) m_move = Math.abs(dx) > Utils.dp2px(m_context, 10);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					m_x = x;
					m_move = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (m_move) {
						view.setTranslationX(dx);
						int w = FloatingController.this.m_parent_view.getWidth();
						// Fades as it slides: half the overlay width away gives alpha 0.5.
						view.setAlpha(1 - (float) Math.abs(dx) / w);
					}
					break;
				case MotionEvent.ACTION_UP:
					view.setTranslationX(0);
					view.setAlpha(1);
					int th = Utils.dp2px(m_context, 120);
					// swiping far enough dismisses the floating player
					if (Math.abs(dx) > th) {
						// Disabling removes the scroll listener, so the frame does not float again
						// until the status is set back to ENABLED.
						set_status(Const.feature_status.DISABLED);
						FloatingController.this.m_player.setPlayWhenReady(false);
						float_state(false, true);
					}
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event)
		{
			// With float_close_on_touch, a tap scrolls back to the player; otherwise it toggles
			// playback.
			if (FloatingController.this.m_player.get_config().float_close_on_touch)
				restore();
			else FloatingController.this.m_player.setPlayWhenReady(!FloatingController.this.m_player.getPlayWhenReady());
			return true;
		}
	}

	/**
	 * Interpolates the frame's size, margins and background alpha from where the frame is at the
	 * first frame to the target given by update_position.
	 */
	class FloatingAnimation extends Animation
	{
		FrameLayout.LayoutParams m_from, m_to;
		int m_from_alpha, m_to_alpha;

		FloatingAnimation()
		{
			setDuration(300);
			update_position();
		}

		void update_position()
		{
			// Target is the corner while floating and the player's current rectangle while
			// returning.
			m_to = calc_layout_params(m_floating ? null : FloatingController.this.m_player);
		}

		@Override
		protected void applyTransformation(float time, Transformation transformation) {
			Drawable bg = m_floating_view.getBackground();
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) m_floating_view.getLayoutParams();
			// The start values are captured on the first frame, after float_state has set the
			// starting layout and alpha.
			if (m_from == null) {
				m_from = new FrameLayout.LayoutParams(lp);
				m_from_alpha = bg.getAlpha();
				m_to_alpha = m_floating ? 255 : 0;

			}
			lp.width = calc(m_from.width, m_to.width, time);
			lp.height = calc(m_from.height, m_to.height, time);
			lp.leftMargin = calc(m_from.leftMargin, m_to.leftMargin, time);
			lp.topMargin = calc(m_from.topMargin, m_to.topMargin, time);
			lp.rightMargin = calc(m_from.rightMargin, m_to.rightMargin, time);
			lp.bottomMargin = calc(m_from.bottomMargin, m_to.bottomMargin, time);
			bg.setAlpha(calc(m_from_alpha, m_to_alpha, time));
			m_floating_view.requestLayout();
		}

		/**
		 * Linear blend: from 100 to 300 at time 0.25 gives 150.
		 */
		int calc(int i1, int i2, float time) { return (int) (i1 + (i2 - i1) * time); }
	}

	/**
	 * Registers the module under "persistent_video" and creates one controller per player.
	 */
	static final class Factory implements SparkModuleFactory
	{
		@Override
		public com.spark.player.SparkModule init(SparkPlayer player) { return new FloatingController(player);}

		@Override
		public String get_name() { return FloatingController.NAME; }
	}
}
