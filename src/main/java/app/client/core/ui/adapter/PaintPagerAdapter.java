/*
 * Pager adapter for the paint screen: three pages, each a drawing surface for one tool. The page
 * position doubles as the view type and the tool number, so each page builds its own surface. A
 * surface keeps its strokes in memory and redraws them all on every frame.
 */
package app.client.core.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratebex.shouzhang.ui.activity.PaintActivity;

import java.util.ArrayList;
import java.util.List;

public class PaintPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PaintActivity activity;

    public PaintPagerAdapter(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int tool) {
        // Position, view type and tool are equal, so page 1 always gets tool 1 and a view is never
        // recycled into another tool.
        PaintView view = new PaintView(activity, tool);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Strokes live in the view itself, so binding has nothing to do.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Three pages, matching the three tabs that PaintPageChangeCallback selects.
        return 3;
    }

    public static class PaintView extends View {
        public int tool;
        public List<Path> strokes = new ArrayList<>();
        public Paint paint = new Paint();
        public Path stroke;
        public float startX;
        public float startY;

        public PaintView(Context context, int tool) {
            super(context);
            this.tool = tool;
            paint.setStyle(Paint.Style.STROKE);
            // Tool 1 is a 40px translucent band; the other tools use a 6px black line.
            paint.setStrokeWidth(tool == 1 ? 40 : 6);
            paint.setColor(tool == 1 ? Color.argb(96, 255, 124, 121) : Color.BLACK);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Stops the ViewPager2 from taking the drag as a page swipe while a stroke is
                // being drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                strokes.add(stroke = new Path());
                stroke.moveTo(startX = event.getX(), startY = event.getY());
            } else {
                if (tool == 2) {
                    // Tool 2 draws straight lines: the path is reset to its start point on each
                    // move. A stroke from (10,10) that moves through (50,20) to (80,40) ends as
                    // the single segment from (10,10) to (80,40).
                    stroke.rewind();
                    stroke.moveTo(startX, startY);
                }
                stroke.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the move and up events keep coming to this
            // view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // All strokes share one Paint, so they all have this tool's width and colour.
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, paint);
            }
        }
    }
}
