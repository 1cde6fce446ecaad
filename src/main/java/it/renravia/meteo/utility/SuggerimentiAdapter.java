/*
 * Fills the suggestion list with one standard text row per place, each showing the place's name.
 */
package it.renravia.meteo.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter della lista dei suggerimenti: ogni riga mostra il nome di un luogo
 */
public class SuggerimentiAdapter extends ArrayAdapter<Luogo> {

    /**Costruttore
     * @param context contesto
     * @param luoghi luoghi suggeriti*/
    public SuggerimentiAdapter(Context context, ArrayList<Luogo> luoghi) {
        super(context, android.R.layout.simple_list_item_1, luoghi);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stock row view is reused and its text overwritten, because the stock adapter would
        // write the item's toString, which Luogo does not override.
        TextView riga = (TextView) super.getView(position, convertView, parent);
        riga.setText(getItem(position).getName());
        return riga;
    }
}
