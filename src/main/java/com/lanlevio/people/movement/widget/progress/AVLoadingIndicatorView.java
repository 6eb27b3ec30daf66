/*
 * A custom view that hands all drawing to one indicator controller. The controller is picked once
 * in init from the styled attributes and bound back to this view, so it can read the view's size
 * and ask for redraws. Each onDraw paints the controller with the same anti-aliased gray Paint.
 * Animation starts on the first attach to a window, and destroy ends it.
 */
package com.lanlevio.people.movement.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanlevio.people.movement.R;
import com.lanlevio.people.movement.widget.progress.indicator.BallClipRotateIndicator;
import com.lanlevio.people.movement.widget.progress.indicator.BallClipRotateMultipleIndicator;
import com.lanlevio.people.movement.widget.progress.indicator.BaseIndicatorController;

/**
 * Draws the indicator named by the indicator attribute: BallClipRotate (0, the default) or
 * BallClipRotateMultiple (1).
 */
public class AVLoadingIndicatorView extends View {
    /**
     * Never null after construction, because every constructor calls init.
     */
    private BaseIndicatorController mIndicatorController;
    private Paint mPaint;
    /**
     * Guards initAnimation, so detaching and attaching again does not build a second set of
     * animators.
     */
    private boolean mHasAnimation;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // With attrs null, as in the code-only constructor, no attribute is found and the default
        // 0 is used.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
        // Any value other than 1 falls back to BallClipRotate.
        int indicator = a.getInt(R.styleable.AVLoadingIndicatorView_indicator, 0);
        // The TypedArray must be recycled once read; the value is already copied into indicator.
        a.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
        mIndicatorController = indicator == 1 ? new BallClipRotateMultipleIndicator() : new BallClipRotateIndicator();
        // The controller reads the width and height and calls postInvalidate through this view, so
        // this binding has to happen before any draw.
        mIndicatorController.setTarget(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mHasAnimation) {
            mHasAnimation = true;
            // createAnimation returns animators that are already started, so the spinner runs from
            // the first attachment on.
            mIndicatorController.initAnimation();
        }
    }

    public void destroy() {
        // Before the first attach no animators exist, and the controller's destroy then does
        // nothing.
        mIndicatorController.destroy();
    }
}
