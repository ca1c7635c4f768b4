/*
 * Reads the lighting settings into fields, then strokes one rounded outline inset by half the
 * stroke width so the whole line stays inside the area. The animation phase comes from uptime
 * modulo the period. As a view it redraws itself on every animation frame, while the wallpaper
 * calls drawEdges on its own canvas.
 */
package com.example.edgelightwallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.view.View;

import com.example.Utils.Rabada_AppPrefrences;

/**
 * The one drawing of the edge lighting: a rounded stroke along the edges, around a centred top
 * notch when the launcher's notch flag is set. Galaxy (type 1) turns colour 1 and, with mix on,
 * colour 2 around the edge; flashing blinks colour 1, or swaps it with colour 2 when mixed.
 */
public class Rabada_EdgeLightingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final float density;
    private SweepGradient shader;
    private int color1, color2, opacity, type, periodMillis;
    private float radius;
    private boolean mix, notch;

    public Rabada_EdgeLightingView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        loadSettings();
    }

    public void loadSettings() {
        Context context = getContext();
        Rabada_AppPrefrences prefs = new Rabada_AppPrefrences(context);
        mix = prefs.key_edge_mix_color();
        color1 = prefs.key_edge_color1();
        color2 = mix ? prefs.key_edge_color2() : color1;
        opacity = prefs.key_current_edge_alpha_color();
        // The stored radius is scaled by 4 and by density: the default 10 on a density-2 screen
        // gives an 80 px corner.
        radius = prefs.key_edge_radius_round() * 4 * density;
        // Half the thickness in dp plus 1 px: the default 20 at density 2 gives a 21 px stroke.
        paint.setStrokeWidth(prefs.key_current_edge_thick() * density / 2 + 1);
        periodMillis = 3000 - Rabada_AppPrefrences.key_current_edge_speed(context);
        type = prefs.key_current_edge_lighting_type();
        // Without mix, color2 equals color1, so the sweep is one solid colour; repeating color1 at
        // the end makes the gradient meet itself without a seam.
        shader = new SweepGradient(0, 0, new int[]{color1, color2, color1}, null);
        notch = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(context.getPackageName() + ".enablenotch", false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawEdges(canvas, getWidth(), getHeight());
        postInvalidateOnAnimation();
    }

    public void drawEdges(Canvas canvas, int width, int height) {
        // Fraction of the current cycle, in [0, 1): with a 2000 ms period, uptime 4500 gives 500 /
        // 2000 = 0.25.
        float phase = SystemClock.uptimeMillis() % periodMillis / (float) periodMillis;
        if (type == 1) {
            matrix.setRotate(phase * 360);
            // The sweep gradient is centred on (0, 0), so it is rotated there first and then moved
            // to the middle of the area.
            matrix.postTranslate(width / 2f, height / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            paint.setAlpha(opacity);
        } else {
            boolean on = phase < 0.5f;
            paint.setShader(null);
            paint.setColor(on ? color1 : color2);
            // setColor resets the alpha, so the alpha is set after it; without mix the second half
            // of each cycle is fully transparent.
            paint.setAlpha(on || mix ? opacity : 0);
        }
        float inset = paint.getStrokeWidth() / 2, right = width - inset, bottom = height - inset;
        path.reset();
        path.moveTo(inset + radius, inset);
        if (notch) {
            // The notch spans the middle third of the width, with 45 degree sides 24 dp deep; at
            // width 1080 it runs from x 360 to 720.
            float half = width / 6f, depth = 24 * density;
            path.lineTo(width / 2f - half, inset);
            path.lineTo(width / 2f - half + depth, inset + depth);
            path.lineTo(width / 2f + half - depth, inset + depth);
            path.lineTo(width / 2f + half, inset);
        }
        path.lineTo(right - radius, inset);
        path.quadTo(right, inset, right, inset + radius);
        path.lineTo(right, bottom - radius);
        path.quadTo(right, bottom, right - radius, bottom);
        path.lineTo(inset + radius, bottom);
        path.quadTo(inset, bottom, inset, bottom - radius);
        path.lineTo(inset, inset + radius);
        path.quadTo(inset, inset, inset + radius, inset);
        canvas.drawPath(path, paint);
    }
}
