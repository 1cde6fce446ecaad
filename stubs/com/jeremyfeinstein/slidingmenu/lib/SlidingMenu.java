/*
 * Stand-in for the SlidingMenu library, which no package registry serves. It keeps only the members
 * the app calls: the menu is laid beside the activity's content inside its window and slides in and
 * out on toggle(); the look-and-feel setters only keep their values.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout above;
    private final FrameLayout behind;
    private final List<View> ignoredViews = new ArrayList<>();
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private int mode, touchModeAbove, shadowWidth, shadowDrawable, behindOffset;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        behind = new FrameLayout(context);
        behind.setClickable(true);
        behind.setVisibility(GONE);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content into this layout and puts the layout in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeView(child);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layout) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, behind, true);
    }

    /**
     * The library slides the content with an animation and lets a touch drag the menu open; this
     * toggle() jumps straight between open and closed, and no touch moves the menu.
     */
    public void toggle() {
        boolean open = !isMenuShowing();
        behind.setVisibility(open ? VISIBLE : GONE);
        // The content slides right, leaving the offset's strip of it in view.
        above.setTranslationX(open ? getWidth() - behindOffset : 0);
        if (open && openListener != null) openListener.onOpen();
        if (!open && closeListener != null) closeListener.onClose();
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == VISIBLE;
    }

    public void setBehindOffsetRes(int res) {
        behindOffset = getResources().getDimensionPixelSize(res);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * This stub has no swipe handling, so the list is only filled and cleared; in the library,
     * touches on an ignored view don't start a slide.
     */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void clearIgnoredViews() {
        ignoredViews.clear();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int res) {
        shadowWidth = getResources().getDimensionPixelSize(res);
    }

    public void setShadowDrawable(int res) {
        shadowDrawable = res;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }
}
