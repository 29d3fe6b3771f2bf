// Stand-in for a chart library's line chart: draws each added LineSet as a polyline scaled to the
// view, from 0 at the bottom to maxValue at the top.
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    public final List<LineSet> sets = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int maxValue = 1;

    public LineChartView(Context context) {
        super(context);
        paint.setStrokeWidth(4f);
    }

    public void addData(LineSet set) {
        sets.add(set);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (LineSet set : sets) {
            int[] p = set.points;
            for (int i = 1; i < p.length; i++) {
                canvas.drawLine(x(i - 1, p.length), y(p[i - 1]), x(i, p.length), y(p[i]), paint);
            }
        }
    }

    private float x(int index, int count) {
        return getWidth() * (index + 0.5f) / count;
    }

    private float y(int value) {
        return getHeight() - getHeight() * (float) value / Math.max(1, maxValue);
    }
}
