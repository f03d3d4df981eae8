/*
 * Base fragment that stores its host activity as context in onCreate; subclasses read it after
 * that, since it is null before.
 */
package com.garnorio.locker.theme;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }
}
