/*
 * Binds a list of MyCity to search_item rows, setting the city and country texts, and passes the
 * tapped row's adapter position to the SearchViewOnItemClick given at construction. The list is
 * held by reference, so its owner must notify the adapter after changing it.
 */
package com.example.pc.forecast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.pc.forecast.R;
import com.example.pc.forecast.model.MyCity;

import java.util.ArrayList;

/**
 * Search results, a row per city with its country. A tap reports the row's position.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MyCity> myCityArrayList;
    private SearchViewOnItemClick mListener;

    public SearchAdapter(Context context, ArrayList<MyCity> myCityArrayList, SearchViewOnItemClick listener) {
        this.context = context;
        this.myCityArrayList = myCityArrayList;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with the parent for layout params but leaves it unattached, because
        // RecyclerView attaches rows itself.
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCity myCity = myCityArrayList.get(position);
        ((SearchViewHolder) holder).txtCity.setText(myCity.getCity());
        ((SearchViewHolder) holder).txtCountry.setText(myCity.getCountry());
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared list, so an empty list shows no rows.
        return myCityArrayList.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView txtCity, txtCountry;

        public SearchViewHolder(View itemView) {
            super(itemView);
            txtCity = (TextView) itemView.findViewById(R.id.txtCity);
            txtCountry = (TextView) itemView.findViewById(R.id.txtCountry);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position, or
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or a layout is
                    // pending; the listener receives that value unchecked.
                    mListener.onItemClickListener(getAdapterPosition());
                }
            });
        }
    }

    public interface SearchViewOnItemClick {
        void onItemClickListener(int position);
    }
}
