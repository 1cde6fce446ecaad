/*
 * Runs as a test so that Robolectric can host the app without a device. It starts Home, with a
 * place to search when one is given, and waits until that search ends in a shown name or a toast.
 * It then draws the window into a PNG and prints every visible, non-empty text in layout order.
 */
package it.renravia.meteo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, not one of the tests: boots Home as the launcher does, with the weather
 * service stand-in on this machine (and the place of -Dposizione searched, when given), saves the
 * screen to target/home.png and prints the texts it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome extends AppTest {

    @Test
    public void start() throws Exception {
        String posizione = System.getProperty("posizione");
        final Home home = startHome(posizione == null ? new Intent() : new Intent().putExtra("posizione", posizione));
        if (posizione != null) {
            // Either outcome ends the wait: a shown place name on success, or any toast on
            // failure.
            waitFor(() -> ((TextView) home.findViewById(R.id.nome)).length() > 0 || ShadowToast.getLatestToast() != null);
        }
        View screen = home.getWindow().getDecorView();
        // The bitmap is sized to the window's root view, and ARGB_8888 keeps full colour and
        // alpha.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only under the native graphics mode set on the class.
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png. The screen shows:");
        print(screen);
        if (ShadowToast.getLatestToast() != null) System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // Hidden and empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks the views depth first in child order, so texts print in the order the layout
            // holds them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
