/*
 * Draws the image view's content through a circular clip centred in the view, with a radius of
 * half its shorter side.
 */
package org.torvitia.clients.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its picture cut to the largest circle centred in the view.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * This path is reused and rebuilt on each draw, so onDraw creates no new path.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        clipPath.reset();
        // A 200 by 100 view gives centre (100, 50) and radius min(100, 50) = 50, so the circle
        // touches the top and bottom edges.
        clipPath.addCircle(centerX, centerY, Math.min(centerX, centerY), Path.Direction.CW);
        // Saving before the clip and restoring after it keeps the clip from reaching anything
        // drawn later on this canvas.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
