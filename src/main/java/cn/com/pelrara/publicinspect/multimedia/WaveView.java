/*
 * Draws an animated, mirrored sine-shaped wave whose height fades toward both edges, using the
 * elapsed time passed to onRender as its phase. Sizes and sample positions are computed from the
 * first canvas and reused on later frames. Each frame rebuilds three paths from 65 samples and
 * records the zero and peak points of the wave. It then fills the area between the two mirrored
 * outlines with per-lobe vertical gradients in an offscreen layer and strokes all three outlines
 * on top.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;

public class WaveView extends RenderView {

    /**
     * Pixel x positions of the 65 samples; null until the first render, which is what triggers the
     * sizing.
     */
    private float[] xCoords;
    /**
     * The same samples mapped from 0..width onto -2..2, the input range used for gaussianWave.
     */
    private float[] normalizedX;
    private int width;
    private int height;
    private int centerY;
    /**
     * Peak height in pixels, one eighth of the width.
     */
    private int amplitudeScale;
    private final Paint paint;
    private final Path upperWave;
    private final Path lowerWave;
    private final Path innerWave;
    /**
     * Nine [x, offset] slots filled by onRender: zero points hold offset 0 and peak points hold
     * the signed offset, and peakCounter tells how many slots are valid this frame.
     */
    private final float[][] peaks;
    private final RectF rect;
    /**
     * SRC_IN keeps source pixels only where the layer already has content.
     */
    private final Xfermode xfermode;
    private final int backgroundColor;
    private final int highlightColor;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.upperWave = new Path();
        this.lowerWave = new Path();
        this.innerWave = new Path();
        this.peaks = new float[9][];
        for (int i = 0; i < 9; i++)
            this.peaks[i] = new float[2];
        this.rect = new RectF();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.backgroundColor = Color.rgb(249, 249, 249);
        this.highlightColor = Color.argb(64, 255, 255, 255);
    }


    /**
     * Multiplies sin(3π/4·x − (y mod 2)·π) by the envelope (4/(x⁴+4))^2.5. The envelope is 1 at x
     * = 0 and about 0.018 at x = ±2, because 4/20 = 0.2 and 0.2^2.5 ≈ 0.018. As y runs from 0 to 2
     * the sine shifts by a full 2π, so the shape repeats every 2 units of y.
     */
    private static double gaussianWave(float x, float y) {
        return Math.sin(Math.PI * 3 / 4 *x - y % 2 * Math.PI)
                * Math.pow(4.0D / (Math.pow(x, 4.0D) + 4.0D), 2.5D);
    }

    @Override
    protected void onRender(Canvas canvas, long elapsedTime) {
        int index;
        float[] point;
        // Sizing runs only on the first frame; later frames reuse these values.
        if (this.xCoords == null) {
            this.width = canvas.getWidth();
            this.height = canvas.getHeight();
            this.centerY = this.height >> 1;
            this.amplitudeScale = this.width >> 3;
            this.xCoords = new float[65];
            this.normalizedX = new float[65];
            // With a width of 640 the step is 10, so index 32 sits at x = 320 and maps to
            // 320/640·4 − 2 = 0, the centre of the envelope.
            float step = this.width / 64.0F;
            for (index = 0; index <= 64; index++) {
                float x = index * step;
                this.xCoords[index] = x;
                this.normalizedX[index] = (x / this.width * 4.0F - 2.0F);
            }
        }
        canvas.drawColor(this.backgroundColor);
        // rewind clears the paths but keeps their storage for reuse on the next frame.
        this.upperWave.rewind();
        this.lowerWave.rewind();
        this.innerWave.rewind();
        this.upperWave.moveTo(0.0F, this.centerY);
        this.lowerWave.moveTo(0.0F, this.centerY);
        this.innerWave.moveTo(0.0F, this.centerY);
        // Phase grows by 2 every 1,000 ms, which is one full cycle of gaussianWave's shift.
        float phase = (float) elapsedTime / 500.0F;
        float previousOffset = 0.0F;
        float offset = (float) (this.amplitudeScale * gaussianWave(this.normalizedX[0], phase));
        boolean peakOpen = false;
        int peakCounter = 0;
        index = 0;
        float nextOffset;
        // 记录波形的零点和极值点，供下面的渐变填充使用
        while (index <= 64) {
            float x = this.xCoords[index];
            // The last sample has no right neighbour, so 0 is used, matching the near-zero
            // envelope at the edge.
            if (index < 64)
                nextOffset = (float) (this.amplitudeScale * gaussianWave(this.normalizedX[(index + 1)], phase));
            else
                nextOffset = 0.0F;
            this.upperWave.lineTo(x, this.centerY + offset);
            this.lowerWave.lineTo(x, this.centerY - offset);
            // The inner outline follows the upper wave at one fifth of its height.
            this.innerWave.lineTo(x, this.centerY + offset/5);
            float absPrevious = Math.abs(previousOffset);
            float absCurrent = Math.abs(offset);
            float absNext = Math.abs(nextOffset);
            // Both endpoints, and the first local minimum of |offset| after a peak, are stored as
            // zero points. A local maximum found while no peak is open is stored with its signed
            // offset, so two peaks are never stored in a row.
            if (index == 0 || index == 64 || (peakOpen && absCurrent < absPrevious && absCurrent < absNext)) {
                point = this.peaks[(peakCounter++)];
                point[0] = x;
                point[1] = 0.0F;
                peakOpen = false;
            } else if ((!peakOpen) && (absCurrent > absPrevious) && (absCurrent > absNext)) {
                point = this.peaks[(peakCounter++)];
                point[0] = x;
                point[1] = offset;
                peakOpen = true;
            }
            index++;
            // Slides the three-sample window one step to the right.
            previousOffset = offset;
            offset = nextOffset;
        }
        // Ending on the centre line closes each filled region back onto the axis.
        this.upperWave.lineTo(this.width, this.centerY);
        this.lowerWave.lineTo(this.width, this.centerY);
        this.innerWave.lineTo(this.width, this.centerY);

        // 在单独图层中先画出波形区域，再以SRC_IN模式用渐变矩形填充
        int saveLayer = canvas.saveLayer(0.0F, 0.0F, this.width, this.height, null, 31);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-10830594);
        this.paint.setStrokeWidth(1.0F);
        canvas.drawPath(this.upperWave, this.paint);
        canvas.drawPath(this.lowerWave, this.paint);
        this.paint.setColor(-10830594);
        this.paint.setStyle(Paint.Style.FILL);
        // From here the fill paint only lands where the wave shapes were already drawn in the
        // layer.
        this.paint.setXfermode(this.xfermode);
        // Reads the slots as triples (zero, peak, zero) at i−2, i−1 and i, stepping by two so each
        // zero ends one lobe and starts the next. The rectangle spans the lobe's width and ±peak
        // height around centerY, and the gradient runs between those two edges.
        for (int i = 2; i < peakCounter; i += 2) {
            float startX = this.peaks[i - 2][0];
            float peakOffset = this.peaks[i - 1][1];
            float endX = this.peaks[i][0];
            this.paint.setShader(new LinearGradient(0.0F, this.centerY + peakOffset, 0.0F, this.centerY - peakOffset,
                    -10830594, -13044737, Shader.TileMode.CLAMP));
            this.rect.set(startX, this.centerY + peakOffset, endX, this.centerY - peakOffset);
            canvas.drawRect(this.rect, this.paint);
        }
        // Shader and xfermode are cleared so the stroke passes below draw plain colours.
        this.paint.setShader(null);
        this.paint.setXfermode(null);
        // Composites the filled layer back onto the canvas.
        canvas.restoreToCount(saveLayer);

        // Outlines are stroked after the layer so they sit on top of the gradient fill.
        this.paint.setStrokeWidth(3.0F);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-10830594);
        canvas.drawPath(this.upperWave, this.paint);
        this.paint.setColor(-13044737);
        canvas.drawPath(this.lowerWave, this.paint);
        this.paint.setColor(-7544321);
        canvas.drawPath(this.innerWave, this.paint);
    }
}
