/*
 * Keeps one Context's display metrics in a static field so screen width and height in pixels can
 * be read from anywhere. init must run before either getter, or the field is still null.
 */
package com.selviza.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 화면 크기(픽셀)를 알려주는 유틸
 */
public class GPDisplayUtil {

	private static DisplayMetrics displayMetrics;

	/**
	 * context의 display metrics로 초기화한다.
	 */
	public static void init(Context context) {
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight() {
		return displayMetrics.heightPixels;
	}
}
