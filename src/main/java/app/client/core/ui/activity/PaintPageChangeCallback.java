/*
 * Keeps PaintActivity's three tool tabs in step with the pager: whenever a page is selected, its
 * tab is marked selected.
 */
package app.client.core.ui.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.bratebex.shouzhang.ui.activity.PaintActivity;

public class PaintPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public PaintActivity activity;

    public PaintPageChangeCallback(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 select exactly one tab each; any other position leaves all three
        // unselected.
        activity.handTab.setSelected(position == 0);
        activity.tapesTab.setSelected(position == 1);
        activity.lineTab.setSelected(position == 2);
    }
}
