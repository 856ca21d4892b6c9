/*
 * Shows each Drink as one page of a ViewPager. instantiateItem inflates pager_item, loads the
 * drink image through FBUtils and fills the price label, the bar name and the drink name. Tapping
 * a page opens DrinkDetailActivity with the Drink as a Serializable extra. isViewFromObject and
 * destroyItem both cast the page object to RelativeLayout, so pager_item's root must be a
 * RelativeLayout. The list is kept by reference and read on each call.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.ui.activity.DrinkDetailActivity;
import ongraph.com.freebeer.utils.FBUtils;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    private List<Drink> drinksList;


    public ViewPagerAdapter(Context context, List<Drink> drinksList) {
        this.context = context;
        this.drinksList = drinksList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return drinksList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, as returned by instantiateItem, so an
        // identity check is enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the pager receives the view only through the explicit addView
        // at the end.
        final View itemView = inflater.inflate(R.layout.pager_item, container, false);
        ImageView imgPager = (ImageView) itemView.findViewById(R.id.pager_img);
        TextView tv_drink_name = (TextView) itemView.findViewById(R.id.tv_drink_name);
        TextView tv_bar_name = (TextView) itemView.findViewById(R.id.tv_bar_name);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        TextView tv_for_sale = (TextView) itemView.findViewById(R.id.tv_for_sale);

        // The image load has its own try, so a failure there still lets the text fields be filled.
        try {

            FBUtils.loadImage(context, progressBar, imgPager, drinksList.get(position).getImage());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The style chooses the top label: "freesample" and "Free Drink" both show Free Drink,
            // and "cpa" shows the price followed by " $", so a price of 4 shows "4 $". Any other
            // value hides the label, and a null style leaves it as the layout set it.
            String marketing_style = drinksList.get(position).getMarketing_style();
            if (drinksList.get(position).getMarketing_style() != null) {
                if (marketing_style.equals("freesample")) {
                    tv_drink_name.setVisibility(View.VISIBLE);
                    tv_drink_name.setText("Free Drink");
                } else if (marketing_style.equals("cpa")) {
                    tv_drink_name.setVisibility(View.VISIBLE);
                    tv_drink_name.setText(drinksList.get(position).getDrinkPrice() + " $");
                } else if (marketing_style.equals("Free Drink")) {
                    tv_drink_name.setVisibility(View.VISIBLE);
                    tv_drink_name.setText("Free Drink");
                } else {
                    tv_drink_name.setVisibility(View.GONE);
                }
            }

            // Only the first venue is shown. A drink with no venues shows no bar name.
            if (!drinksList.get(position).getVenues().isEmpty() && drinksList.get(position).getVenues().get(0).getVenueName() != null) {
                tv_bar_name.setText(drinksList.get(position).getVenues().get(0).getVenueName());
            }

            // All these steps share one try, so an exception above, such as from a null venue
            // list, skips the drink name as well.
            if (drinksList.get(position).getDrink_name() != null) {
                tv_for_sale.setText(drinksList.get(position).getDrink_name());
            }

        } catch (IndexOutOfBoundsException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrinkDetailActivity.class);
                // position is captured, so the click sends whatever Drink sits at that index when
                // tapped. The cast needs Drink to be Serializable.
                intent.putExtra("SEND_INTENT", (Serializable) drinksList.get(position));
                context.startActivity(intent);
            }
        });

        ((ViewPager) container).addView(itemView);
        // The view is added to the container before it is returned, as PagerAdapter requires, and
        // destroyItem removes it again.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // list edits always show.
        return POSITION_NONE;
    }
}
