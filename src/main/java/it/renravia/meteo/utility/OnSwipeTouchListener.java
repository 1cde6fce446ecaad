/*
 * Turns one press, from finger down to finger up, into a tap, a left swipe or a right swipe, using
 * only where the finger landed and where it lifted. Subclasses override the three empty hooks. The
 * start point is saved on down and read on up, so moves in between are ignored.
 */
package it.renravia.meteo.utility;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Listener che distingue un tocco (onClick) da uno swipe a sinistra o a destra
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    //spostamento oltre il quale il gesto non è più un tocco
    private final int soglia;
    //punto in cui il dito ha toccato la vista
    private float inizioX, inizioY;

    public OnSwipeTouchListener(Context context) {
        // The scaled touch slop is the distance a finger may drift and still count as a tap.
        soglia = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            inizioX = event.getX();
            inizioY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - inizioX;
            float dy = event.getY() - inizioY;
            //spostamento orizzontale prevalente: swipe
            if (Math.abs(dx) > soglia && Math.abs(dx) > Math.abs(dy)) {
                if (dx > 0) onSwipeRight();
                else onSwipeLeft();
            } else if (Math.abs(dx) <= soglia && Math.abs(dy) <= soglia) {
                onClick();
            }
        }
        // Consuming every event keeps the up event coming after down. It also means the view's own
        // click handling never runs from touches.
        return true;
    }

    public void onClick() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
