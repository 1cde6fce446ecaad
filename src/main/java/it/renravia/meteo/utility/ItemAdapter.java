package it.renravia.meteo.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.woxthebox.draglistview.DragItemAdapter;

import it.renravia.meteo.Home;
import it.renravia.meteo.MenuDraggable;
import it.renravia.meteo.R;
import it.renravia.meteo.database.DBManager;

import java.util.ArrayList;

/**
 * Drag-sortable list of favourite places. Each item is a pair of a stable id and a display name.
 * lista and arrayList are indexed in parallel, so any removal must hit the same index in both.
 */
public class ItemAdapter extends DragItemAdapter<Pair<Long, String>, ItemAdapter.ViewHolder> {

    //array
    private final ArrayList<Luogo> lista;
    //contesto
    private final Context context;
    //activity
    private final Activity activity;
    //lista
    private final ArrayList<Pair<Long, String>> arrayList;

    /**Costruttore
     * @param list lista
     * @param dragOnLongPress trascinamento con pressione prolungata
     * @param dati dati da mostrare
     * @param contesto contesto
     * @param attivita attivita*/
    public ItemAdapter(ArrayList<Pair<Long, String>> list, boolean dragOnLongPress, ArrayList<Luogo> dati, Context contesto, Activity attivita) {
        super(dragOnLongPress);
        lista = dati;
        context = contesto;
        activity = attivita;
        arrayList = list;
        // Stable ids come from getItemId, which reads Pair.first, so those values must be unique
        // across the list.
        setHasStableIds(true);
        setItemList(list);
    }

    /**Creazione vista
     * @param parent interfaccia
     * @param viewType tipo di vista
     * @return vista*/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row, parent, false);
        return new ViewHolder(view);
    }

    /**Collegamento dei dati alla vista
     * @param holder vista propria
     * @param position posizione*/
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //Prelevo il manager del database
        final DBManager manager = new DBManager(context);
        // Rows at or beyond the number of stored places only get the base binding. This guard
        // reloads the whole table on every bind.
        super.onBindViewHolder(holder, position);
        //controllo la posizione
        if(position < manager.getLocations().size()) {
            //prelevo il luogo
            final Luogo luogo = lista.get(position);
            //prelevo il nome del luogo
            String text = mItemList.get(position).second;
            //setto il nome
            holder.mText.setText(text);
            holder.mText.setTypeface(Home.light);
            //setto il tag
            holder.itemView.setTag(text);
            // The listeners below use the index given at bind time, not the holder's current
            // position.

            //listener stabilito sul pulsante di cancellazione
            holder.viewDelete.setOnClickListener(new View.OnClickListener() {
                // Removes from both in-memory lists at the same index to keep them aligned, then
                // deletes the row by id, then refreshes the menu.
                @Override
                public void onClick(View view) {
                    //rimuovo dalla lista
                    lista.remove(position);
                    //rimuovo dall'array
                    arrayList.remove(position);
                    setItemList(arrayList);
                    //rimuovo dal database
                    manager.deleteElementFromID(luogo.getId());
                    //aggiorno la lista
                    MenuDraggable.updateList();
                }
            });

            //vado a verificare i movimenti fatti dall'utente
            holder.mText.setOnTouchListener(new OnSwipeTouchListener(context){
                //nel caso venga fatto un click
                @Override
                public void onClick(){
                    //controllo la connessione
                   if(isConnectionWorking())
                       //nel caso sia tutto ok proseguo
                       MenuDraggable.openElement(position);
                   else
                       //altrimenti stampo un messaggio di errore
                       Toast.makeText(context,context.getResources().getString(R.string.connessione),Toast.LENGTH_SHORT).show();
                }

                //nel caso venga fatto uno swipe a destra
                @Override
                public void onSwipeRight(){
                    // A right swipe hides the delete and drag controls for this row.
                    holder.viewDelete.setVisibility(View.GONE);
                    holder.viewMove.setVisibility(View.GONE);
                }

                //nel caso venga fatto uno swipe a sinistra
                @Override
                public void onSwipeLeft() {
                    // A left swipe shows the delete and drag controls for this row.
                    holder.viewDelete.setVisibility(View.VISIBLE);
                    holder.viewMove.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**Prelevare l'id della posizione
     * @param position posizione da prelevare
     * @return id della posizione*/
    @Override
    public long getItemId(int position) {
        // This id is the first element of the pair, not the row's position.
        return mItemList.get(position).first;
    }

    /**
     * The drag handle is the dragView frame. The delete and move controls are visible only if
     * MenuDraggable.modifiche_on is set when the holder is created.
     */
    class ViewHolder extends DragItemAdapter<Pair<Long, String>, ViewHolder>.ViewHolder {
        final TextView mText;
        final FrameLayout viewDelete, viewMove;

        ViewHolder(final View itemView) {
            super(itemView, R.id.dragView);
            mText = itemView.findViewById(R.id.luogo);
            viewDelete = itemView.findViewById(R.id.removeView);
            viewMove = itemView.findViewById(R.id.dragView);
            viewDelete.setVisibility(View.GONE);
            viewMove.setVisibility(View.GONE);
            if(MenuDraggable.modifiche_on){
                viewDelete.setVisibility(View.VISIBLE);
                viewMove.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClicked(View view) {}

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long click.
            return true;
        }
    }

    /**Funzione che controlla la connessione al web
     * @return true: connesso, false: non connesso*/
    private boolean isConnectionWorking(){
        // The result is true only when the permission is granted and an active network is
        // connected or connecting.
        boolean out = true;
        // controllo della disponibilità della risorsa
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET);
        //se la risorsa è abilitata procedo
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            //creo la connessione
            ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //mi salvo il tipo di connessione
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            //controllo se ho una connessione o no
            out = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } else {
            //richiedo l'utilizzo della risorsa
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE},
                    400);
            // When the permission is missing, a request is sent with code 400 and false is
            // returned at once. The grant result arrives later through the activity.
            out = false;
        }
        //ritorno l'esito della ricerca
        return out;
    }
}
