/*
 * Builds an EmptyView on the Robolectric application and checks, for each state set through
 * setEmptyShowStyle, which of its two layouts shows and which image and texts appear. It also
 * checks that the retry click reaches the listener, and that the loading indicators draw and then
 * stop on destroy. The helpers find child views, read the resource id a drawable was made from,
 * and count the drawArc calls in one draw pass.
 */
package com.lanlevio.people.movement.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.people.movement.R;
import com.lanlevio.people.movement.widget.progress.AVLoadingIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {
    private Context context;
    private EmptyView emptyView;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        emptyView = new EmptyView(context);
    }

    private View find(int id) {
        return emptyView.findViewById(id);
    }

    private int imageId() {
        // Robolectric records the resource a drawable was made from, so images are compared by id
        // instead of by pixels.
        return shadowOf(((ImageView) find(R.id.iv_status_img)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void eachStateShowsItsLayoutImageAndText() {
        emptyView.setEmptyShowStyle(EmptyView.LOADING);
        assertEquals(View.VISIBLE, find(R.id.layout_load).getVisibility());
        assertEquals(View.GONE, find(R.id.layout_status).getVisibility());

        emptyView.setEmptyShowStyle(EmptyView.NO_DATA);
        assertEquals(View.GONE, find(R.id.layout_load).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.layout_status).getVisibility());
        assertEquals(R.mipmap.status_empty, imageId());
        assertEquals(context.getString(R.string.no_data), text(R.id.tv_tips_name));
        assertEquals(View.GONE, find(R.id.tv_try_refresh).getVisibility());

        // The three-argument form replaces the state's default image and text.
        emptyView.setEmptyShowStyle(EmptyView.NO_DATA, R.mipmap.status_failed, "今天还没有步数");
        assertEquals(R.mipmap.status_failed, imageId());
        assertEquals("今天还没有步数", text(R.id.tv_tips_name));

        // Failure shows status_failed and a visible retry text, unlike NO_DATA, whose retry text
        // stays GONE.
        emptyView.setEmptyShowStyle(EmptyView.DATA_LOADING_FAILURE);
        assertEquals(R.mipmap.status_failed, imageId());
        assertEquals(context.getString(R.string.data_loading_failure), text(R.id.tv_tips_name));
        assertEquals(context.getString(R.string.try_refresh), text(R.id.tv_try_refresh));
        assertEquals(View.VISIBLE, find(R.id.tv_try_refresh).getVisibility());
    }

    @Test
    public void theRetryClickReachesTheListenerOnceSet() {
        final View[] clicked = new View[1];
        // A click before any listener is set must not throw.
        find(R.id.tv_try_refresh).performClick();
        emptyView.setEmptyViewClickListener(new EmptyView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClick(View v) {
                clicked[0] = v;
            }
        });
        find(R.id.tv_try_refresh).performClick();
        assertSame(find(R.id.tv_try_refresh), clicked[0]);
    }

    private static int arcs(View view) {
        final int[] count = new int[1];
        // A Canvas that only counts drawArc calls; any other drawing calls run as usual.
        view.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                count[0]++;
            }
        });
        return count[0];
    }

    @Test
    public void eachIndicatorDrawsItsArcsAndDestroyEndsTheAnimations() {
        // The default BallClipRotate draws one arc per pass, while BallClipRotateMultiple draws
        // four.
        assertEquals(1, arcs(find(R.id.loading)));
        // The indicator attribute is given by name, and the view reads it as 1 and picks
        // BallClipRotateMultiple.
        assertEquals(4, arcs(new AVLoadingIndicatorView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicator, "BallClipRotateMultiple").build())));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching to the window starts the indicators' animations, and two are running
        // afterwards.
        activity.setContentView(emptyView);
        assertEquals(2, ValueAnimator.getCurrentAnimationsCount());
        emptyView.destroy();
        // destroy ends every running animation, bringing the count to zero.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
