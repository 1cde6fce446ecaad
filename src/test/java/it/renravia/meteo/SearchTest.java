/*
 * Drives the menu's search field against the local server. A single match is saved and its
 * forecast shown at once; several matches fill a suggestion list to pick from; an empty, unknown
 * or already saved name only shows a toast. Italian places are then fetched by code and foreign
 * ones by coordinates. forecast turns each hour row into its text plus the resource name of its
 * icon, so both the text and the icon choice can be checked.
 */
package it.renravia.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    private static Home openMenu() {
        return openMenu(startHome(new Intent()));
    }

    private static boolean forecastShown(Home home) {
        // Any row in the forecast list means an answer was parsed and drawn.
        return ((LinearLayout) home.findViewById(R.id.previsioni)).getChildCount() > 0;
    }

    /** Each hour's text and the drawable its icon was made from. */
    private static List<String> forecast(Home home) {
        LinearLayout hours = home.findViewById(R.id.previsioni);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < hours.getChildCount(); i++) {
            TextView hour = (TextView) hours.getChildAt(i);
            // The left compound drawable is where Home puts the icon, and the shadow reports which
            // resource it was built from.
            Drawable icon = hour.getCompoundDrawables()[0];
            shown.add(hour.getText() + " " + RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(shadowOf(icon).getCreatedFromResId()));
        }
        return shown;
    }

    @Test
    public void oneMatchIsSavedAndItsForecastShown() throws Exception {
        Home home = openMenu();
        search(home, "roma");
        // Waits for both the rows and the closed loading dialog, since either can come first.
        waitFor(() -> forecastShown(home) && !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(Collections.singletonList("Roma (RM), IT"), savedNames());
        assertEquals("Roma (RM), IT", ((TextView) home.findViewById(R.id.nome)).getText().toString());
        // Icons follow the hour: 06:00 is before the day starts, so clear sky gets the moon.
        assertEquals(Arrays.asList("Mer 16 06:00   3°C   Sereno moon", "Mer 16 12:00   12°C   Poco nuvoloso cloudy",
                "Mer 16 18:00   9°C   Pioggia rain"), forecast(home));
        assertFalse(home.gettingMenu().isMenuShowing());
        assertEquals(Arrays.asList("search/roma", "orario/5913"), server.requests());
        assertEquals(Collections.singletonList("Roma (RM), IT"), rowNames(openMenu(home)));
        // The field is emptied after a successful save.
        assertEquals("", ((EditText) home.findViewById(R.id.edit)).getText().toString());
    }

    @Test
    public void severalMatchesGiveSuggestionsAndTheChosenOneIsSaved() throws Exception {
        Home home = openMenu();
        ((EditText) home.findViewById(R.id.edit)).setText("San Martino");
        // the keyboard's search action
        ((EditText) home.findViewById(R.id.edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView suggestions = home.findViewById(R.id.suggerimenti);
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        // One more idle so the list, now visible, lays out its rows before they are counted.
        idle();
        assertEquals(2, suggestions.getChildCount());
        assertEquals("San martino (PG), IT", ((TextView) suggestions.getChildAt(1)).getText().toString());

        // Picks the second suggestion, San martino (PG), by its position.
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        waitFor(() -> forecastShown(home) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.singletonList("San martino (PG), IT"), savedNames());
        assertEquals(Collections.singletonList("Mer 16 15:00   8°C   Temporale thunderstorm"), forecast(home));
        // The query is lowercased and its space is encoded as a plus.
        assertEquals(Arrays.asList("search/san+martino", "orario/6421"), server.requests());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertFalse(home.gettingMenu().isMenuShowing());
    }

    @Test
    public void emptyUnknownAndAlreadySavedSearchesSaySo() throws Exception {
        Home home = openMenu();
        // Empty text asks for input and sends nothing.
        search(home, "");
        assertEquals(home.getString(R.string.inserisci), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        search(home, "Atlantide");
        // No match shows a toast and saves nothing.
        waitFor(() -> home.getString(R.string.notfound).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(savedNames().isEmpty());

        search(home, "roma");
        waitFor(() -> forecastShown(home));
        tap(home.findViewById(R.id.apriMenu));
        // The same place typed with a different case is recognised as already saved: a toast
        // appears, the typed text is kept and there is still one stored row.
        search(home, "Roma");
        waitFor(() -> home.getString(R.string.presente).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Roma", ((EditText) home.findViewById(R.id.edit)).getText().toString());
        assertEquals(Collections.singletonList("Roma (RM), IT"), savedNames());
        // Lets the loading dialog close before the test ends.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void foreignPlaceIsFetchedByItsCoordinates() throws Exception {
        Home home = openMenu();
        search(home, "Parigi");
        waitFor(() -> forecastShown(home));
        assertEquals(Arrays.asList("search/parigi", "orario/48.85/2.35"), server.requests());
        assertEquals(Collections.singletonList("Parigi, FR"), savedNames());
        // 07:00 falls in the day window and 21:00 outside it, which picks a day icon and then a
        // night icon.
        assertEquals(Arrays.asList("Mer 16 07:00   4°C   Coperto cloud", "Mer 16 21:00   2°C   Nuvoloso night_cloudy"), forecast(home));
    }
}
