/*
 * Shows the hourly forecast for one place. A Luogo chosen in the menu, or given as the starting
 * place, goes to getWeatherItaly or getWeatherWorld, which build the request address; getWeather
 * then fetches it with loopj and rebuilds the forecast list. The static home field holds the last
 * created screen, and the callbacks find views and show toasts through it, so onCreate must have
 * run before any request. hud is dismissed after every answer, so it must exist by then. A failed
 * request or a malformed answer shows one error toast.
 */
package it.renravia.meteo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import it.renravia.meteo.utility.Luogo;
import it.renravia.meteo.utility.MeteoOrario;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schermata principale: mostra le previsioni orarie del luogo scelto nel menu laterale
 */
public class Home extends MenuDraggable {

    /**Font leggero usato dai testi del menu*/
    public static Typeface light;
    /**Indicatore di caricamento mostrato durante le richieste*/
    public static KProgressHUD hud;
    /**Schermata su cui mostrare le previsioni*/
    private static Home home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Stored before anything can start a request, because the static callbacks reach views and
        // resources only through this field.
        home = this;
        light = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");
        attachMenu(this, this);
        findViewById(R.id.apriMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettingMenu().toggle();
            }
        });
        //luogo di partenza passato nell'intent
        String posizione = getIntent().getStringExtra("posizione");
        // A null extra starts nothing. As the tests show, a name such as Milano is searched and
        // saved, and its forecast is loaded.
        if (posizione != null) setStartingPosition(posizione);
    }

    /**Previsioni di un luogo italiano, chieste per codice
     * @param luogo luogo scelto*/
    static void getWeatherItaly(Luogo luogo) {
        // Italian places are asked for by code: code 4146 gives orario/4146?format=json after the
        // base address.
        getWeather(luogo, apiUrl() + "orario/" + luogo.getId() + "?format=json");
    }

    /**Previsioni di un luogo estero, chieste per coordinate
     * @param luogo luogo scelto*/
    static void getWeatherWorld(Luogo luogo) {
        // Foreign places are asked for by coordinates: latitude 48.85 and longitude 2.35 give
        // orario/48.85/2.35?format=json, with both doubles written by string concatenation.
        getWeather(luogo, apiUrl() + "orario/" + luogo.getLat() + "/" + luogo.getLon() + "?format=json");
    }

    private static void getWeather(final Luogo luogo, String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        // loopj takes milliseconds, so this is ten seconds; a request that runs past it ends in
        // onFailure.
        client.setTimeout(10000);
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getJSONArray throws when the answer has no orario array, which jumps to the
                    // catch and the error toast.
                    JSONArray orario = response.getJSONArray("orario");
                    LinearLayout previsioni = home.findViewById(R.id.previsioni);
                    // The previous place's hours are cleared first so two places never mix, and
                    // the name is set before any hour is parsed.
                    previsioni.removeAllViews();
                    ((TextView) home.findViewById(R.id.nome)).setText(luogo.getName());
                    for (int i = 0; i < orario.length(); i++) {
                        JSONObject o = orario.getJSONObject(i);
                        // The getString fields (giorno, ora, condizioni, temperatura, img) are
                        // required and throw when absent; the optString fields become an empty
                        // string when missing.
                        MeteoOrario meteo = new MeteoOrario(o.getString("giorno"), o.getString("ora"), o.getString("condizioni"),
                                o.optString("precipitazioni"), o.optString("precipitazioniInt"), o.optString("probPrecip"),
                                o.optString("np"), o.getString("temperatura"), o.optString("tempPercepita"),
                                o.optString("dirVento"), o.optString("intensitaVento"), o.optString("rafficaVento"),
                                o.optString("uv"), o.optString("descrUV"), o.optString("zt"), o.optString("qn"),
                                o.optString("hr"), o.optString("pr"), o.getString("img"));
                        //giorno e ora, icona, temperatura e condizioni
                        TextView riga = new TextView(home);
                        // One line per hour: Mer 16, 12:00, 12 and Poco nuvoloso give "Mer 16
                        // 12:00   12°C   Poco nuvoloso".
                        riga.setText(meteo.getGiorno() + " " + meteo.getOra() + "   " + meteo.getTemperatura() + "°C   " + meteo.getCondizioni());
                        riga.setTextColor(0xFF212121);
                        // The icon goes on the left side only; getImageResource picks it from the
                        // image name and the hour.
                        riga.setCompoundDrawablesWithIntrinsicBounds(meteo.getImageResource(), 0, 0, 0);
                        riga.setCompoundDrawablePadding(16);
                        previsioni.addView(riga);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows added before the bad entry stay on screen next to the toast.
                    errore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Reached when the body is not JSON or the connection itself fails.
                errore();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Reached when the server answers with an error status and a JSON object body.
                errore();
            }

            //dopo ogni risposta, buona o no
            @Override
            public void onFinish() {
                // Runs after success and after either failure alike, so hud must be non-null
                // whatever the outcome.
                hud.dismiss();
            }
        });
    }

    private static void errore() {
        // Uses the static home as context, so the toast belongs to the last created screen.
        Toast.makeText(home, home.getResources().getString(R.string.errore), Toast.LENGTH_LONG).show();
    }
}
