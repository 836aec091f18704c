/*
 * Draws a frosted copy of a chosen view. onDraw paints the source view into a small reused bitmap
 * and blurs its pixels with two boxBlur passes, one across rows and one across columns. It then
 * draws the bitmap scaled back up over the source view's position and fills this whole view with
 * overlayColor. Nothing is drawn until setBlurredView supplies a source that has been laid out.
 */
package com.beldezo.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beldezo.library.R;

/**
 * Draws a blurred copy of another view: the view is drawn into a bitmap downsampled by
 * downsampleFactor, box blurred by blurRadius, drawn scaled back up and covered by overlayColor.
 */
public class BlurringView extends View {

    private final int blurRadius;
    private final int downsampleFactor;
    private final int overlayColor;
    /**
     * Bitmap filtering smooths the pixels when the small bitmap is scaled up.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    /**
     * The bitmap is kept between frames and created again only when the scaled size changes.
     */
    private Bitmap bitmap;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        blurRadius = a.getInt(R.styleable.PxBlurringView_blurRadius,
                getResources().getInteger(R.integer.default_blur_radius));
        downsampleFactor = a.getInt(R.styleable.PxBlurringView_downsampleFactor,
                getResources().getInteger(R.integer.default_downsample_factor));
        overlayColor = a.getColor(R.styleable.PxBlurringView_overlayColor, Color.TRANSPARENT);
        a.recycle();
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view that is not yet laid out has zero size, and a bitmap cannot be created with zero
        // width or height.
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        // For example, a 1080 x 1920 view with factor 8 gives 135 x 240. Math.max keeps at least
        // one pixel when the factor is larger than a side.
        int width = Math.max(1, blurredView.getWidth() / downsampleFactor);
        int height = Math.max(1, blurredView.getHeight() / downsampleFactor);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The reused bitmap still holds the last frame, which would otherwise show through the
        // transparent parts of the view.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas small = new Canvas(bitmap);
        small.scale(1f / downsampleFactor, 1f / downsampleFactor);
        blurredView.draw(small);
        int[] pixels = new int[width * height];
        int[] rotated = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, rotated, width, height, blurRadius);
        // The first pass blurs the rows and writes them transposed into rotated. The second pass,
        // with the sides swapped, blurs the columns and transposes back, so pixels ends up
        // row-major again.
        boxBlur(rotated, pixels, height, width, blurRadius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        canvas.save();
        // Offsets by the difference between the two views' positions in their parents, so the blur
        // lines up with the source view.
        canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
        canvas.scale(downsampleFactor, downsampleFactor);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        canvas.drawColor(overlayColor);
    }

    /**
     * Blurs each row of in (h rows of w pixels) with a sliding box of radius r and writes the
     * rows as columns of out, so a second call with w and h swapped blurs the columns.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // For x = 0 the window reaches past the left edge, so the indexes clamp to 0. With
                // radius 2, pixel 0 is counted three times.
                int c = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // The average is written before the window slides. The pixel at x + r + 1 then
                // enters and the one at x - r leaves, both clamped to the row.
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | b / div;
                int add = in[row + Math.min(x + r + 1, w - 1)];
                int sub = in[row + Math.max(x - r, 0)];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
