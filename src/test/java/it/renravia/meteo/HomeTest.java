/*
 * Checks that the menu, opened and closed with the same button, lists saved places by stored
 * position rather than by insertion order.
 */
package it.renravia.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import it.renravia.meteo.database.DBManager;
import it.renravia.meteo.utility.Luogo;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    @Test
    public void listsSavedPlacesInStoredOrderInTheMenuOpenedFromHome() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.insertLuogo("5913", "Roma (RM), IT", "IT", 41.89, 12.48);
        db.insertLuogo("4146", "Milano (MI), IT", "IT", 45.46, 9.19);
        db.insertLuogo("w2988507", "Parigi, FR", "FR", 48.85, 2.35);
        // Position -1 sorts below the others' positions, so Parigi, inserted last, must be listed
        // first.
        db.updateLuogo(new Luogo("w2988507", "Parigi, FR", "FR", 48.85, 2.35), -1);

        Home home = startHome(new Intent());
        assertFalse(home.gettingMenu().isMenuShowing());

        assertEquals(Arrays.asList("Parigi, FR", "Roma (RM), IT", "Milano (MI), IT"), rowNames(openMenu(home)));

        // A second tap on the same button closes the menu again.
        tap(home.findViewById(R.id.apriMenu));
        assertFalse(home.gettingMenu().isMenuShowing());
    }
}
