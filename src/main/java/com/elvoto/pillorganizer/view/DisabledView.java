/*
 * Paints a black X across the view: two 10-pixel lines, each joining opposite corners of the
 * measured bounds.
 */
package com.elvoto.pillorganizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a black cross over the whole area of the view
 */
public class DisabledView extends View {
    public DisabledView(Context context) {
        super(context);
    }

    public DisabledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisabledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The measured size sets the line ends, so a 200 by 100 view gets lines from (0,0) to
        // (200,100) and from (200,0) to (0,100).
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setStrokeWidth(10f);

        canvas.drawLine(0, 0, width, height, p);
        canvas.drawLine(width, 0, 0, height, p);
    }
}
