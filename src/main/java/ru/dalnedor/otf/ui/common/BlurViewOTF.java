package ru.dalnedor.otf.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Контейнер, фон которого - размытая копия того, что лежит под ним. Перед каждой отрисовкой
 * корневой вид (без самого контейнера) рисуется в уменьшенный битмап, который размывается и
 * рисуется под фоном и дочерними видами контейнера.
 */
public class BlurViewOTF extends FrameLayout {

    /**
     * Во сколько раз копия меньше контейнера
     */
    private static final int SCALE = 4;

    private ViewGroup root;
    private int blurRadius;
    private float cornerRadius;

    /**
     * Размытая копия, которая рисуется
     */
    private Bitmap bitmap;
    /**
     * Неразмытая копия и её пиксели с прошлой отрисовки
     */
    private Bitmap captureBitmap;
    private Canvas captureCanvas;
    private int[] captured;
    private int[] pixels;
    private int[] buffer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final int[] rootLocation = new int[2];
    private final int[] location = new int[2];

    /**
     * True while a root is drawn into a copy, so every blur container leaves itself out (two of
     * them would otherwise blur each other anew on every frame).
     */
    private static boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        capture();
        return true;
    };

    public BlurViewOTF(Context context) {
        this(context, null);
    }

    public BlurViewOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips draw() when it has no background; without this the blurred copy would
        // never be painted.
        setWillNotDraw(false);
    }

    /**
     * Включает размытие
     *
     * @param root         вид, содержимое которого размывается
     * @param radius       радиус размытия в пикселях уменьшенной копии
     * @param cornerRadius радиус скругления углов или null для прямых углов
     */
    public void applyBlur(ViewGroup root, float radius, Float cornerRadius) {
        this.root = root;
        // Rounded and at least 1: 0.3 gives 1 and 2.6 gives 3, a window of 7 pixels.
        this.blurRadius = Math.max(1, Math.round(radius));
        this.cornerRadius = cornerRadius != null ? cornerRadius : 0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so a view that is off screen stops capturing and the observer
        // no longer holds it.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // Capturing is static, so this also hides the container's children from every capture.
        if (capturing) {
            return;
        }
        if (bitmap != null) {
            // Stretches the small copy to the view: a 402 x 200 view gives a 100 x 50 copy, scaled
            // by 4.02 and 4.
            matrix.setScale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);
        }
        super.draw(canvas);
    }

    /**
     * Рисует корневой вид в уменьшенную копию и размывает её
     */
    private void capture() {
        // Integer division: a side under 4 pixels gives 0, and the capture is skipped.
        int width = getWidth() / SCALE;
        int height = getHeight() / SCALE;
        if (root == null || width == 0 || height == 0 || !isShown()) {
            return;
        }

        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            captureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            captured = new int[width * height];
            pixels = new int[width * height];
            buffer = new int[width * height];
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        root.getLocationInWindow(rootLocation);
        getLocationInWindow(location);
        // Cleared so that transparent parts of the root do not keep the previous frame.
        captureBitmap.eraseColor(Color.TRANSPARENT);
        captureCanvas.save();
        captureCanvas.scale(1f / SCALE, 1f / SCALE);
        // Applied after the scale, so the offset is in full-size pixels: a view 300 below the
        // root's top shifts the copy up by 75 copy pixels.
        captureCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        capturing = true;
        try {
            root.draw(captureCanvas);
        } catch (IllegalArgumentException e) {
            // A hardware bitmap (as Glide may load) cannot be drawn on a software canvas; the part
            // drawn before it is kept.
        } finally {
            capturing = false;
            captureCanvas.restore();
        }

        captureBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Invalidating from a pre-draw listener schedules one more frame, so the blur is redone
        // only when the content behind has changed; otherwise the frames would never stop.
        if (Arrays.equals(pixels, captured)) {
            return;
        }
        // Keeps the unblurred copy, since the blur below overwrites pixels.
        System.arraycopy(pixels, 0, captured, 0, pixels.length);
        // Two rounds of a horizontal and a vertical box blur come close to a Gaussian blur.
        for (int i = 0; i < 2; i++) {
            // The horizontal pass writes pixels into buffer and the vertical pass writes back, so
            // the result ends in pixels.
            boxBlur(pixels, buffer, height, width, 1, width);
            boxBlur(buffer, pixels, width, height, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }

    /**
     * Размывает строки (или столбцы) скользящим средним по 2 * blurRadius + 1 пикселям, край
     * повторяется
     *
     * @param lines  число строк
     * @param length длина строки
     * @param step   шаг между пикселями строки в массиве
     * @param stride шаг между началами строк в массиве
     */
    private void boxBlur(int[] in, int[] out, int lines, int length, int step, int stride) {
        int size = blurRadius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -blurRadius; i <= blurRadius; i++) {
                int p = in[start + clamp(i, length) * step];
                // Unsigned shift for alpha, whose top bit makes the int negative; the other
                // channels are masked to 0..255.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // In and out must be different arrays: later steps read input pixels behind the
                // one just written.
                out[start + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | (b / size);
                int added = in[start + clamp(i + blurRadius + 1, length) * step];
                int removed = in[start + clamp(i - blurRadius, length) * step];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xFF) - ((removed >> 16) & 0xFF);
                g += ((added >> 8) & 0xFF) - ((removed >> 8) & 0xFF);
                b += (added & 0xFF) - (removed & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Repeats the edge pixel for indices outside 0..length-1; length is at least 1 here.
        return i < 0 ? 0 : Math.min(i, length - 1);
    }

}
