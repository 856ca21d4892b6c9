/*
 * Shows one event's details. onCreate reads the event id and name from the launching Intent, sets
 * the toolbar title and fonts, then requests the event from the API if a connection exists. On
 * success, the first entry of the response fills the views, and txtClock shows how long until the
 * event starts: whole days left, a per-second countdown, or the ongoing text. The countdown is
 * kept in a field so onDestroy can cancel it.
 */
package ongraph.com.freebeer.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.EventDetialResponse;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class EventDetailActivity extends BaseActivity {

    /**
     * Read from the "eventId" and "eventName" Intent extras in onCreate; eventName is only the
     * provisional title until the response arrives.
     */
    private String eventId, eventName;

    @Bind(R.id.imgEvent)
    ImageView imgEvent;

    @Bind(R.id.txtEventName)
    TextView txtEventName;

    @Bind(R.id.txtEventAddress)
    TextView txtEventAddress;

    @Bind(R.id.txtEventDateTime)
    TextView txtEventDateTime;

    @Bind(R.id.txtClock)
    TextView txtClock;

    @Bind(R.id.txtEventDescription)
    TextView txtEventDescription;

    @Bind(R.id.tool_bar_title)
    TextView toolBarTitle;

    @Bind(R.id.image_back_toolbar)
    ImageView imageBackToolbar;

    /**
     * Only created when the event starts within one day; in every other case it stays null, hence
     * the null check in onDestroy.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // Binding must follow setContentView because the views are looked up in the content view;
        // initToolbar and setTypeFace rely on the bound fields.
        ButterKnife.bind(this);

        eventId = getIntent().getStringExtra("eventId");
        eventName = getIntent().getStringExtra("eventName");

        initToolbar();

        setTypeFace();

        getEventDetails();
    }

    private void initToolbar() {
        toolBarTitle.setVisibility(View.VISIBLE);
        // Gives the screen a title before the network reply; setDataInUI overwrites it when the
        // response carries an event name.
        toolBarTitle.setText(eventName);
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getEventDetails() {
        if (FBUtils.isConnected(this)) {
            showProgress();
            // Sends the event id together with the id of the user held in FBSharedPref; the
            // progress indicator shown above is hidden in both callbacks.
            ApiCalls.getInstance().getEventsDetail(this, eventId, FBSharedPref.getUser(this).getData().getId(), new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    hideProgress();
                    EventDetialResponse eventsListResponse = (EventDetialResponse) object;
                    // Only the first element of data is used; a null response, null data or an
                    // empty list leaves every view as laid out.
                    if (eventsListResponse != null && eventsListResponse.getData() != null && eventsListResponse.getData().size() > 0) {
                        setDataInUI(eventsListResponse.getData().get(0));
                    }
                }

                @Override
                public void onFailure() {
                    // Failure only hides the progress indicator; no message is shown.
                    hideProgress();
                }
            });
        } else {
            // show no connection alert
            FBUtils.displayAlert(this, getResources().getString(R.string.chk_network), getResources().getString(R.string.nonetwork));
        }
    }

    private void setDataInUI(EventDetialResponse.Datum eventData) {
        // dummy_img is shown while loading and on error; without an image URL the layout's own
        // imgEvent content stays.
        if (eventData.getEventImg() != null)
            Glide
                    .with(this)
                    .load(eventData.getEventImg())
                    .crossFade()
                    .dontAnimate()
                    .placeholder(R.drawable.dummy_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.dummy_img)
                    .into(imgEvent);
        if (eventData.getEventName() != null) {
            txtEventName.setText(eventData.getEventName());
            toolBarTitle.setText(eventData.getEventName());
        }
        if (eventData.getEventLocation() != null)
            txtEventAddress.setText(eventData.getEventLocation());

        // Start and end arrive as numeric strings; both must be present, and they are shown as
        // "start to" with the end on the next line.
        if (eventData.getEventStartDt() != null && eventData.getEventEndDt() != null) {
            String eventStartDt = FBUtils.generateTimestamp(Long.parseLong(eventData.getEventStartDt()));
            String eventEndDt = FBUtils.generateTimestamp(Long.parseLong(eventData.getEventEndDt()));
            txtEventDateTime.setText(eventStartDt + " to \n" + eventEndDt);
        }
        if (eventData.getDescription() != null)
            txtEventDescription.setText(eventData.getDescription());
        // start timer
        long ongoingTime = System.currentTimeMillis();
        // The start time is multiplied by 1000 and compared with System.currentTimeMillis, so it
        // is treated as seconds. Example: a start 2 hours ahead gives duration 7,200,000 ms.
        long duration = Long.parseLong(eventData.getEventStartDt()) * 1000 - ongoingTime;
        if (duration > 0) {
            // 86,400,000 ms is one day; a duration of exactly one day falls to the countdown
            // branch. Integer division truncates, so 36 hours (129,600,000 ms) shows "1" day left.
            if (duration > 24 * 60 * 60 * 1000L) {
                // duration greater than 1 day
                long days = duration / (24 * 60 * 60 * 1000);
                txtClock.setText(days + " " + getString(R.string.days_left));
            } else {
                // Counts down from duration, ticking every 1000 ms; each tick formats the
                // remaining milliseconds with generateTimestampOnlyTime.
                countDownTimer = new CountDownTimer(duration, 1000) {

                    public void onTick(long millisUntilFinished) {
                        String clockText = FBUtils.generateTimestampOnlyTime(millisUntilFinished);
                        Log.e("CountDownTimer", clockText);
                        txtClock.setText(clockText);
                    }

                    // When the countdown reaches zero, the clock switches to the same ongoing text
                    // used for events that have already started.
                    public void onFinish() {
                        txtClock.setText(getString(R.string.ongoing));
                    }

                };

                countDownTimer.start();
            }
        } else {
            // its in ongoing state
            txtClock.setText(getString(R.string.ongoing));
        }
    }

    /**
     * Each text view gets a face from the FBFonts singleton; this must run after ButterKnife.bind
     * or the fields are null.
     */
    private void setTypeFace() {
        toolBarTitle.setTypeface(FBFonts.getInstance().getBoldFont(this));
        txtEventName.setTypeface(FBFonts.getInstance().getBoldFont(this));
        txtEventAddress.setTypeface(FBFonts.getInstance().getLightFont(this));
        txtEventDateTime.setTypeface(FBFonts.getInstance().getItalicFont(this));
        txtClock.setTypeface(FBFonts.getInstance().getDigitalDreamFont(this));
        txtEventDescription.setTypeface(FBFonts.getInstance().getLightFont(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to txtClock once the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
