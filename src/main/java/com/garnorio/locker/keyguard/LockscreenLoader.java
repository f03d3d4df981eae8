package com.garnorio.locker.keyguard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garnorio.locker.defaulttheme.DefaultThemeView;
import com.garnorio.locker.provider.Settings2;

/**
 * Builds the current theme's root view: the built-in default theme, or the layout named
 * "lockscreen" of an installed theme package.
 */
public class LockscreenLoader {

	private View view;

	/**
	 * Reads the current theme on every call, so a retry after switching to the default theme
	 * loads the default. A theme package without a "lockscreen" layout throws.
	 */
	public void inflateLockscreen(Context context) throws PackageManager.NameNotFoundException {
		String theme = Settings2.getCurrentTheme();
		if ("com.garnorio.locker.theme.default".equals(theme)) {
			view = new DefaultThemeView(context);
		} else {
			// 主题包的代码和资源都从它自己的包里加载
			Context themeContext = context.createPackageContext(theme,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			int layoutId = themeContext.getResources().getIdentifier("lockscreen", "layout", theme);
			view = LayoutInflater.from(themeContext).inflate(layoutId, null);
		}
	}

	public View getView() {
		return view;
	}
}
