/*
 * Checks the place store on its own: insertion order, lookup by code, reordering by explicit
 * positions, deletion and emptying the table. Every order check compares against ids(), which
 * reads the stored codes in their stored order.
 */
package it.renravia.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.renravia.meteo.database.DBManager;
import it.renravia.meteo.utility.Luogo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * JUnit makes a new instance for each test method and Robolectric a new application for each
     * test, so each test begins with its own store.
     */
    private final DBManager db = new DBManager(RuntimeEnvironment.getApplication());

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Luogo luogo : db.getLocations()) ids.add(luogo.getId());
        return ids;
    }

    @Test
    public void storeKeepsPlacesInPositionOrderAndChangesOnlyThePlaceAsked() {
        Luogo roma = new Luogo("5913", "Roma (RM), IT", "IT", 41.89, 12.48);
        Luogo milano = new Luogo("4146", "Milano (MI), IT", "IT", 45.46, 9.19);
        db.insertLuogo(roma);
        db.insertLuogo(milano);
        db.insertLuogo("w2988507", "Parigi, FR", "FR", 48.85, 2.35);
        // Both insert forms append, so the codes come back in insertion order.
        assertEquals(Arrays.asList("5913", "4146", "w2988507"), ids());

        Luogo parigi = db.getLocation("w2988507");
        assertEquals(Arrays.asList("Parigi, FR", "FR", "48.85", "2.35"), Arrays.asList(parigi.getName(), parigi.getCountry(),
                String.valueOf(parigi.getLat()), String.valueOf(parigi.getLon())));
        // An unknown code gives null rather than an exception.
        assertNull(db.getLocation("0000"));

        // Parigi dragged to the top, as the menu stores it; Roma then deleted; a new place goes last.
        db.updateLuogo(parigi, 0);
        db.updateLuogo(roma, 1);
        db.updateLuogo(new Luogo("4146", "Milano, IT", "IT", 45.46, 9.19), 2);
        assertEquals(Arrays.asList("w2988507", "5913", "4146"), ids());
        // updateLuogo also rewrites the stored name from the Luogo passed in.
        assertEquals("Milano, IT", db.getLocation("4146").getName());
        assertEquals("Roma (RM), IT", db.getLocation("5913").getName());
        db.deleteElementFromID("5913");
        db.insertLuogo("5001", "Napoli (NA), IT", "IT", 40.85, 14.27);
        // With Roma deleted, Napoli lands after Milano: a new place goes after every remaining
        // one.
        assertEquals(Arrays.asList("w2988507", "4146", "5001"), ids());
        assertEquals(6, db.getTable("luoghi").getColumnCount());

        // recreateTable drops every row, so both the list and the raw row count read zero.
        db.recreateTable("luoghi");
        assertEquals(Collections.emptyList(), ids());
        assertEquals(0, db.getTable("luoghi").getCount());
    }
}
