/*
 * Closes the about screen: a click on any view this listener is attached to finishes the
 * AboutActivity it was given.
 */
package com.garnorio.locker.activity;

import android.view.View;

class AboutFinishClickListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutFinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
    	activity.finish();
    }
}
