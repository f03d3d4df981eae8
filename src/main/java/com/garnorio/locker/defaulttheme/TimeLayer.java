package com.garnorio.locker.defaulttheme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.locker.R;
import com.garnorio.locker.util.BitmapLoader;

import java.util.Calendar;

/**
 * Shows four flip digits: hour tens, hour units, minute tens and minute units. Each digit is a
 * pair of stacked images that swap roles on every change.
 */
public class TimeLayer extends LinearLayout {
	private ImageView firstTop;
	private ImageView firstBottom;
	private ImageView secondTop;
	private ImageView secondBottom;
	private ImageView thirdTop;
	private ImageView thirdBottom;
	private ImageView fourthTop;
	private ImageView fourthBottom;
	private ImageView ampmView;
	private TextView weekDateView;
	private Context context;
	/**
	 * -1 matches no digit, so the first updateTime draws all four.
	 */
	private int lastHourOne = -1;
	private int lastHourTwo = -1;
	private int lastMinuteOne = -1;
	private int lastMinuteTwo = -1;

	private final int animDuration = 600;
	private final int stepDelay = 200;

	public TimeLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public void initViews() {
		View.inflate(context, R.layout.defaulttheme_time_layer, this);
		weekDateView = (TextView) findViewById(R.id.defaulttheme_week_date);
		firstTop = (ImageView) findViewById(R.id.defaulttheme_first_top);
		firstBottom = (ImageView) findViewById(R.id.defaulttheme_first_bottom);
		secondTop = (ImageView) findViewById(R.id.defaulttheme_second_top);
		secondBottom = (ImageView) findViewById(R.id.defaulttheme_second_bottom);
		thirdTop = (ImageView) findViewById(R.id.defaulttheme_third_top);
		thirdBottom = (ImageView) findViewById(R.id.defaulttheme_third_bottom);
		fourthTop = (ImageView) findViewById(R.id.defaulttheme_fourth_top);
		fourthBottom = (ImageView) findViewById(R.id.defaulttheme_fourth_bottom);
		ampmView = (ImageView) findViewById(R.id.defaulttheme_ampm);
		Calendar cal = Calendar.getInstance();
		updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				false);
		updateDate();
	}
	@SuppressLint("NewApi")
	private void updateDate() {
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based. Adding 1 gives 1..12 for the switch below.
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		String weekStr;
		switch (dayOfWeek) {
		case Calendar.SUNDAY:
			weekStr = context.getString(R.string.time_week_sunday);
			break;
		case Calendar.MONDAY:
			weekStr = context.getString(R.string.time_week_monday);
			break;
		case Calendar.TUESDAY:
			weekStr = context.getString(R.string.time_week_tuesday);
			break;
		case Calendar.WEDNESDAY:
			weekStr = context.getString(R.string.time_week_wednesday);
			break;
		case Calendar.THURSDAY:
			weekStr = context.getString(R.string.time_week_thursday);
			break;
		case Calendar.FRIDAY:
			weekStr = context.getString(R.string.time_week_friday);
			break;
		case Calendar.SATURDAY:
			weekStr = context.getString(R.string.time_week_saturday);
			break;
		default:
			weekStr = context.getString(R.string.time_week_sunday);
			break;
		}
		String monthStr;
		switch (month) {
		case 1:
			monthStr = context.getString(R.string.time_month_one);
			break;
		case 2:
			monthStr = context.getString(R.string.time_month_two);
			break;
		case 3:
			monthStr = context.getString(R.string.time_month_three);
			break;
		case 4:
			monthStr = context.getString(R.string.time_month_four);
			break;
		case 5:
			monthStr = context.getString(R.string.time_month_five);
			break;
		case 6:
			monthStr = context.getString(R.string.time_month_six);
			break;
		case 7:
			monthStr = context.getString(R.string.time_month_seven);
			break;
		case 8:
			monthStr = context.getString(R.string.time_month_eight);
			break;
		case 9:
			monthStr = context.getString(R.string.time_month_nine);
			break;
		case 10:
			monthStr = context.getString(R.string.time_month_ten);
			break;
		case 11:
			monthStr = context.getString(R.string.time_month_eleven);
			break;
		case 12:
			monthStr = context.getString(R.string.time_month_twelve);
			break;
		default:
			monthStr = context.getString(R.string.time_month_twelve);
			break;
		}
		weekDateView.setText(context.getString(R.string.time_date_description,
				weekStr, monthStr, date));
	}

	/**
	 * 数字到图片资源转化
	 * 
	 * @param i
	 * @return
	 */
	private int digitDrawable(int i) {
		// Any value outside 0..9 falls back to the zero image.
		switch (i) {
		case 1:
			return R.drawable.time_num_1;
		case 2:
			return R.drawable.time_num_2;
		case 3:
			return R.drawable.time_num_3;
		case 4:
			return R.drawable.time_num_4;
		case 5:
			return R.drawable.time_num_5;
		case 6:
			return R.drawable.time_num_6;
		case 7:
			return R.drawable.time_num_7;
		case 8:
			return R.drawable.time_num_8;
		case 9:
			return R.drawable.time_num_9;
		case 0:
			return R.drawable.time_num_0;
		}
		return R.drawable.time_num_0;
	}

	@SuppressLint("NewApi")
	/**
	 * 数字动画
	 * @param top
	 * @param bottom
	 * @param resId
	 * @param animate
	 * @param startDelay
	 */
	private void animateDigit(ImageView top, ImageView bottom, int resId,
			boolean animate, long startDelay) {
		ImageView digitTop = top;
		ImageView digitBottom = bottom;
		// Whichever image of the pair is fully opaque acts as the visible one. An animation leaves
		// the other image opaque, so the next call swaps which view plays which role.
		if (digitTop.getAlpha() != 1) {
			ImageView tmp = digitTop;
			digitTop = digitBottom;
			digitBottom = tmp;
		}
		// Without animation only the visible image is replaced and no view moves.
		if (!animate) {
			digitTop.setImageBitmap(BitmapLoader.load(context, resId));
		} else {
			digitBottom.setImageBitmap(BitmapLoader.load(context, resId));
			AnimatorSet digitAnimatorSet = new AnimatorSet();
			// The old digit fades out while sliding down by its height, and the new one fades in
			// from one height above. Before layout the heights are 0, so nothing slides.
			digitAnimatorSet.playTogether(
					ObjectAnimator.ofFloat(digitTop, "alpha", 1f, 0f),
					ObjectAnimator.ofFloat(digitTop, "translationY", 0f,
							digitTop.getHeight()),
					ObjectAnimator.ofFloat(digitBottom, "alpha", 0f, 1f),
					ObjectAnimator.ofFloat(digitBottom, "translationY",
							-digitBottom.getHeight(), 0f));
			digitAnimatorSet.setDuration(animDuration);
			digitAnimatorSet.setInterpolator(new OvershootInterpolator());
			digitAnimatorSet.setStartDelay(startDelay);
			digitAnimatorSet.start();

		}
	}

	@SuppressLint("NewApi")
	/**
	 * 更新时间
	 * @param hour
	 * @param minute
	 * @param animate
	 */
	private void updateTime(int hour, int minute, boolean animate) {
		boolean is24Hour = DateFormat.is24HourFormat(context);
		ampmView.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
		// AM/PM is read from the current clock, not from the hour argument.
		if (!is24Hour) {
			// set AM/PM
			Calendar cal = Calendar.getInstance();
			ampmView.setImageBitmap(BitmapLoader.load(context, cal
					.get(Calendar.AM_PM) == Calendar.PM ? R.drawable.time_num_pm
					: R.drawable.time_num_am));

			// Maps 0 to 12 and 13..23 to 1..11, and 12 stays 12. Example: 15:07 gives the digits
			// 0, 3, 0, 7.
			if (hour == 0) {
				hour += 12;
			} else {
				if (hour > 12) {
					hour -= 12;
				}
			}
		}
		// set first digit
		int firstDigit = hour / 10;
		int secondDigit = hour % 10;
		int thirdDigit = minute / 10;
		int fourthDigit = minute % 10;
		// Only digits that changed are animated, each one 200 ms after the previous changed digit.
		// Example: going from 09:59 to 10:00 changes all four, starting at 0, 200, 400 and 600 ms.
		// In 24-hour mode, 12:59 to 13:00 changes three, starting at 0, 200 and 400 ms.
		long startDelay = 0;
		if (firstDigit != lastHourOne) {
			lastHourOne = firstDigit;
			animateDigit(firstTop, firstBottom, digitDrawable(lastHourOne),
					animate, 0);
			startDelay += stepDelay;
		}
		// set second digit
		if (secondDigit != lastHourTwo) {
			lastHourTwo = secondDigit;
			animateDigit(secondTop, secondBottom, digitDrawable(lastHourTwo),
					animate, startDelay);
			startDelay += stepDelay;
		}
		if (thirdDigit != lastMinuteOne) {
			lastMinuteOne = thirdDigit;
			animateDigit(thirdTop, thirdBottom, digitDrawable(lastMinuteOne),
					animate, startDelay);
			startDelay += stepDelay;
		}
		if (fourthDigit != lastMinuteTwo) {
			lastMinuteTwo = fourthDigit;
			animateDigit(fourthTop, fourthBottom, digitDrawable(lastMinuteTwo),
					animate, startDelay);
		}
	}

	/**
	 * 更新时间
	 */
	public void refresh() {
		// Animates the change, unlike initViews, which draws the first time without animation.
		Calendar cal = Calendar.getInstance();
		updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				true);
		updateDate();
	}

}
