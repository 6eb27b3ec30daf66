/*
 * Draws a 270-degree arc around the view's centre that shrinks, grows and spins. createAnimation
 * starts two endless animators. They write scaleFloat and degrees and request a redraw, and draw()
 * reads both fields on each frame to place the arc. The returned list holds the running animators.
 */
package com.lanlevio.people.movement.widget.progress.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * BallClipRotateIndicator
 */
public class BallClipRotateIndicator extends BaseIndicatorController {

    /**
     * Starts at scale 1 and angle 0, so the first frame is drawn unrotated at full size.
     */
    float scaleFloat = 1, degrees;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        float radiusWidth = getWidth() / 2;
        float radiusHeight = getHeight() / 2; // 获取控件宽高

        // Moving the origin to the centre makes the scale and rotation that follow pivot around
        // the middle of the view.
        canvas.translate(radiusWidth, radiusHeight);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);

        // Insets the arc 12 px from each edge. For a 100 px width, the half-width is 50 and the
        // oval runs from -38 to 38.
        float oval_value = 12;

        final RectF rectF = new RectF(-radiusWidth + oval_value, -radiusHeight + oval_value, radiusWidth - oval_value, radiusHeight - oval_value);
        // Starting at -45 degrees and sweeping 270 leaves a 90-degree gap. Passing false draws
        // only the curve, with no wedge to the centre.
        canvas.drawArc(rectF, -45, 270, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Scale dips to 0.5 and back while the arc turns once, both on 750 ms loops that repeat
        // forever.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 0.5f, 1);
        scaleAnim.setDuration(750);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFloat = (float) animation.getAnimatedValue();
                // postInvalidate requests a redraw from any thread, so each animator tick repaints
                // with the new value.
                postInvalidate();
            }
        });
        scaleAnim.start();

        // One full turn every 750 ms, repeated forever. The 180 keyframe is the midpoint.
        ValueAnimator degreesAnim = ValueAnimator.ofFloat(0, 180, 360);
        degreesAnim.setDuration(750);
        degreesAnim.setRepeatCount(ValueAnimator.INFINITE);
        degreesAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        degreesAnim.start();

        animators.add(scaleAnim);
        animators.add(degreesAnim);
        return animators;
    }
}
