/*
 * Draws two pairs of opposed 90-degree arcs around the view's centre. The outer pair turns one way
 * and a smaller inner pair turns the other, and both pulse in size. createAnimation starts endless
 * scale and rotation animators that update scaleFloat and degrees and request redraws. draw()
 * reads both fields every frame. It draws the outer pair inside a save/restore, then sets up the
 * inner pair from the reset matrix.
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
 * BallClipRotateMultipleIndicator
 */
public class BallClipRotateMultipleIndicator extends BaseIndicatorController {

    /**
     * Written by the animators and read by draw(). Scale starts at 1 and the angle at 0.
     */
    float scaleFloat = 1, degrees;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        float radiusWidth = getWidth() / 2;
        float radiusHeight = getHeight() / 2; // 获取控件宽高

        canvas.save();

        canvas.translate(radiusWidth, radiusHeight);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);

        // Two start angles 180 degrees apart give two facing arcs. Each sweeps 360 / 4 = 90
        // degrees.
        float[] startAngles = {135f, -45};
        float oval_value = 12;

        for (int i = 0; i < startAngles.length; i++) {
            final RectF rectF = new RectF(-radiusWidth + oval_value, -radiusHeight + oval_value, radiusWidth - oval_value, radiusHeight - oval_value);
            canvas.drawArc(rectF, startAngles[i], 360 / 4, false, paint);
        }

        // Restoring undoes the outer translation, scale and rotation, so the inner pair's
        // transforms start from the original matrix instead of stacking on them.
        canvas.restore();

        canvas.translate(radiusWidth, radiusHeight);
        canvas.scale(scaleFloat, scaleFloat);
        // The negative angle makes the inner pair spin opposite to the outer pair at the same
        // speed.
        canvas.rotate(-degrees);

        float[] startAngles2 = {225f, 45};
        float oval_value2 = 1.8f; // 关键位置，默认两个圆环均匀并列效果, 根据该数值修改显示外形状，交错效果
        for (int i = 0; i < startAngles2.length; i++) {
            // The inner oval is the half-size divided by 1.8, then inset by 12. For a 100 px
            // width, 50 / 1.8 - 12 gives about 15.8, against 38 for the outer oval.
            final RectF rectF = new RectF(-radiusWidth / oval_value2 + oval_value, -radiusHeight / oval_value2 + oval_value, radiusWidth / oval_value2 - oval_value, radiusHeight / oval_value2 - oval_value);
            canvas.drawArc(rectF, startAngles2[i], 360 / 4, false, paint);
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Scale goes 1 to 0.6 and back in 1000 ms, the same period as the one full turn below, so
        // both repeat in step.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 1);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFloat = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        ValueAnimator degreesAnim = ValueAnimator.ofFloat(0, 180, 360);
        degreesAnim.setDuration(1000);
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
