/*
 * Feeds a RecyclerView menu from a list of Nav_menu_item and picks one of three row layouts for
 * each item by its text: "HEADER" gives a header row, "LINE" gives a separator, and any other text
 * gives an icon-and-label row. Only label rows get their data bound and a click handler. That
 * handler reports the row's adapter position to the listener passed into the constructor.
 * Positions count the header and separator rows too, so the listener sees list indices, not a
 * count of clickable rows.
 */
package com.example.pc.forecast.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pc.forecast.R;
import com.example.pc.forecast.model.Nav_menu_item;
import com.example.pc.forecast.myInterface.OnRecycleviewItemClickListener;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Nav_menu_item> listItem;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct from each other.
     */
    int ITEM_LINE = 0;
    int ITEM_NORMAL = 1;
    int ITEM_HEADER = 2;
    private Typeface font;

    OnRecycleviewItemClickListener mListener;
    public NavigationAdapter(Context context, ArrayList<Nav_menu_item> listItem,OnRecycleviewItemClickListener mlistener) {
        this.context = context;
        this.listItem = listItem;
        // The font is loaded from assets once here and then applied to each label row's text as
        // its holder is created, rather than on every bind.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
        this.mListener = mlistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or line falls through to the normal label-row layout.
        return viewType == ITEM_HEADER ? new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.navigation_header, parent, false))
                : viewType == ITEM_LINE ? new ItemSeperatorMenu(LayoutInflater.from(context).inflate(R.layout.item_seperator_menu, parent, false))
                : new LeftMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.nav_menu_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Nav_menu_item currentItem = listItem.get(position);
        if (currentItem != null) {
            // Header and separator holders have no views to fill, so only label rows are bound;
            // the icon comes from the item's drawable resource id.
            if (holder instanceof LeftMenuViewHolder){
                TextView textView = ((LeftMenuViewHolder) holder).nav_item_text;
                textView.setText(currentItem.getText());
                ((LeftMenuViewHolder) holder).nav_item_icon.setImageResource(currentItem.getIcon());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = listItem.get(position).getText();
        // Matching is exact and case-sensitive, so an item titled "Header" becomes a normal row;
        // for example, "LINE" returns 0 and "Rate" returns 1.
        return (type.equals("HEADER")) ? ITEM_HEADER  : (type.equals("LINE")) ? ITEM_LINE :ITEM_NORMAL;
    }

    /**
     * Header Leftviewholder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemSeperatorMenu extends RecyclerView.ViewHolder
    {
        public ItemSeperatorMenu(View itemView) {
            super(itemView);
        }
    }
    /**
     * ViewHolder for the menu items
     */
    class LeftMenuViewHolder extends RecyclerView.ViewHolder
    {

        ImageView nav_item_icon;
        TextView nav_item_text;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            nav_item_icon = (ImageView) itemView.findViewById(R.id.nav_item_icon);
            nav_item_text = (TextView) itemView.findViewById(R.id.nav_item_text);
            nav_item_text.setTypeface(font);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place in the list rather than its place when it was bound.
                    mListener.onRecycleviewItemClick(getAdapterPosition());
                }
            });
        }
    }


}
