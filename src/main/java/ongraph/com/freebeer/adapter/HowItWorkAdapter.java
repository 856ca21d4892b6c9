/*
 * Shows each Drink in a list as one page of a ViewPager, with its image, a price or free label,
 * the first venue's name and the drink name. Tapping a page opens the drink's detail screen.
 * instantiateItem builds each page, adds it to the container and returns the view itself as the
 * page key, which isViewFromObject compares and destroyItem removes. getItemPosition returns
 * POSITION_NONE, so after a data change the pager rebuilds every page from the current list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.ui.activity.DrinkDetailActivity;
import ongraph.com.freebeer.utils.FBUtils;

public class HowItWorkAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    private List<Drink> drinksList;

    public HowItWorkAdapter(Context context, List<Drink> drinks) {
        this.context = context;
        this.drinksList = drinks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return drinksList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the root views returned by instantiateItem, so an identity check matches
        // them. The cast expects the pager_item root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.pager_item, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_img);
        TextView tv_drink_name = (TextView) itemView.findViewById(R.id.tv_drink_name);
        TextView tv_bar_name = (TextView) itemView.findViewById(R.id.tv_bar_name);
        TextView tv_for_sale = (TextView) itemView.findViewById(R.id.tv_for_sale);
        FBUtils.loadImage(context, imageView, drinksList.get(position).getImage());
        try {
            // The marketing style picks the top label. "freesample" shows "Free Drink", and "cpa"
            // shows the price followed by " $", so a price of 4 shows "4 $". Any other value hides
            // the label, and a null style leaves the label as inflated.
            String marketing_style = drinksList.get(position).getMarketing_style();

            if (drinksList.get(position).getMarketing_style() != null) {

                if (marketing_style.equals("freesample")) {
                    tv_drink_name.setVisibility(View.VISIBLE);

                    tv_drink_name.setText("Free Drink");
                } else if (marketing_style.equals("cpa")) {
                    tv_drink_name.setVisibility(View.VISIBLE);

                    tv_drink_name.setText(drinksList.get(position).getDrinkPrice() + " $");
                } else {
                    tv_drink_name.setVisibility(View.GONE);
                }
            }

            // The drink's first venue is shown; a drink without venues shows no bar name.
            if (!drinksList.get(position).getVenues().isEmpty() && drinksList.get(position).getVenues().get(0).getVenueName() != null) {
                tv_bar_name.setText(drinksList.get(position).getVenues().get(0).getVenueName());
            }
            if (drinksList.get(position).getDrink_name() != null) {
                tv_for_sale.setText(drinksList.get(position).getDrink_name());
            }
        } catch (IndexOutOfBoundsException e) {
            // A failure while filling the text leaves the remaining fields as inflated. The page
            // still gets its click handler and is still added to the pager.
            e.printStackTrace();
        } catch (Exception E) {
            E.printStackTrace();
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrinkDetailActivity.class);
                // The tapped Drink is passed whole as a Serializable extra under "SEND_INTENT".
                // The cast runs at click time, so Drink must be Serializable.
                intent.putExtra("SEND_INTENT", (Serializable) drinksList.get(position));
                context.startActivity(intent);


            }
        });


        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so on each data change the pager destroys and
        // recreates pages rather than keeping them.
        return POSITION_NONE;
    }
}
