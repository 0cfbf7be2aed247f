/*
 * Shows a day-hour-minute-second countdown that reschedules itself on its own view every 1000 ms
 * as a Runnable. setTimes splits a millisecond duration into the four fields; start raises isRun
 * and runs the first tick at once; each tick steps the fields down a second through countdown,
 * rebuilds the text with showTime and highlights the four numbers. stop only clears isRun, so the
 * next pending tick ends the chain.
 */
package com.smart.core.vote;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.smart.shifang.R;

/**
 * 定时器
 */
public class TimerTextView extends androidx.appcompat.widget.AppCompatTextView implements Runnable {

	/**
	 * 天,时,分,秒
	 */
	private int day, hour, minute, second;

	/**
	 * 用于定时器标志
	 */
	private boolean isRun = false;

	public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimerTextView(Context context) {
		super(context);
	}

	/**
	 * 检查目标数字的位数
	 * 
	 * @return 返回目标数字的位数
	 */
	private int check(int origin) {
		// 目标数字的位数,默认0时为一位
		int result = 0;

		// 数字小于10时返回一位
		if (origin < 10) {
			result = 1;
		} else {
			// Counts decimal digits by repeated division by 10, e.g. 345 gives 3; run uses this
			// width to place each span.
			while (origin > 0) {
				origin = origin / 10;
				result++;
			}
		}
		return result;
	}

	/**
	 * 完整的从天到秒的倒计时
	 */
	private void countdown() {
		// Borrows like a clock: 1 day 0:00:00 becomes 0 days 23:59:59, because second is set to 60
		// and then decremented. At all zeros it clears isRun and leaves the fields unchanged.
		if (second == 0) {
			// 如果分钟也等于0了
			if (minute == 0) {
				// 如果小时也等于0了
				if (hour == 0) {
					// 如果天数也等于0了停止定时器
					if (day == 0) {
						isRun = false;
						return;
					} else {
						day--;
						hour = 23;
					}
				} else {
					hour--;
				}
				minute = 59;
			} else {
				minute--;
			}
			second = 60;
		}
		second--;
	}

	public boolean isRun() {
		return isRun;
	}

	@Override
	public void run() {
		if (isRun) {
			// 开始倒计时
			countdown();
			String times = showTime();
			SpannableStringBuilder spb = new SpannableStringBuilder(times);

			// The prefix is seven characters plus a space, so index 7 is that space; each span
			// covers a number with a space on each side, e.g. day 3 spans 7 to 10, and the next
			// span starts one past end to skip the unit character.
			int start = 7;
			int end = start + check(day) + 2;
			spb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spb.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.general.R.color.white)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			start = end + 1;
			end = start + check(hour) + 2;
			spb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spb.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.general.R.color.white)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			start = end + 1;
			end = start + check(minute) + 2;
			spb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spb.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.general.R.color.white)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			start = end + 1;
			end = start + check(second) + 2;
			spb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spb.setSpan(new ForegroundColorSpan(getResources().getColor(com.smart.general.R.color.white)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.setText(spb);
			// When countdown has just cleared isRun, this tick still draws the zeros and reposts
			// once; the following run takes the else branch and stops.
			postDelayed(this, 1000);
		}else {
			removeCallbacks(this);
		}
	}

	/**
	 * 设置倒计时的时间
	 */
	public void setTimes(long s) {
		// 设置秒
		second = (int) (s / 1000) % 60;
		// 设置整数分钟数
		minute = (int) ((s / (60 * 1000)) % 60);
		// 设置整数小时数
		hour = (int) ((s / (60 * 60 * 1000)) % 24);
		// 设置整数天数
		day = (int) (s / (24 * 60 * 60 * 1000));
	}

	public String showTime() {
		StringBuilder times = new StringBuilder("投票结束倒计时 ");
		times.append(day).append(" 天 ").append(hour).append(" 时 ").append(minute).append(" 分 ");
		return times.append(second).append(" 秒").toString();
	}

	/**
	 * 开始
	 */
	public void start() {
		isRun = true;
		// Dropping any pending tick keeps a repeated start from running two chains at once; the
		// direct run means the first shown value is already one second below what setTimes set.
		removeCallbacks(this);
		run();
	}

	/**
	 * 停止
	 */
	public void stop() {
		isRun = false;
	}
}
