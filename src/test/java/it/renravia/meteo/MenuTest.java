/*
 * Drives the side menu of saved places. Tapping a row loads its forecast, and swiping a row shows
 * or hides that row's delete and drag handles. The settings button shows the handles on every row,
 * the delete handle and dragging change the database, and the publisher button opens the store.
 * Most tests start from menuWithPlaces, whose rows are Roma, Milano and Parigi in that order. Each
 * test checks the screen together with what the server or the database received.
 */
package it.renravia.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.renravia.meteo.database.DBManager;
import it.renravia.meteo.utility.Luogo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

    /** Home with three saved places and its menu open. */
    private static Home menuWithPlaces() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.insertLuogo(new Luogo("5913", "Roma (RM), IT", "IT", 41.89, 12.48));
        db.insertLuogo(new Luogo("4146", "Milano (MI), IT", "IT", 45.46, 9.19));
        db.insertLuogo(new Luogo("w2988507", "Parigi, FR", "FR", 48.85, 2.35));
        return openMenu(startHome(new Intent()));
    }

    /**
     * Taps and swipes in these tests are sent to this name view.
     */
    private static View name(Home home, int position) {
        return row(home, position).findViewById(R.id.luogo);
    }

    /** How the delete and drag handles of each row show. */
    private static List<Integer> handles(Home home) {
        // Two entries per laid-out row, delete first and then drag, so three rows give a list of
        // six.
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < rows(home).getChildCount(); i++) {
            shown.add(row(home, i).findViewById(R.id.removeView).getVisibility());
            shown.add(row(home, i).findViewById(R.id.dragView).getVisibility());
        }
        return shown;
    }

    @Test
    public void tappingAPlaceShowsItsForecast() throws Exception {
        Home home = menuWithPlaces();
        // The same start and end x make a tap on row 1, Milano: the menu closes and the loading
        // dialog opens at once.
        touch(name(home, 1), 20, 20);
        assertFalse(home.gettingMenu().isMenuShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // loopj may finish, and so dismiss the hud, before or after the parsed answer arrives.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && ((TextView) home.findViewById(R.id.nome)).length() > 0);
        assertEquals("Milano (MI), IT", ((TextView) home.findViewById(R.id.nome)).getText().toString());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.previsioni)).getChildCount());
        // Only the forecast request by code was made; no search happened.
        assertEquals(Collections.singletonList("orario/4146"), server.requests());
    }

    @Test
    public void tappingAPlaceWithoutNetworkSaysSo() {
        Home home = menuWithPlaces();
        // With no active network the tap stops before any request: a connection toast is shown and
        // the menu stays open.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        touch(name(home, 0), 20, 20);
        assertEquals(home.getString(R.string.connessione), ShadowToast.getTextOfLatestToast());
        assertTrue(home.gettingMenu().isMenuShowing());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aFailedForecastSaysSoAndDismissesTheHud() throws Exception {
        // The server has no forecast for code 0000, so the error path must both show the toast and
        // close the loading dialog.
        new DBManager(RuntimeEnvironment.getApplication()).insertLuogo("0000", "Atlantide, IT", "IT", 0, 0);
        Home home = openMenu(startHome(new Intent()));
        touch(name(home, 0), 20, 20);
        waitFor(() -> home.getString(R.string.errore).equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void swipingLeftShowsARowsHandlesAndRightHidesThem() {
        Home home = menuWithPlaces();
        // 200 to 20 is a left swipe on row 1, so only that row's two handles, entries three and
        // four, become visible.
        touch(name(home, 1), 200, 20);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), handles(home));
        // A right swipe on the same row hides them again; neither swipe sends a request.
        touch(name(home, 1), 20, 200);
        assertEquals(Collections.nCopies(6, View.GONE), handles(home));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void deleteHandleRemovesThePlace() {
        Home home = menuWithPlaces();
        // Reveals row 0's handles so its delete handle can be tapped.
        touch(name(home, 0), 200, 20);
        tap(row(home, 0).findViewById(R.id.removeView));
        assertEquals(Arrays.asList("Milano (MI), IT", "Parigi, FR"), rowNames(home));
        assertEquals(Arrays.asList("Milano (MI), IT", "Parigi, FR"), savedNames());
    }

    @Test
    public void draggedRowKeepsItsNewSlot() {
        Home home = menuWithPlaces();
        // Settings turns on edit mode, which shows the drag handles the drag needs.
        tap(home.findViewById(R.id.impostazioni));
        // Roma's handle on row 0 is dragged onto row 2, so Roma becomes last.
        drag(home.findViewById(R.id.listaDraggabile), row(home, 0).findViewById(R.id.dragView), row(home, 2));
        List<String> moved = Arrays.asList("Milano (MI), IT", "Parigi, FR", "Roma (RM), IT");
        assertEquals(moved, savedNames());
        assertEquals(moved, rowNames(home));

        // Closing and reopening the menu, and then starting a new Home, all show the new order, so
        // the order was stored and not only drawn.
        tap(home.findViewById(R.id.apriMenu));
        openMenu(home);
        assertEquals(moved, rowNames(home));
        assertEquals(moved, rowNames(openMenu(startHome(new Intent()))));
    }

    /** A finger that holds the handle and moves it onto the target row, then lifts. */
    private static void drag(View list, View handle, View target) {
        int[] at = new int[2], from = new int[2], to = new int[2];
        list.getLocationInWindow(at);
        handle.getLocationInWindow(from);
        target.getLocationInWindow(to);
        // Coordinates are relative to the list, since the list receives the events: the handle's
        // window offset minus the list's, plus half the handle's size to hit its centre.
        float x = from[0] - at[0] + handle.getWidth() / 2f;
        float y = from[1] - at[1] + handle.getHeight() / 2f;
        float toY = to[1] - at[1] + target.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each covering a tenth of the way; idling between them lets
            // the list follow every step.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x, toY, 0));
        // Advances the clock by a second, so work the drop posts with delays of up to a second
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingsButtonShowsEveryRowsHandlesUntilTappedAgainOrTheMenuCloses() {
        Home home = menuWithPlaces();
        tap(home.findViewById(R.id.impostazioni));
        // One tap shows all six handles, and a second tap hides them.
        assertEquals(Collections.nCopies(6, View.VISIBLE), handles(home));
        tap(home.findViewById(R.id.impostazioni));
        assertEquals(Collections.nCopies(6, View.GONE), handles(home));

        tap(home.findViewById(R.id.impostazioni));
        // Closing the menu while editing turns edit mode off, so reopening shows no handles.
        tap(home.findViewById(R.id.apriMenu));
        assertFalse(MenuDraggable.modifiche_on);
        openMenu(home);
        assertEquals(Collections.nCopies(6, View.GONE), handles(home));
    }

    @Test
    public void settingsButtonAndClosingTheMenuLeaveRowsBelowTheScreenAlone() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // Thirty places are more than fit on screen, so some rows are never laid out.
        for (int i = 0; i < 30; i++) db.insertLuogo("p" + i, "Luogo " + i + ", IT", "IT", 0, 0);
        Home home = openMenu(startHome(new Intent()));
        assertTrue(rows(home).getChildCount() < 30);
        tap(home.findViewById(R.id.impostazioni));
        // Settings and closing must go through even though some rows have no view, and every
        // laid-out row shows both handles.
        assertEquals(Collections.nCopies(2 * rows(home).getChildCount(), View.VISIBLE), handles(home));
        tap(home.findViewById(R.id.apriMenu));
        assertFalse(MenuDraggable.modifiche_on);
    }

    @Test
    public void publisherButtonOpensTheStorePage() {
        Home home = menuWithPlaces();
        tap(home.findViewById(R.id.renravia));
        // The button starts a view intent, which the shadow records instead of launching.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/search?q=pub:Example%20Publisher", started.getDataString());
    }

    @Test
    public void placeInTheStartingIntentIsSearched() throws Exception {
        // The starting intent alone, with the menu never opened, leads to a search for Milano,
        // saves it and loads its two-hour forecast.
        Home home = startHome(new Intent().putExtra("posizione", "Milano"));
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.previsioni)).getChildCount() == 2);
        assertEquals(Collections.singletonList("Milano (MI), IT"), savedNames());
        // The search comes first, with the name lowercased, and then the forecast by the code it
        // found.
        assertEquals(Arrays.asList("search/milano", "orario/4146"), server.requests());
    }
}
