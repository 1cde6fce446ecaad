/*
 * Builds a left sliding menu over a caller activity that lists stored places, lets the user
 * reorder them by drag, search the weather service for new ones, and open a place's forecast.
 * attachMenu must run first, because it fills the static fields (menu, manager, lista, the list
 * view, edit and search) that the static methods updateList, openElement, enableModifiche and
 * setStartingPosition rely on. Typed text goes to searchLocation. A single-object reply is saved
 * and its forecast loaded through Home. An array reply fills the suggestion list instead, and
 * tapping a suggestion takes the same save-and-load path. The reorder and add paths here end in
 * updateList, which rereads the database and rebuilds the adapter, so list positions come from the
 * freshly read data.
 */
package it.renravia.meteo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import cz.msebera.android.httpclient.Header;

import it.renravia.meteo.database.DBManager;
import it.renravia.meteo.utility.ItemAdapter;
import it.renravia.meteo.utility.Luogo;
import it.renravia.meteo.utility.SuggerimentiAdapter;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MenuDraggable extends Activity {

    // GLOBALI
    private static Context contesto;
    /**
     * Set by attachMenu and kept static so the static helpers can build progress spinners,
     * permission requests and adapters without an instance.
     */
    private static Activity activity;

    private static SlidingMenu menu;

    /**
     * Places as last read from DBManager; an index into this list is the position that drag
     * handling writes back and that openElement reads.
     */
    private static ArrayList<Luogo> lista;
    /**
     * Pairs of (list index as long, place name) built from lista and always rebuilt together with
     * it; for three places the ids are 0, 1 and 2.
     */
    private static ArrayList<Pair<Long, String>> mItemArray;
    private static ListView suggestionView;
    /**
     * Places from the last array search reply, in the same order as the rows of suggestionView, so
     * a tapped row position indexes straight into it.
     */
    private static ArrayList<Luogo> suggerimenti;
    private static DBManager manager;

    private static DragListView listViewDraggabile;

    /**
     * Edit-mode flag, starts false and is flipped only by enableModifiche.
     */
    public static boolean modifiche_on = false;

    private static EditText edit;
    private static ImageView search;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    /**
     * Must be called before any static method of this class, since it creates the menu, the
     * database manager and the list that those methods use; the caller's content is what the menu
     * slides over.
     */
    void attachMenu(Activity caller, Context context)
    {
        activity = caller;
        contesto = context;

        menu = new SlidingMenu(context);

        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);

        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

        menu.setFadeDegree(0.4f);

        menu.attachToActivity(caller, SlidingMenu.SLIDING_CONTENT);

        menu.setMenu(R.layout.menu_drag);

        // The stored places are loaded once here to fill the first adapter; the open and close
        // listeners and updateList read them again later.
        manager = new DBManager(getApplicationContext());

        lista = manager.getLocations();

        mItemArray = new ArrayList<>();
        // array di luoghi

        for (int i = 0; i < lista.size(); i++)
        {
            mItemArray.add(new Pair<>((long) i, lista.get(i).getName()));
        }

        // suggerimenti per aggiungere luoghi
        suggestionView = findViewById(R.id.suggerimenti);

        ImageView impostazioni = findViewById(R.id.impostazioni);
        ImageView renravia = findViewById(R.id.renravia);

        listViewDraggabile = findViewById(R.id.listaDraggabile);

        listViewDraggabile.setLayoutManager(new LinearLayoutManager(caller));

        ItemAdapter listAdapter = new ItemAdapter(mItemArray, false, lista, contesto, activity);

        listViewDraggabile.setAdapter(listAdapter, true);
        // Rows can only be dragged vertically, which keeps the reorder logic below
        // one-dimensional.
        listViewDraggabile.setCanDragHorizontally(false);

        listViewDraggabile.setDragListListener(new DragListView.DragListListenerAdapter()
        {
            @Override
            public void onItemDragStarted(int position)
            {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition)
            {
                // Dropping an item back where it started writes nothing to the database.
                if (fromPosition != toPosition)
                {
                    Log.e("SWAP", "elemento si muove da " + fromPosition + " a " + toPosition);

                    // The moved place is taken before any update so it can be given its new
                    // position last.
                    Luogo luogo = lista.get(fromPosition);

                    // Moving up shifts the items between target and source one step down the list;
                    // moving down shifts them one step up. From 4 to 1, items 1, 2, 3 get 2, 3, 4
                    // and the moved one gets 1. From 1 to 3, items 2, 3 get 1, 2 and the moved one
                    // gets 3.
                    boolean up = fromPosition > toPosition;

                    for (int i = 0; i < lista.size(); i++)
                    {
                        if (up)
                        {
                            if (i >= toPosition && i < fromPosition)
                            {
                                manager.updateLuogo(lista.get(i), i + 1);
                            }
                        }
                        else
                        {
                            if (i > fromPosition && i <= toPosition)
                            {
                                manager.updateLuogo(lista.get(i), i - 1);
                            }
                        }
                    }

                    manager.updateLuogo(luogo, toPosition);

                    // Rereads lista after the writes so later drags and openElement use positions
                    // from the updated data rather than the old in-memory order.
                    updateList();
                }
            }
        });

        // On every open the list is rebuilt, and the list and suggestion views are registered as
        // ignored so touches on them scroll or drag instead of swiping the menu.
        menu.setOnOpenListener(new SlidingMenu.OnOpenListener()
        {

            @Override
            public void onOpen()
            {

                lista = manager.getLocations();

                mItemArray = new ArrayList<>();
                // array di luoghi

                for (int i = 0; i < lista.size(); i++)
                {
                    mItemArray.add(new Pair<>((long) i, lista.get(i).getName()));
                }

                ItemAdapter listAdapter = new ItemAdapter(mItemArray, false, lista, contesto, activity);

                listViewDraggabile.setAdapter(listAdapter, true);

                // Clearing first stops the same views from being added again on each open, and it
                // also drops any view added through setMenuIgnoreView.
                menu.clearIgnoredViews();
                menu.addIgnoredView(listViewDraggabile);
                menu.addIgnoredView(suggestionView);

            }
        });

        // On close the list is rebuilt and ignored views cleared; because enableModifiche flips
        // the flag, calling it while edit mode is on turns edit mode off, so the menu never
        // reopens in edit mode.
        menu.setOnCloseListener(new SlidingMenu.OnCloseListener()
        {
            @Override
            public void onClose()
            {

                lista = manager.getLocations();

                mItemArray = new ArrayList<>();
                // array di luoghi

                for (int i = 0; i < lista.size(); i++)
                {
                    mItemArray.add(new Pair<>((long) i, lista.get(i).getName()));
                }

                ItemAdapter listAdapter = new ItemAdapter(mItemArray, false, lista, contesto, activity);

                listViewDraggabile.setAdapter(listAdapter, true);

                menu.clearIgnoredViews();

                if (modifiche_on) enableModifiche();

            }
        });

        //ora pulsanti
        edit = findViewById(R.id.edit);
        search = findViewById(R.id.search);

        // The light font is read from the assets folder, so the file must exist there or
        // createFromAsset fails.
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");

        edit.setTypeface(light);

        search.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                hideKeyboard();

                if (!edit.getText().toString().isEmpty())
                {
                    //cerco luogo
                    String testo = edit.getText().toString().toLowerCase().trim();
                    // Only the exact lowercase phrase matches, so "Reggio nell'Emilia" is sent as
                    // "reggio emilia" while other names keep their apostrophes.
                    if (testo.toLowerCase().equals("reggio nell'emilia")) testo = testo.replace("nell'", "");

                    // Spaces become '+' in the URL path, so "san marino" is sent as "san+marino";
                    // other reserved characters are percent-encoded.
                    searchLocation(Uri.encode(testo.replace(" ", "+").trim(), "+"));

                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.inserisci), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Replaces the typeface set above with the shared light font held by Home.
        edit.setTypeface(Home.light);

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The keyboard's search key runs the same path as the search icon; returning false
                // leaves the event to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    search.performClick();
                }
                return false;
            }
        });

        suggestionView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                Luogo loc = suggerimenti.get(position);
                // The suggestion list is hidden as soon as one entry is chosen; it becomes visible
                // again only on the next array reply.
                suggestionView.setVisibility(View.GONE);

                // A place that is already stored only raises a toast in addLocation; its forecast
                // is still loaded below.
                addLocation(loc);

                if (isConnectionWorking())
                {
                    Home.hud =
                            KProgressHUD.create(activity)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setLabel(getResources().getString(R.string.loading))
                                    .setCancellable(true)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.4f)
                                    .show();

                    // The country code is uppercased before comparing, so both "it" and "IT" go to
                    // the Italian forecast and any other code goes to the world forecast.
                    if (loc.getCountry().toUpperCase().equals("IT"))
                    {
                        Home.getWeatherItaly(loc);
                    }
                    else
                    {
                        Home.getWeatherWorld(loc);
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.connessione), Toast.LENGTH_SHORT).show();
                }

                // The menu is toggled whether or not the forecast request was started.
                menu.toggle();
            }
        });

        impostazioni.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard();

                // The settings icon switches edit mode, showing or hiding the remove and drag
                // handles on the rows now laid out.
                enableModifiche();
            }
        });

        renravia.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard();

                // Opens the store search in whatever app handles the view intent for that address.
                Intent talli = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example%20Publisher"));
                startActivity(talli);
            }
        });
    }

    /**
     * Views added here stay ignored only until the next menu open, close or updateList, each of
     * which clears the ignored set.
     */
    void setMenuIgnoreView(View view)
    {
        menu.addIgnoredView(view);
    }

    /**
     * Returns the shared menu, which is null until attachMenu has run.
     */
    SlidingMenu gettingMenu()
    {
        return menu;
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context lets the Calligraphy library apply custom fonts to views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when the INTERNET permission is granted and an active network is connected
     * or connecting. Without the permission it asks for three network permissions under request
     * code 400 and returns false at once, without waiting for the user's answer.
     */
    boolean isConnectionWorking()
    {
        final int PERMISSIONS_REQUEST_INTERNET = 400;

        boolean disponibile = false;

        int permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.INTERNET);

        if (permission == PackageManager.PERMISSION_GRANTED)
        {
            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();


            if (isConnected)
            {
                disponibile = true;
            }
        }
        else
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            android.Manifest.permission.INTERNET,
                            android.Manifest.permission.ACCESS_NETWORK_STATE,
                            android.Manifest.permission.ACCESS_WIFI_STATE},
                    PERMISSIONS_REQUEST_INTERNET);
        }

        return disponibile;
    }

    /**
     * When a view has focus the keyboard is hidden through that view's window token; otherwise the
     * soft input state of this window is set to hidden.
     */
    void hideKeyboard()
    {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        else
        {
            // Hide the keyboard:
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Puts a place name into the search box and presses search, so it runs the full search path;
     * attachMenu must have set edit and search first.
     */
    static void setStartingPosition(String posizione)
    {
        edit.setText(posizione);
        search.performClick();
    }

    /**
     * Base address of every request to the weather service: the system property meteo.api, or
     * the service's own address when it is not set.
     */
    static String apiUrl()
    {
        return System.getProperty("meteo.api", "http://api.3bmeteo.com/mobile/");
    }

    /**
     * The reply's shape decides the outcome: a JSON object is treated as a single exact match and
     * saved at once, while a JSON array becomes a list of suggestions. With the query san+marino
     * the request goes to apiUrl() followed by search/san+marino?format=json.
     */
    private void searchLocation(String testo)
    {
        // url
        String url = apiUrl() + "search/" + testo + "?format=json";


        final AsyncHttpClient client = new AsyncHttpClient();
        // Requests that take longer than 10000 ms end in one of the onFailure handlers.
        client.setTimeout(10000);
        // The url is already encoded, so the client sends it as it is.
        client.setURLEncodingEnabled(false);
        //eseguo richiesta
        client.get(url, null, new JsonHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // This failure handler receives a reply body that is not JSON, while the next one
                // receives a JSON error body; both show the same not-found toast.
                throwable.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.notfound), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                throwable.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.notfound), Toast.LENGTH_LONG).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                //ottengo risultato

                try
                {
                    // An object with no keys at all is treated like an empty search result.
                    if (response.names() == null || response.names().length() == 0)
                    {
                        //non c'è nulla
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notfound), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        //ora mi prendo i risultati dalla risposta

                        JSONObject localita = response.getJSONObject("localita");

                        String name = localita.getString("localita");
                        String provincia = localita.getString("prov");
                        String country = localita.getString("stato").toUpperCase();
                        String id = localita.getString("id");
                        double lati = localita.getDouble("lat");
                        double lon = localita.getDouble("lon");


                        // Name lowercased and capitalized, province in brackets when present, then
                        // the country: "MODENA", "mo", "it" gives "Modena (MO), IT". A province of
                        // "" or "null" in any case gives "Modena, IT".
                        String complete_name = !provincia.isEmpty() && !provincia.toUpperCase().equals("NULL") ? StringUtils.capitalize(name.toLowerCase()) + " (" + provincia.toUpperCase() + "), " + country.toUpperCase() : StringUtils.capitalize(name.toLowerCase()) + ", " + country.toUpperCase();

                        // The id string is what addLocation compares to detect a place that is
                        // already stored.
                        Luogo location = new Luogo(id, complete_name, country.toUpperCase(), lati, lon);

                        //aggiungiamo questo cercato

                        addLocation(location);

                        if (isConnectionWorking())
                        {
                            Home.hud =
                                    KProgressHUD.create(activity)
                                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                            .setLabel(getResources().getString(R.string.loading))
                                            .setCancellable(true)
                                            .setAnimationSpeed(2)
                                            .setDimAmount(0.4f)
                                            .show();

                            //controllo se è italia
                            if (location.getCountry().toUpperCase().equals("IT"))
                            {
                                Home.getWeatherItaly(location);
                            }
                            else
                            {
                                Home.getWeatherWorld(location);
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.connessione), Toast.LENGTH_SHORT).show();
                        }

                        // Toggles only when the menu is showing, so a search started while it is
                        // closed, for example by setStartingPosition, does not open it.
                        if (menu.isMenuShowing()) menu.toggle();

                    }
                }
                catch (JSONException e)
                {
                    // Every field is read before addLocation, so a reply missing any field leaves
                    // the database unchanged and shows no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int status, Header[] headers, JSONArray arrayLocalita)
            {
                try
                {
                    if (arrayLocalita.length() == 0)
                    {
                        //non c'è nulla
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.notfound), Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        // A fresh list is made for each reply so its indices line up with the
                        // adapter built from it below.
                        suggerimenti = new ArrayList<>();

                        //ora li elenco
                        for (int i = 0; i < arrayLocalita.length(); i++)
                        {
                            JSONObject attuale = arrayLocalita.getJSONObject(i);

                            JSONObject localita = attuale.getJSONObject("localita");

                            String name = localita.getString("localita");
                            // Unlike the single-object path, the province is uppercased as soon as
                            // it is read; the "NULL" check and the final name are the same either
                            // way.
                            String provincia = localita.getString("prov").toUpperCase();

                            String country = localita.getString("stato").toUpperCase();
                            String id = localita.getString("id");
                            double lati = localita.getDouble("lat");
                            double lon = localita.getDouble("lon");

                            String complete_name = !provincia.isEmpty() && !provincia.toUpperCase().equals("NULL") ? StringUtils.capitalize(name.toLowerCase()) + " (" + provincia.toUpperCase() + "), " + country.toUpperCase() : StringUtils.capitalize(name.toLowerCase()) + ", " + country.toUpperCase();

                            Luogo temp = new Luogo(id, complete_name, country.toUpperCase(), lati, lon);
                            suggerimenti.add(temp);

                        }

                        suggestionView.setVisibility(View.VISIBLE);
                        SuggerimentiAdapter adapter = new SuggerimentiAdapter(getApplicationContext(), suggerimenti);
                        suggestionView.setAdapter(adapter);

                    }
                }
                catch (JSONException e)
                {
                    // A missing field in any element ends the loop here, and the new suggestions
                    // are not shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Duplicates are found by a linear scan over lista comparing ids. A new place clears the
     * search box, is inserted and the list is rebuilt. A duplicate only shows a toast and keeps
     * the typed text.
     */
    private void addLocation(Luogo location)
    {
        //controllo se è già presente

        boolean presente = false;

        for (int i = 0; i < lista.size(); i++)
        {
            if (lista.get(i).getId().equals(location.getId()))
            {
                presente = true;
                break;
            }
        }

        if (!presente)
        {
            edit.setText("");

            manager.insertLuogo(location);
            updateList();
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.presente), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips the flag first, then shows or hides the remove and drag frames on every row that
     * currently has a view holder; turning on shows both frames and turning off removes them from
     * layout. Static so the close listener can call it.
     */
    private static void enableModifiche()
    {
        modifiche_on = !modifiche_on;

        for (int i = 0; i < lista.size(); i++)
        {
            // Rows that are not laid out have no holder; they read modifiche_on when created.
            RecyclerView.ViewHolder holder = listViewDraggabile.getRecyclerView().findViewHolderForAdapterPosition(i);
            if (holder == null) continue;
            View child = holder.itemView;

            FrameLayout viewDelete = child.findViewById(R.id.removeView);
            FrameLayout viewMove = child.findViewById(R.id.dragView);

            if (modifiche_on)
            {
                viewDelete.setVisibility(View.VISIBLE);
                viewMove.setVisibility(View.VISIBLE);
            }
            else
            {
                viewDelete.setVisibility(View.GONE);
                viewMove.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Rereads the places, rebuilds the id/name pairs and sets a new adapter, so any row edits held
     * only by the old adapter are discarded. Ignored views are cleared, so the list is not ignored
     * by the menu's swipe again until the next open.
     */
    public static void updateList()
    {
        lista = manager.getLocations();

        mItemArray = new ArrayList<>();
        // array di luoghi

        for (int i = 0; i < lista.size(); i++)
        {
            mItemArray.add(new Pair<>((long) i, lista.get(i).getName()));
        }


        ItemAdapter listAdapter = new ItemAdapter(mItemArray, false, lista, contesto, activity);

        listViewDraggabile.setAdapter(listAdapter, true);

        menu.clearIgnoredViews();
    }

    /**
     * Closes or opens the menu, shows a spinner and loads the forecast for the place at that
     * index, using the same Italy-or-world choice as the search paths.
     */
    public static void openElement(int posizione)
    {
        menu.toggle();

        Home.hud =
                KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(contesto.getResources().getString(R.string.loading))
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.4f)
                        .show();

        // posizione must be a valid index into lista; any other value throws
        // IndexOutOfBoundsException after the spinner is already shown.
        Luogo loc = lista.get(posizione);

        if (loc.getCountry().toUpperCase().equals("IT"))
        {
            Home.getWeatherItaly(loc);
        }
        else
        {
            Home.getWeatherWorld(loc);
        }
    }

    /**
     * Drag preview that copies the dragged row's text into the floating view and paints its
     * background grey.
     */
    private static class MyDragItem extends DragItem
    {
        public MyDragItem(Context context, int layoutId)
        {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView)
        {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();
            ((TextView) dragView.findViewById(R.id.text)).setText(text);
            dragView.setBackgroundColor(ContextCompat.getColor(dragView.getContext(), R.color.grey));
        }
    }
}
