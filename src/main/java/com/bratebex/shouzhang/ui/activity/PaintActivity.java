/*
 * Hosts a three-tab paint picker over a ViewPager2: the hand, tapes and line tabs select pages 0,
 * 1 and 2. Page changes are reported to a PaintPageChangeCallback that is given this activity.
 */
package com.bratebex.shouzhang.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.client.core.BaseActivity;
import app.client.core.ui.activity.PaintPageChangeCallback;
import app.client.core.ui.adapter.PaintPagerAdapter;
import app.client.core.util.Utils;

import com.bratebex.shouzhang.R;

public class PaintActivity extends BaseActivity implements View.OnClickListener {
    public PaintPagerAdapter pagerAdapter;
    public View handTab;
    public View tapesTab;
    public View lineTab;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        initTitleBar();

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new PaintPagerAdapter(this);
        // Keeps pages up to three positions away attached, so pages 0 to 2 stay alive from any tab
        // position.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        handTab = findViewById(R.id.hand_tab);
        tapesTab = findViewById(R.id.tapes_tab);
        lineTab = findViewById(R.id.line_tab);

        viewPager.registerOnPageChangeCallback(new PaintPageChangeCallback(this));

        // Opens on the hand page before the click listeners are attached.
        selectTab(R.id.hand_tab);
        handTab.setOnClickListener(this);
        tapesTab.setOnClickListener(this);
        lineTab.setOnClickListener(this);
    }

    /**
     * Maps a tab view id to its page index, e.g. tapes_tab gives setCurrentItem(1); any other id
     * leaves the pager where it is.
     */
    public final void selectTab(int tabId) {
        switch (tabId) {
            case R.id.hand_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tapes_tab:
                viewPager.setCurrentItem(1);
                break;
            case R.id.line_tab:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand_tab:
            case R.id.tapes_tab:
            case R.id.line_tab:
                selectTab(v.getId());
                break;
            default:
                // Only clicks on views other than the three tabs pass through the fast-click
                // throttle; tab taps switch pages at once.
                if (Utils.isFastClick()) {
                    return;
                }
                switch (v.getId()) {

                }
                break;
        }
    }
}
