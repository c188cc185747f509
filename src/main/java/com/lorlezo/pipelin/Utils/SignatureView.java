/*
 * Captures a finger-drawn signature. Touch events extend one Path, onDraw paints that path over
 * white, and getBitmap renders the same drawing into a bitmap for the caller. clear empties the
 * path, and each change calls invalidate so the view redraws.
 */
package com.lorlezo.pipelin.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signing pad: the finger's strokes are kept in one Path and drawn in black on white.
 */
public class SignatureView extends View {

    /**
     * Holds every stroke. Each ACTION_DOWN starts a new subpath with moveTo, so separate strokes
     * are not joined by a line.
     */
    private Path path = new Path();
    private Paint paint = new Paint();

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts 3 dp to pixels, for example 3 × density 2.0 = 6 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white fill is painted on each draw, so the bitmap from getBitmap has white pixels
        // behind the strokes, not transparent ones.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the MOVE and UP events that follow a DOWN keep
        // arriving here.
        return true;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * The pad as it is shown, at the view's size. The view must have been laid out.
     */
    public Bitmap getBitmap() {
        // getWidth and getHeight are 0 before layout, and createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw runs onDraw into the bitmap's canvas.
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
