/*
 * Shows each bar as a row with its name, its city and a parallax banner picture, and reports row
 * taps to the listener given at construction. The adapter keeps the list it was given, so
 * getItemCount and every bind read that same list. A holder sets its fonts once when it is
 * created, and each bind then fills the text, starts the banner load and sets the click target for
 * that position.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.BarData;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBUtils;

/**
 * Lists the nearby bars over a parallax banner, with name and city. A row tap reports type 0.
 */
public class BarListAdapter extends RecyclerView.Adapter<BarListAdapter.MyViewHolder> {
    private List<BarData> barList;
    private Context mContext;
    /**
     * Gets the row position and type 0 for every tap on a row.
     */
    private AppListeners.OnItemClickListener listener;

    public BarListAdapter(Context mContext, List<BarData> barList, AppListeners.OnItemClickListener listener) {
        this.mContext = mContext;
        this.barList = barList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bar_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // Any exception while filling the row, such as an index past the end of the list, is
            // caught and printed, so one bad entry leaves only its own row unfilled.
            BarData bar = barList.get(position);
            if (bar != null) {
                holder.bar_name.setText("" + bar.getBar_name());
                holder.bar_location.setText(bar.getCity() != null ? bar.getCity() : "");
                // The banner is loaded only for a non-null, non-empty URL.
                if (bar.getBanner_image() != null && bar.getBanner_image().length() > 0) {
                    FBUtils.loadImage(mContext, holder.getBackgroundImage(), bar.getBanner_image());
                }
                holder.getBackgroundImage().reuse();
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(position, 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return barList.size();
    }

    /**
     * Inner rather than static, because the constructor reads the adapter's mContext to get the
     * fonts.
     */
    public class MyViewHolder extends ParallaxViewHolder {
        RelativeLayout mainLayout;
        TextView bar_name, bar_location;

        public MyViewHolder(View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.mainLay);
            bar_name = (TextView) view.findViewById(R.id.bar_name);
            bar_location = (TextView) view.findViewById(R.id.bar_location);
            bar_name.setTypeface(FBFonts.getInstance().getBoldFont(mContext));
            bar_location.setTypeface(FBFonts.getInstance().getLightFont(mContext));
        }

        /**
         * Names the view inside the row that ParallaxViewHolder treats as the parallax image;
         * getBackgroundImage in the bind returns that view.
         */
        @Override
        public int getParallaxImageId() {
            return R.id.background_image;
        }
    }
}
