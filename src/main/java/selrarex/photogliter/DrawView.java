package selrarex.photogliter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Drawing layer over the photo. PAINT draws strokes filled with the chosen pattern, ERASE clears
 * the drawing along the finger's path, FALSE lets touches pass to the views beneath.
 */
public class DrawView extends View {
    public enum Mode { PAINT, ERASE, FALSE }

    public Mode mode = Mode.PAINT;
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private Bitmap pattern;
    private int penBrushSize = 14;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first bitmap of the list is the pattern of the strokes drawn from now on.
     */
    public void setBitmap(ArrayList<Bitmap> bitmaps) {
        pattern = bitmaps.get(0);
    }

    public void setPenBrushSize(int size) {
        penBrushSize = size;
    }

    public void onClickUndo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.FALSE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                if (mode == Mode.ERASE) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    paint.setStrokeWidth(EditActivity.eraserSeek.getProgress());
                } else {
                    paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    paint.setStrokeWidth(penBrushSize);
                }
                Path path = new Path();
                path.moveTo(x, y);
                // a tap leaves a dot
                path.lineTo(x, y);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes share one layer, so the eraser clears drawing and never the photo beneath.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        canvas.restoreToCount(layer);
    }
}
