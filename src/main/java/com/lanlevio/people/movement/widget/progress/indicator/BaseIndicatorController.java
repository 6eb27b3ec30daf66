/*
 * The base for indicators: subclasses draw into the target view's size and build their animators,
 * while the base keeps the target and the animator list. setTarget must come before getWidth,
 * getHeight or postInvalidate.
 */
package com.lanlevio.people.movement.widget.progress.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws an indicator into its target view and keeps the animators that drive it.
 */
public abstract class BaseIndicatorController {
    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Returns the animators, already started.
     */
    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    public void destroy() {
        // The list is null until initAnimation runs, so destroy before that is a no-op.
        if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.end();
            }
        }
    }
}
