/*
 * Subclassing TypeToken keeps ArrayList<String> at runtime, so Gson can parse theme_list into
 * strings.
 */
package com.garnorio.locker.theme;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ThemeListTypeToken extends TypeToken<ArrayList<String>> {

    final OnlineThemeFragment fragment;

    ThemeListTypeToken(OnlineThemeFragment fragment) {
        this.fragment = fragment;
    }
}
