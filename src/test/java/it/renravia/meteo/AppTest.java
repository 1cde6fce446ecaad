/*
 * Base for the Robolectric tests. Before each test it starts a new local weather server, puts the
 * server's address in a system property and grants network permissions; after the test it stops
 * the server. The static helpers drive the screen as a user would (start, tap, type, touch) and
 * run idle after each step, so work posted to the main looper finishes before the next assertion.
 * waitFor also sleeps between rounds, so answers delivered from loopj's thread can arrive.
 */
package it.renravia.meteo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import it.renravia.meteo.database.DBManager;
import it.renravia.meteo.utility.Luogo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import meteoservice.MeteoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the weather service stand-in, points the app at it and grants the network, as at install. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MeteoServer server;

    @Before
    public void startService() throws Exception {
        // The server answers from the given places file, and requests() later returns the paths it
        // was asked for, in order.
        server = new MeteoServer("stubs/meteoservice/luoghi.json");
        // Must be set before startHome, so that Home builds its request addresses from this
        // server.
        System.setProperty("meteo.api", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // The field is static and outlives any one Home, so each test starts with edit mode off
        // whatever the previous test left.
        MenuDraggable.modifiche_on = false;
    }

    @After
    public void stopService() {
        server.stop();
    }

    /** Home as the launcher starts it, with the given extras. */
    protected static Home startHome(Intent extras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("it.renravia.meteo").putExtras(extras);
        // setup() creates, starts and resumes the activity; idle then runs whatever those
        // callbacks posted.
        Home home = Robolectric.buildActivity(Home.class, launch).setup().get();
        idle();
        return home;
    }

    protected static Home openMenu(Home home) {
        tap(home.findViewById(R.id.apriMenu));
        // A tap on the button toggles the menu, so this helper expects the menu to be closed
        // beforehand.
        assertTrue(home.gettingMenu().isMenuShowing());
        return home;
    }

    /** The names of the places in the database, in their stored order. */
    protected static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        // Reads through a new DBManager, so it reports what the app stored, not what the screen
        // shows.
        for (Luogo luogo : new DBManager(RuntimeEnvironment.getApplication()).getLocations()) names.add(luogo.getName());
        return names;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run the app's answers until the condition holds, for five seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms each; every round runs the main looper, so callbacks posted by loopj
        // get handled.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Asserting once more makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Types the text into the menu's search field and taps search. */
    protected static void search(Home home, String text) {
        ((EditText) home.findViewById(R.id.edit)).setText(text);
        tap(home.findViewById(R.id.search));
    }

    protected static RecyclerView rows(Home home) {
        return ((com.woxthebox.draglistview.DragListView) home.findViewById(R.id.listaDraggabile)).getRecyclerView();
    }

    protected static View row(Home home, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, such
        // as one below the screen, so this throws there.
        return rows(home).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names that the menu's rows show, top to bottom. */
    protected static List<String> rowNames(Home home) {
        List<String> names = new ArrayList<>();
        // Counts the laid-out child views, not the adapter's items, so only rows on screen are
        // named.
        for (int i = 0; i < rows(home).getChildCount(); i++) {
            names.add(((TextView) row(home, i).findViewById(R.id.luogo)).getText().toString());
        }
        return names;
    }

    /** A finger that touches the view at fromX and lifts at toX. */
    protected static void touch(View view, float fromX, float toX) {
        // Down at fromX and up at toX 100 ms later, both at y 10. Equal x values make a tap; 200
        // to 20 makes a left swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 10, 0));
    }

}
