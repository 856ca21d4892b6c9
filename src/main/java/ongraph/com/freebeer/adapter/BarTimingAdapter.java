/*
 * Shows a bar's weekly timings, one cell per entry, with the weekday name, the opening hours and
 * the deal of the day. Each bind compares the entry's day number with today's Calendar.DAY_OF_WEEK
 * and paints only the matching cell yellow. Holders set the deal font once, when they are created.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.customwidgets.TMPTextView;
import ongraph.com.freebeer.model.Bartiming;
import ongraph.com.freebeer.utils.FBFonts;

/**
 * One cell per weekday of a bar: the day, its hours and its deal. Today's cell is highlighted.
 */
public class BarTimingAdapter extends RecyclerView.Adapter<BarTimingAdapter.MyViewHolder> {
    private List<Bartiming> bartimingList;
    private Context mContext;
    /**
     * Indexed by Calendar.DAY_OF_WEEK, the numbering the bar's days use (1 is Sunday).
     */
    private String[] weekdays = new DateFormatSymbols().getWeekdays();

    public BarTimingAdapter(Context mContext, List<Bartiming> bartimingList) {
        this.mContext = mContext;
        this.bartimingList = bartimingList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bar_timing, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            Bartiming timing = bartimingList.get(position);
            if (timing != null) {
                // getWeekdays gives eight entries with index 0 empty, so day 1 reads Sunday and
                // day 7 reads Saturday; a day above 7 or below 0 throws, and the catch below
                // leaves the cell unfilled.
                holder.day_name.setText(weekdays[timing.getDay()]);
                // Null hours or a null deal become empty text, so a recycled cell does not keep
                // the values it showed before.
                holder.bar_time.setText(timing.getTiming() != null ? timing.getTiming() : "");
                holder.tv_deal.setText(timing.getDealoftheday() != null ? timing.getDealoftheday() : "");
                // For example, on a Monday DAY_OF_WEEK is 2, so only the entry with day 2 is
                // highlighted.
                boolean today = timing.getDay() == Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Cells that are not today are set transparent explicitly, because a recycled
                // holder may still carry the yellow from the cell it showed before.
                holder.mainLayout.setBackgroundColor(today ? ContextCompat.getColor(mContext, R.color.yellow) : Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bartimingList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TMPTextView day_name;
        TextView bar_time, tv_deal;

        public MyViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLay);
            day_name = (TMPTextView) view.findViewById(R.id.day_name);
            bar_time = (TextView) view.findViewById(R.id.bar_time);
            tv_deal = (TextView) view.findViewById(R.id.tv_deal);
            tv_deal.setTypeface(FBFonts.getInstance().getDealFont(mContext));
        }
    }
}
