/*
 * RecyclerView decoration that leaves a gap of size pixels above every item except the first and
 * fills each gap with the paint's colour.
 */
package app.client.core.util.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerBuilder extends RecyclerView.ItemDecoration {
    public Context context;
    public Paint paint = new Paint();
    public int size;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public static DividerBuilder with(Context context) {
        return new DividerBuilder(context);
    }

    /**
     * Returns nothing, so colorRes, size and build are separate calls on the object from with.
     */
    public void colorRes(int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
    }

    public void size(int size) {
        this.size = size;
    }

    public DividerBuilder build() {
        return this;
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap. With size 2, the items at positions 1 onward each sit 2px below
        // the one before.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // Fills the gap reserved above the child across the full list width, up to the
                // child's top edge.
                canvas.drawRect(0, child.getTop() - size, parent.getWidth(), child.getTop(), paint);
            }
        }
    }
}
