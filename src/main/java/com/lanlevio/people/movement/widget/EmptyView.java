/*
 * Shows either a loading spinner or a status panel with an image, a tip text and a retry link,
 * inside one inflated layout. setEmptyShowStyle switches between these using the state constants
 * and records the state in currentState. Taps on the retry link go to the registered
 * EmptyViewClickListener. destroy() releases the spinner when the view is no longer used.
 */
package com.lanlevio.people.movement.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.people.movement.R;
import com.lanlevio.people.movement.widget.progress.AVLoadingIndicatorView;

/**
 * 自定义加载又报状态View
 */
public class EmptyView extends RelativeLayout implements View.OnClickListener {
    public static final int LOADING = 2000; //加载中的状态
    public static final int NO_DATA = 2001; //没有数据的状态
    public static final int DATA_LOADING_FAILURE = 2002; //网络或其他原因加载失败的状态

    private FrameLayout layout_status;
    private ImageView iv_status_img;
    private TextView tv_tips_name;
    private TextView tv_try_refresh;
    /**
     * Holds the last state passed to setEmptyShowStyle, even an unknown value. It is 0 until the
     * first call.
     */
    private int currentState;

    private EmptyViewClickListener mEmptyViewClickListener;

    private AVLoadingIndicatorView loading;
    private RelativeLayout layout_load;
    /**
     * Defaults to true, so the loading area starts with a white background.
     */
    private boolean isShowLoadBackgroundColor = true;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this method. Inflating with this as the root attaches the
     * layout's children directly to this view. Only the retry text gets the click listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_recy_empty_view, this);
        layout_status = findViewById(R.id.layout_status);
        layout_load = findViewById(R.id.layout_load);
        loading = findViewById(R.id.loading);
        iv_status_img = findViewById(R.id.iv_status_img);
        tv_tips_name = findViewById(R.id.tv_tips_name);
        tv_try_refresh = findViewById(R.id.tv_try_refresh);
        tv_try_refresh.setOnClickListener(this);

        // Applies the default background once, because the setter below skips calls that do not
        // change the flag.
        showBackGroundColor();
    }

    private void showBackGroundColor() {
        if (isShowLoadBackgroundColor) {
            layout_load.setBackgroundColor(Color.WHITE);
        } else {
            layout_load.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setShowLoadBackgroundColor(boolean showLoadBackgroundColor) {
        // Repeating the current value does nothing.
        if (this.isShowLoadBackgroundColor != showLoadBackgroundColor) {
            this.isShowLoadBackgroundColor = showLoadBackgroundColor;
            showBackGroundColor();
        }
    }

    /**
     * Uses the defaults: drawable 0 and null text pick the built-in image and tip.
     */
    public void setEmptyShowStyle(int state) {
        setEmptyShowStyle(state, null);
    }

    public void setEmptyShowStyle(int state, String tipsText) {
        setEmptyShowStyle(state, 0, tipsText);
    }

    /**
     * A drawableId of 0 selects the state's default image, and null or empty text selects its
     * default tip string.
     */
    public void setEmptyShowStyle(int state, int drawableId, String text) {
        currentState = state;
        // LOADING changes only visibility, so the status image and tip from the previous state
        // stay in place while hidden.
        switch (state) {
            case LOADING:
                loading.setVisibility(VISIBLE);
                layout_load.setVisibility(VISIBLE);
                layout_status.setVisibility(GONE);
                break;
            // Unknown states fall into this branch. For example, state 5 shows the empty image and
            // "no data" tip with no retry link.
            case NO_DATA:
            default: {
                loading.setVisibility(GONE);
                layout_load.setVisibility(GONE);
                layout_status.setVisibility(VISIBLE);
                if (drawableId != 0)
                    iv_status_img.setImageResource(drawableId);
                else
                    iv_status_img.setImageResource(R.mipmap.status_empty);
                if (!TextUtils.isEmpty(text))
                    tv_tips_name.setText(text);
                else
                    tv_tips_name.setText(R.string.no_data);
                // There is no retry link here, because an empty result is not treated as a
                // failure.
                tv_try_refresh.setVisibility(GONE);
                break;
            }
            case DATA_LOADING_FAILURE: {
                loading.setVisibility(GONE);
                layout_load.setVisibility(GONE);
                layout_status.setVisibility(VISIBLE);
                if (drawableId != 0)
                    iv_status_img.setImageResource(drawableId);
                else
                    iv_status_img.setImageResource(R.mipmap.status_failed);
                if (!TextUtils.isEmpty(text))
                    tv_tips_name.setText(text);
                else
                    tv_tips_name.setText(R.string.data_loading_failure);
                // The retry text is reset on each failure display, and this link is the only
                // control that triggers the click listener.
                tv_try_refresh.setText(getResources().getString(R.string.try_refresh));
                tv_try_refresh.setVisibility(VISIBLE);
                break;
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener emptyViewClickListener) {
        this.mEmptyViewClickListener = emptyViewClickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the visibility it already has is skipped.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (mEmptyViewClickListener != null)
            mEmptyViewClickListener.onEmptyViewClick(v);
    }

    /**
     * Releases the loading indicator. Call this when the view is being discarded.
     */
    public void destroy() {
        if (loading != null) {
            loading.destroy();
        }
    }

    /**
     * EmptyView 的点击事件处理
     */
    public interface EmptyViewClickListener {
        /**
         * Receives the tapped view; within this class only the retry text registers this listener.
         */
        void onEmptyViewClick(View v);
    }
}
