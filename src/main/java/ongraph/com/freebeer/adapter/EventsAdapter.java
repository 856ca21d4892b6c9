/*
 * Shows the events of one tab in a grid and gives each a clock: the whole days left, a per-second
 * countdown when the start is less than a day away, or the ongoing text once the event has
 * started. Each CountDownTimer that a bind starts is kept both in its holder and in
 * countDownTimers; a rebind of that holder cancels and drops it, and cancelAllCountDown stops
 * whatever is still listed. updateAdapter swaps in another tab's list and rebinds, and taps report
 * the position with the current tab as the type.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.EventsListResponse;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBUtils;

/**
 * The events of one tab in a grid, each with a clock like the detail screen's: days left, a live
 * countdown within a day, or ongoing. Every running countdown is kept so they can all be stopped.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyViewHolder> {
    /**
     * One day in milliseconds, 86,400,000; the long literal makes the final multiplication long.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private Context mContext;
    private int selectedTab;
    private List<EventsListResponse.Ongoing> eventList;
    private AppListeners.OnItemClickListener listener;
    /**
     * Timers started by binds and not yet cancelled; finished timers stay here until
     * cancelAllCountDown or a rebind of their holder removes them.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();

    public EventsAdapter(Context mContext, int selectedTab, List<EventsListResponse.Ongoing> eventList, AppListeners.OnItemClickListener listener) {
        this.mContext = mContext;
        this.selectedTab = selectedTab;
        this.eventList = eventList;
        this.listener = listener;
    }

    public void updateAdapter(List<EventsListResponse.Ongoing> eventList, int selectedTab) {
        this.eventList = eventList;
        this.selectedTab = selectedTab;
        // Rebinding the visible cells also cancels their old timers through onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * Timers of cells still on screen are cancelled as well, so their clocks stop at the last tick
     * until those cells are bound again.
     */
    public void cancelAllCountDown() {
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_events, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A recycled cell first stops the countdown of the event it showed before.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            countDownTimers.remove(holder.countDownTimer);
            holder.countDownTimer = null;
        }
        try {
            EventsListResponse.Ongoing event = eventList.get(position);
            if (event != null) {
                holder.txtEventName.setText("" + event.getEventName());
                holder.txtEventAddress.setText(event.getEventLocation() != null ? event.getEventLocation() : "");
                Glide.with(mContext).load(event.getEventImg())
                        .placeholder(R.drawable.dummy_img)
                        .error(R.drawable.dummy_img)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.imgEvent);
                // eventStartDt is epoch seconds as text; a null or non-numeric value throws and is
                // caught below, leaving the date and clock unset, while the click listener after
                // the try is still attached.
                long start = Long.parseLong(event.getEventStartDt());
                holder.txtEventDateTime.setText(FBUtils.generateTimestamp(start));
                // Start seconds times 1000 minus now gives the milliseconds until the start; for
                // example, 2.5 days ahead gives 216,000,000 ms, which is over DAY_MS, and integer
                // division shows 2 days left.
                long duration = start * 1000 - System.currentTimeMillis();
                if (duration > DAY_MS) {
                    holder.txtClock.setText(duration / DAY_MS + " " + mContext.getString(R.string.days_left));
                } else if (duration > 0) {
                    // Ticks every second with the remaining milliseconds and shows the ongoing
                    // text when it reaches zero; it writes into whichever row this holder shows
                    // until a rebind cancels it.
                    holder.countDownTimer = new CountDownTimer(duration, 1000) {
                        public void onTick(long millisUntilFinished) {
                            holder.txtClock.setText(FBUtils.generateTimestampOnlyTime(millisUntilFinished));
                        }

                        public void onFinish() {
                            holder.txtClock.setText(mContext.getString(R.string.ongoing));
                        }
                    };
                    countDownTimers.add(holder.countDownTimer);
                    holder.countDownTimer.start();
                } else {
                    holder.txtClock.setText(mContext.getString(R.string.ongoing));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so every bound cell is clickable even when its event was null or
        // failed to parse.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, selectedTab);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView imgEvent;
        TextView txtEventName, txtEventAddress, txtEventDateTime, txtClock;
        CountDownTimer countDownTimer;

        public MyViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLay);
            imgEvent = (ImageView) view.findViewById(R.id.imgEvent);
            txtEventName = (TextView) view.findViewById(R.id.txtEventName);
            txtEventAddress = (TextView) view.findViewById(R.id.txtEventAddress);
            txtEventDateTime = (TextView) view.findViewById(R.id.txtEventDateTime);
            txtClock = (TextView) view.findViewById(R.id.txtClock);
            txtEventName.setTypeface(FBFonts.getInstance().getBoldFont(mContext));
            txtEventDateTime.setTypeface(FBFonts.getInstance().getItalicFont(mContext));
            txtClock.setTypeface(FBFonts.getInstance().getDigitalDreamFont(mContext));
        }
    }
}
