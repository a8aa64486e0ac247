package c.e.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class d_2 extends RecyclerView.ItemDecoration {
    public Context context;
    public Paint paint = new Paint();
    public int size;

    public d_2(Context context) {
        this.context = context;
    }

    public void b(int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
    }

    public void c(int size) {
        this.size = size;
    }

    public d_2 a() {
        return this;
    }

    public void d(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                canvas.drawRect(0, child.getTop() - size, parent.getWidth(), child.getTop(), paint);
            }
        }
    }
}
