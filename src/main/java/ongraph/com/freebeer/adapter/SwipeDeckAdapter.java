/*
 * Builds the cards of a swipe deck from a list of drinks: each card shows the drink's picture with
 * a progress bar while it loads, a price or free-drink label, a venue name and the drink name. The
 * deck reads items through getItem and getView, and item ids are simply the positions.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.utils.FBUtils;

/**
 * One card per drink in the rate-drinks deck, drawn like a "Have you tried" page: picture, price
 * label, first venue and drink name.
 */
public class SwipeDeckAdapter extends BaseAdapter {
    private List<Drink> drinksList;
    private Context context;

    public SwipeDeckAdapter(List<Drink> drinksList, Context context) {
        this.drinksList = drinksList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return drinksList.size();
    }

    @Override
    public Object getItem(int position) {
        return drinksList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new card from pager_item; convertView is not used.
        View card = LayoutInflater.from(context).inflate(R.layout.pager_item, parent, false);
        TextView price = (TextView) card.findViewById(R.id.tv_drink_name);
        TextView venue = (TextView) card.findViewById(R.id.tv_bar_name);
        TextView name = (TextView) card.findViewById(R.id.tv_for_sale);
        try {
            Drink drink = drinksList.get(position);
            FBUtils.loadImage(context, (ProgressBar) card.findViewById(R.id.progress_bar), (ImageView) card.findViewById(R.id.pager_img), drink.getImage());
            name.setText(drink.getDrink_name());
            // The first venue's name is used; when the venue list is null or empty, the drink's
            // barName is shown instead.
            venue.setText(drink.getVenues() != null && drink.getVenues().size() > 0 ? drink.getVenues().get(0).getVenueName() : drink.getBarName());
            // The same labels as the pager: free samples say so, paid drinks show their price.
            if ("cpa".equals(drink.getMarketing_style())) {
                // For example, a "cpa" drink priced "5" shows "5 $".
                price.setText(drink.getDrinkPrice() + " $");
            } else if ("freesample".equals(drink.getMarketing_style()) || "Free Drink".equals(drink.getMarketing_style())) {
                price.setText("Free Drink");
            } else {
                // Any other style, null included, hides the price label with GONE so that it takes
                // no space.
                price.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure part way leaves the card partly filled, but the card is still returned.
            e.printStackTrace();
        }
        return card;
    }
}
