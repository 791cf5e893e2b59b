/*
 * Shows a progress bar that fills from 0 to 100 over a given time, ticking every 40 ms, and
 * reports the outcome to one listener. Reaching the end, or tapping the bar, finishes the
 * countdown and calls on_finish. The cancel button stops it and calls on_cancel. Both paths clear
 * the timer, so is_active turns false afterwards.
 */
package com.spark.library;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class Countdown extends FrameLayout implements View.OnClickListener
{
	private CountDownTimer m_timer;
	private ProgressBar    m_progress;
	private Button         m_cancel_btn;

	private CountdownListener m_listener;

	public Countdown(Context context)
	{
		this(context, null);
	}

	public Countdown(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.spark_countdown, this);
		m_progress = findViewById(R.id.countdown_progress);
		m_cancel_btn = findViewById(R.id.cancel_countdown);
		m_progress.setOnClickListener(this);
		m_cancel_btn.setOnClickListener(this);
		L10n.set_text(m_cancel_btn, "playlist", "countdown_cancel");
	}

	public void start(int ms)
	{
		final long time_ms = ms;
		m_timer = new CountDownTimer(time_ms, 40)
		{
			public void onTick(long millisUntilFinished)
			{
				// Elapsed share as a percentage: for ms=2000 with 500 ms left, (2000-500)*100/2000
				// gives 75.
				m_progress.setProgress((int) ((time_ms - millisUntilFinished) * 100 / time_ms));
			}

			public void onFinish() { finish(); }
		};
		m_timer.start();
	}

	/**
	 * True from start until stop, finish or cancel drops the timer reference.
	 */
	public boolean is_active() { return m_timer != null; }

	/**
	 * Forces the bar to 100 even when called early from a tap, so the bar always ends full before
	 * the listener hears on_finish.
	 */
	public void finish()
	{
		stop();
		m_progress.setProgress(100);
		if (m_listener != null) m_listener.on_finish();
	}

	public void stop()
	{
		if (m_timer != null) m_timer.cancel();
		m_timer = null;
	}

	public void cancel()
	{
		stop();
		if (m_listener != null) m_listener.on_cancel();
	}

	@Override
	public void onClick(View view)
	{
		if (view == m_progress) finish();
		else if (view == m_cancel_btn) cancel();
	}

	public void set_listener(CountdownListener listener) { m_listener = listener; }

	public interface CountdownListener
	{
		void on_finish();
		void on_cancel();
	}
}
