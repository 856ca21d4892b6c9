/*
 * Runs a slideshow that advances on its own, using a ViewPager over five slide layouts with a row
 * of bullet dots under it. The header and sub text change to match the selected page. A Timer
 * ticks on a background thread after 500 ms and then every 3000 ms. Each tick posts a Runnable to
 * a main-thread Handler, which moves the pager to the next page and stops after the fifth. Every
 * page change, whether from the timer or from a swipe, goes through the page-change listener,
 * which rebuilds the dots and sets the texts. The timer is cancelled in onDestroyView.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daprlabs.cardstack.SwipeDeck;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.SwipeDeckAdapter;
import ongraph.com.freebeer.model.Drink;

public class HowItWorksNew extends BaseFragment {
    SwipeDeck swipeDeck;
    SwipeDeckAdapter adapter;
    private GoogleMap mMap;
    private Marker mSelectedMarker;
    Context context;
    List<Drink> drinksList = new ArrayList<>();
    Timer timer;
    private boolean mapLoaded = false;
    public ArrayList<LatLng> latlong_points = new ArrayList<LatLng>();
    /**
     * The page the next timer tick selects. Only the tick Runnable advances it, so a manual swipe
     * does not change it.
     */
    int currentPage = 0;
    /**
     * DELAY_MS and PERIOD_MS are the timer's first delay and its repeat period.
     */
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000;

    View view;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.layoutDots)
    LinearLayout layoutDots;
    private MyViewPagerAdapter pagerAdapter;
    private TextView[] dots;
    /**
     * The order of layouts defines the pages. Its length, 5, sets both the dot count and the
     * adapter's page count.
     */
    private int[] layouts, flag;
    private TextView header, subText;
    private Animation slide_down_back;
    private LinearLayout dotsLayout;
    SupportMapFragment mapFragment;
    int position;
    boolean firstTime = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_how_it_work, null);
        // These views are looked up by id directly from the inflated layout.
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.layoutDots);
        header = (TextView) view.findViewById(R.id.header);
        subText = (TextView) view.findViewById(R.id.sub_text);
        context = getActivity();
        firstTime = true;
        // Must be set before addBottomDots, which sizes the dot array from layouts.length.
        layouts = new int[]{
                R.layout.slide1,
                R.layout.slide5,
                R.layout.slide2,
                R.layout.slide4,
                R.layout.slide3};
        // adding bottom dots
        addBottomDots(0);
        pagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Create the Handler object (on the main thread by default)
        if (firstTime) {
            // Created on the main thread, so the posted Runnable runs there. The Timer thread
            // itself must not touch views.
            final Handler handler = new Handler();
            // Advances the pager one page per tick until the last page is reached
            final Runnable Update = new Runnable() {
                public void run() {
                    // Worked ticks: at 500, 3500, 6500, 9500 and 12500 ms the post-increment
                    // selects pages 0 to 4. After that currentPage is 5, and later ticks do
                    // nothing while the timer keeps running.
                    if (currentPage != 5) {
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                }
            };
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here ends the ticks together with this view. The next onCreateView
        // creates a new timer.
        super.onDestroyView();
        // The slides stop with their view; a new view starts a new timer.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the whole dot row. It removes the old dots, adds one grey bullet per layout, then
     * colours the dot at currentPage white. currentPage must be below layouts.length, and it hides
     * the field of the same name.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        int colorsActive = getResources().getColor(R.color.white);
        int colorsInactive = getResources().getColor(R.color.grey_8c);
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            // The HTML entity renders as a bullet character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive);
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Skips updates when the fragment is detached, because getResources in addBottomDots
            // needs an attached fragment.
            if (getActivity() != null) {
                addBottomDots(position);
                // updating header and sub text for the selected page
                if (position == layouts.length - 1) {
                    header.setText("BAR DETAILS");
                    subText.setText("Explore our bars,claim special offers and free drinks");
                } else if (position == 0) {
                    header.setText("CHOOSE A BAR");
                    subText.setText("Explore bars in London and claim offers and free drinks");
                } else if (position == 1) {
                    header.setText("BRANDS");
                    subText.setText("Explore our bars,claim special offers and free drinks");
                } else if (position == 2) {
                    header.setText("NOTIFICATIONS");
                    subText.setText("Receive notifications and flash offers");
                } else if (position == 3) {
                    header.setText("EVENTS");
                    subText.setText("Check out some of our latest events around the city");
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initViewForLastScreen(View view) {
    }


    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        /**
         * Inflates the layout for the position without attaching it, adds it to the container
         * itself, and returns the view as the page's key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            if (position == 2) {
                initViewForLastScreen(view);
            }
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            View view = (View) object;
            container.removeView(view);
        }

    }
}
