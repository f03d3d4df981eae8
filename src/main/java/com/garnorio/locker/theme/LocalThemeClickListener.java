/*
 * Opens ThemeDetailActivity for the tapped grid cell and passes the ThemeBean at that position as
 * the "theme" extra. The position indexes the fragment's themes list, which is the list handed to
 * its adapter. The fragment's Context starts the activity.
 */
package com.garnorio.locker.theme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.locker.activity.ThemeDetailActivity;

class LocalThemeClickListener implements AdapterView.OnItemClickListener {

    final LocalThemeFragment fragment;

    LocalThemeClickListener(LocalThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.context, ThemeDetailActivity.class);
        intent.putExtra("theme", fragment.themes.get(position));
        fragment.context.startActivity(intent);
    }
}
