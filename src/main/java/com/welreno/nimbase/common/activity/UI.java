package com.welreno.nimbase.common.activity;

import android.support.v7.app.AppCompatActivity;

import com.welreno.nimbase.common.fragment.TFragment;

/**
 * Base of the chat kit's screens: shows a fragment in the view it names (switchContent) and lets the
 * screen set up its title bar (setToolBar).
 */
public abstract class UI extends AppCompatActivity {

    /** Puts [fragment] into its container view, replacing what was there; returns it. */
    public TFragment switchContent(TFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commitNow();
        return fragment;
    }

    /** The screen's title bar is the view [toolBarId] (a screen with a title bar sets it up, see YDLBaseMessageActivity). */
    public void setToolBar(int toolBarId) {
    }
}
