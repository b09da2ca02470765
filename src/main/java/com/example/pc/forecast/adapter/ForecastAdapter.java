/*
 * Shows a list of forecast entries in a RecyclerView, each row with a time, a temperature and a
 * weather icon. The list is the caller's own, kept by reference, so the caller changes it and then
 * notifies the adapter. Each item's icon code is mapped to a drawable id by MyResource and loaded
 * with Picasso. One regular typeface is fetched at construction and set on each new row's text
 * views.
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
import com.example.pc.forecast.model.TodayForecastItem;
import com.example.pc.forecast.utils.CustomTypeFace;
import com.example.pc.forecast.utils.MyResource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<TodayForecastItem> listItem;
    private Typeface typeface;

    public ForecastAdapter(Context context, ArrayList<TodayForecastItem> listItem) {
        this.context = context;
        this.listItem = listItem;
        // Fetched once here so that view holders, created later, can all reuse it.
        typeface=CustomTypeFace.getRegularTf();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ForecastItemHolder(LayoutInflater.from(context).
                inflate(R.layout.today_forecast_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TodayForecastItem item=listItem.get(position);
        // A null entry skips binding, so a recycled row keeps whatever it showed before.
        if(item!=null)
        {
            TextView txtTime=((ForecastItemHolder)holder).txtTime;
            txtTime.setText(item.getTime());

            TextView txtTemp=((ForecastItemHolder)holder).txtTemp;
            txtTemp.setText(item.getTemp());

            ImageView imgIcon=((ForecastItemHolder)holder).imgIcon;

            int res_id = MyResource.getWeatherResource(item.getImg_src());
            // Picasso loads a resource id here, not a URL.
            Picasso.with(context).load(res_id).into(imgIcon);
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Inner rather than static, so its constructor can read the adapter's typeface.
     */
    class ForecastItemHolder extends RecyclerView.ViewHolder{

        TextView txtTime,txtTemp;
        ImageView imgIcon;

        public ForecastItemHolder(View itemView) {
            super(itemView);

            txtTime=(TextView) itemView.findViewById(R.id.imgTime);
            txtTemp=(TextView) itemView.findViewById(R.id.txtTemp);
            imgIcon=(ImageView) itemView.findViewById(R.id.imgWeather);

            txtTime.setTypeface(typeface);
            txtTemp.setTypeface(typeface);
        }
    }
}
