package com.ralvaza.ziraatmobil.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Layout of two children: the main content and, over its bottom, a panel that slides up. Collapsed,
 * only the panel's top strip shows; its height is the panel's minHeight, or 68dp without one.
 * Expanded, the panel stands at its full height (all of the layout for match_parent). With an
 * anchor point between 0 and 1 the panel can also rest that far open.
 * <p>
 * Dragging the top strip moves the panel; on release it settles at the next stop (collapsed,
 * anchor, expanded) in the direction of the last move. expandPane() and collapsePane() slide it
 * there. The listener hears every step as onPanelSlide with the open share (0 collapsed, 1
 * expanded) and then where it came to rest.
 * <p>
 * Overlayed, the main content takes the whole height under the panel; otherwise it ends above the
 * collapsed strip.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int SLIDE_DURATION = 300;

    private PanelSlideListener panelSlideListener;
    private float anchorPoint = 1f;
    private boolean overlayed;
    /** 0 when collapsed, 1 when expanded. */
    private float slideOffset;
    private int panelHeight;
    private int slideRange;
    private ValueAnimator slideAnimator;

    private int touchSlop;
    private float downY;
    private float lastY;
    private float lastMove;
    private float offsetAtDown;
    private boolean inDragStrip;
    private boolean dragging;

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener panelSlideListener) {
        this.panelSlideListener = panelSlideListener;
    }

    /** The share of the slide at which the panel can rest half open, for example 0.6f. */
    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
        requestLayout();
    }

    /** Slides the panel fully open; false when it is there already. */
    public boolean expandPane() {
        return slideTo(1f);
    }

    /** Slides the panel down to its strip; false when it is there already. */
    public boolean collapsePane() {
        return slideTo(0f);
    }

    private View panel() {
        return getChildAt(1);
    }

    private boolean slideTo(final float target) {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (slideOffset == target) {
            return false;
        }
        slideAnimator = ValueAnimator.ofFloat(slideOffset, target);
        slideAnimator.setDuration(SLIDE_DURATION);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settled(target);
                }
            }
        });
        slideAnimator.start();
        return true;
    }

    private void setSlideOffset(float offset) {
        slideOffset = offset;
        View panel = panel();
        panel.offsetTopAndBottom(panelTop() - panel.getTop());
        invalidate();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, offset);
        }
    }

    private void settled(float offset) {
        if (panelSlideListener == null) {
            return;
        }
        if (offset == 1f) {
            panelSlideListener.onPanelExpanded(panel());
        } else if (offset == 0f) {
            panelSlideListener.onPanelCollapsed(panel());
        } else {
            panelSlideListener.onPanelAnchored(panel());
        }
    }

    private int panelTop() {
        return getMeasuredHeight() - panelHeight - Math.round(slideOffset * slideRange);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        View main = getChildAt(0);
        View panel = panel();
        panelHeight = panel.getMinimumHeight() > 0 ? panel.getMinimumHeight()
                : Math.round(DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density);
        int mainHeight = overlayed ? height : height - panelHeight;
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));

        int panelSpec;
        if (panel.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            panelSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (panel.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            panelSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            panelSpec = MeasureSpec.makeMeasureSpec(Math.min(height, panel.getLayoutParams().height), MeasureSpec.EXACTLY);
        }
        panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
        slideRange = Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        View panel = panel();
        int top = panelTop();
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inDragStrip && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return inDragStrip;
            case MotionEvent.ACTION_MOVE:
                if (inDragStrip && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && slideRange > 0) {
                    lastMove = event.getY() - lastY;
                    lastY = event.getY();
                    setSlideOffset(Math.max(0f, Math.min(1f, offsetAtDown + (downY - event.getY()) / slideRange)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float stop = nextStop();
                    // Released right at a stop: there is nothing to slide, only the rest to report.
                    if (!slideTo(stop)) {
                        settled(stop);
                    }
                }
                break;
        }
        return true;
    }

    /** A touch on the strip catches the panel, stopping a slide under way. */
    private void startTouch(MotionEvent event) {
        downY = event.getY();
        lastY = downY;
        lastMove = 0;
        View panel = panel();
        inDragStrip = panel.getVisibility() == VISIBLE && downY >= panel.getTop() && downY < panel.getTop() + panelHeight;
        if (inDragStrip && slideAnimator != null) {
            slideAnimator.cancel();
        }
        offsetAtDown = slideOffset;
        dragging = false;
    }

    /** The next stop up (finger moving up) or down from here; without a move the nearest one. */
    private float nextStop() {
        float[] stops = anchorPoint > 0f && anchorPoint < 1f ? new float[] { 0f, anchorPoint, 1f } : new float[] { 0f, 1f };
        if (lastMove < 0) {
            for (float stop : stops) {
                if (stop >= slideOffset) {
                    return stop;
                }
            }
            return 1f;
        } else if (lastMove > 0) {
            for (int i = stops.length - 1; i >= 0; i--) {
                if (stops[i] <= slideOffset) {
                    return stops[i];
                }
            }
            return 0f;
        }
        float nearest = 0f;
        for (float stop : stops) {
            if (Math.abs(stop - slideOffset) < Math.abs(nearest - slideOffset)) {
                nearest = stop;
            }
        }
        return nearest;
    }
}
