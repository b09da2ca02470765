/*
 * Shows the user's saved cities with temperature and weather icon, and in edit mode lets the user
 * reorder and delete rows. The list is the caller's own, shared by reference. Reorders swap items
 * in it and then rewrite the MyCity table of weather.sqlite on one background thread. A confirmed
 * delete removes the row from the table and the list on the UI thread. The default city never
 * shows edit controls, and the delete query excludes it.
 */
package com.example.pc.forecast.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pc.forecast.R;
import com.example.pc.forecast.model.MyCity;
import com.example.pc.forecast.myInterface.ItemTouchHelperAdapter;
import com.example.pc.forecast.myInterface.ItemTouchHelperViewHolder;
import com.example.pc.forecast.myInterface.OnRecycleviewItemClickListener;
import com.example.pc.forecast.myInterface.OnStartDragListener;
import com.example.pc.forecast.utils.CustomTypeFace;
import com.example.pc.forecast.utils.DatabaseUtils;
import com.example.pc.forecast.utils.MyResource;
import com.example.pc.forecast.utils.UnitConverterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MyCitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    private ArrayList<MyCity> myCityArrayList;
    private final OnStartDragListener mDragStartListener;
    private OnRecycleviewItemClickListener mLongClickListener;
    /**
     * Read once, so a change of unit shows only in a newly built adapter.
     */
    private String temp_unit;

    private final int MODE_VIEW=0;
    private final int MODE_EDIT=1;

    private int mode=MODE_VIEW;

    /**
     * Static and single-threaded, so all instances share it and table rewrites run one after
     * another in submission order, never overlapping.
     */
    private static final Executor TABLE_WRITER=Executors.newSingleThreadExecutor();

    public MyCitiesAdapter(Context c, ArrayList<MyCity> myCities,
                           OnStartDragListener dragStartListener, OnRecycleviewItemClickListener clickListener) {

        context = c;
        myCityArrayList = myCities;
        SharedPreferences sp=context.getSharedPreferences("setting",0);
        // Defaults to "°F" when no unit has been saved.
        temp_unit=sp.getString("temp_unit","°F");
        mDragStartListener=dragStartListener;
        mLongClickListener=clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCitiesViewHolder(
                LayoutInflater.from(context).inflate(R.layout.my_cities_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCity myCity = myCityArrayList.get(position);
        Typeface tf_regular=CustomTypeFace.getRegularTf();
        if (myCity != null) {
            // Marks the default city with its location icon; other rows hide the icon but keep its
            // space.
            if(myCity.isDefault())
            {
                ((MyCitiesViewHolder)holder).imgDefaultLocation.setVisibility(View.VISIBLE);
            }
            else
            {
                ((MyCitiesViewHolder)holder).imgDefaultLocation.setVisibility(View.INVISIBLE);
            }

            TextView txtCity = ((MyCitiesViewHolder) holder).txtCity;
            txtCity.setText(myCity.getCity());
            txtCity.setTypeface(tf_regular);

            TextView txtCountry = ((MyCitiesViewHolder) holder).txtCountry;
            txtCountry.setText(myCity.getCountry());
            txtCountry.setTypeface(tf_regular);

            TextView txtTemp = ((MyCitiesViewHolder) holder).txtTemp;
            txtTemp.setTypeface(tf_regular);

            // The default city always shows its reading, even in edit mode, and gets no move or
            // delete control. A mode other than MODE_VIEW or MODE_EDIT matches neither branch, so
            // a non-default row keeps its recycled state.
            if (mode==MODE_VIEW||myCity.isDefault()) {
                ((MyCitiesViewHolder) holder).imgWeather.setVisibility(View.VISIBLE);
                txtTemp.setVisibility(View.VISIBLE);
                ((MyCitiesViewHolder) holder).imgMove.setVisibility(View.INVISIBLE);
                ((MyCitiesViewHolder) holder).imgDelete.setVisibility(View.INVISIBLE);

                // Converts the stored temperature to the chosen unit before appending the unit's
                // symbol.
                int temp_convert=UnitConverterUtils.convert_temp_unit(myCity.getTemp(),temp_unit);
                txtTemp.setText(temp_convert + temp_unit);

                int weather_res = MyResource.getWeatherResourceBlack(myCity.getWeather_res());
                ((MyCitiesViewHolder) holder).imgWeather.setImageResource(weather_res);
            }
            else if(mode==MODE_EDIT)
            {
                // In edit mode the reading is hidden, and the row shows a delete button and a drag
                // handle instead.
                txtTemp.setVisibility(View.INVISIBLE);
                ((MyCitiesViewHolder) holder).imgWeather.setVisibility(View.INVISIBLE);
                ((MyCitiesViewHolder) holder).imgMove.setVisibility(View.INVISIBLE);
                ((MyCitiesViewHolder) holder).imgDelete.setVisibility(View.VISIBLE);

                ImageView imgMove=((MyCitiesViewHolder) holder).imgMove;

                // Overrides the INVISIBLE set just above, so the handle ends up visible.
                imgMove.setVisibility(View.VISIBLE);
                imgMove.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Dragging starts on the first touch of the handle, not after a long
                        // press. Returning false leaves the touch unconsumed.
                        if (MotionEventCompat.getActionMasked(event) ==
                                MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return myCityArrayList.size();
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        // Moves out of or into the first slot are ignored, so that row never changes place.
        if (fromPosition!=0&&toPosition!=0) {
            // Adjacent swaps shift each row in between by one. Moving 1 to 3 swaps (1,2) then
            // (2,3), so the item from 1 lands at 3 and the old rows 2 and 3 move up to 1 and 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(myCityArrayList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(myCityArrayList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);

            // Rewrites the whole table from a copy of the list in one transaction. The rewrites run
            // one at a time, in the order of the moves, so the last one leaves the final order. If
            // any statement throws, the transaction is not marked successful, so endTransaction
            // rolls back and the old rows remain.
            final ArrayList<MyCity> cities=new ArrayList<>(myCityArrayList);
            // The copy is taken on the UI thread, so later moves cannot change what this write
            // sees.
            Runnable r=new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase database= DatabaseUtils.initDatabase(context,"weather.sqlite");
                    database.beginTransaction();

                    try{
                        database.execSQL("delete from MyCity");
                        for(MyCity c:cities)
                        {
                            ContentValues contentValues=MyCity.getContentValues(c);
                            database.insert("MyCity",null,contentValues);
                        }

                        database.setTransactionSuccessful();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    finally {
                        database.endTransaction();
                    }

                    // Closes the database after endTransaction, whether the write committed or
                    // rolled back.
                    database.close();
                }
            };

            TABLE_WRITER.execute(r);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Changes only the list and the view; the table is not touched here.
        myCityArrayList.remove(position);
        notifyItemRemoved(position);
    }

    class MyCitiesViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        TextView txtCity, txtCountry, txtTemp;
        ImageView imgWeather, imgDefaultLocation, imgMove,imgDelete;

        public MyCitiesViewHolder(View itemView) {
            super(itemView);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reports the holder's current adapter position, which reflects earlier moves
                    // and removals.
                    mLongClickListener.onRecycleviewItemLongClick(getAdapterPosition());
                    return true;
                }
            });

            txtCity = (TextView) itemView.findViewById(R.id.txtCity);
            txtCountry = (TextView) itemView.findViewById(R.id.txtCountry);
            txtTemp = (TextView) itemView.findViewById(R.id.txtTemp);
            imgWeather = (ImageView) itemView.findViewById(R.id.imgWeather);
            imgDefaultLocation = (ImageView) itemView.findViewById(R.id.imgDefaultLocation);
            imgMove = (ImageView) itemView.findViewById(R.id.imgMove);
            imgDelete= (ImageView) itemView.findViewById(R.id.imgDelete);

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setTitle("Do you want to delete this location?")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SQLiteDatabase database=DatabaseUtils.initDatabase(context,"weather.sqlite");
                                    // The position is read when OK is pressed, not when the dialog
                                    // was opened.
                                    MyCity rm=myCityArrayList.get(getAdapterPosition());
                                    // Removes rows with this url unless they are flagged default;
                                    // the list entry is removed below either way.
                                    database.delete("MyCity",
                                            "url = ? and is_default != 1",new String[]{rm.getUrl()});
                                    database.close();

                                    myCityArrayList.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    builder.show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLongClickListener.onRecycleviewItemClick(getAdapterPosition());
                }
            });
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is being dragged; onItemClear resets it to 0, which is
            // fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    public void setMode(int _mode)
    {
        this.mode=_mode;
        // Every row's layout depends on the mode, so all rows are rebound.
        notifyDataSetChanged();
    }
}
