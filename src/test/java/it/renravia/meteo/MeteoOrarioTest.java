/*
 * Pins down how MeteoOrario picks an icon from the image name and the hour. It uses hours just
 * inside and outside the day window, and names with and without the n_ prefix.
 */
package it.renravia.meteo;

import static org.junit.Assert.assertEquals;

import it.renravia.meteo.utility.MeteoOrario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeteoOrarioTest {

    private static int icon(String ora, String img) {
        // Every field except the hour and the image is empty, so only those two can change the
        // icon.
        return new MeteoOrario("Mer 16", ora, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", img).getImageResource();
    }

    @Test
    public void iconFollowsTheNameAndTheHour() {
        // day runs from 07:00 to 20:59
        assertEquals(R.drawable.moon, icon("06:59", "icons/sereno.png"));
        assertEquals(R.drawable.sun, icon("07:00", "icons/sereno.png"));
        // A bare name with a different extension still matches, so neither the folder nor the
        // extension decides the icon.
        assertEquals(R.drawable.sun, icon("20:59", "sereno.jpg"));
        assertEquals(R.drawable.moon, icon("21:00", "icons/sereno.png"));
        // n_ names are night icons at any hour
        assertEquals(R.drawable.moon, icon("12:00", "icons/n_sereno.png"));
        assertEquals(R.drawable.night_snow, icon("12:00", "icons/n_neve_debole.png"));
        // fog names are matched before the switch, whatever the hour
        assertEquals(R.drawable.fog, icon("23:00", "icons/nebbia_lieve.png"));
        assertEquals(R.drawable.night_fog, icon("12:00", "icons/n_nebbia_lieve.png"));
        // Unlike nebbia_lieve, foschia_lieve maps to the night fog icon without any n_ prefix.
        assertEquals(R.drawable.night_fog, icon("23:00", "icons/foschia_lieve.png"));
        // an unknown name falls back to cloudy by day, night_cloudy by night
        assertEquals(R.drawable.cloudy, icon("12:00", "icons/grandine.png"));
        // An empty name also takes the fallback.
        assertEquals(R.drawable.night_cloudy, icon("03:00", ""));
    }
}
