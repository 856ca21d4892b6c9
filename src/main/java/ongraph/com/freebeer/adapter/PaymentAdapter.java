/*
 * Shows a list of PaymentData records as rows inflated from pay_row, one row each, with the bar
 * name, amount and date in fonts from FBFonts. The adapter keeps the caller's list by reference,
 * and getItemCount reads its size on every call. Changes to that list therefore show once the
 * RecyclerView is notified. Any exception while binding a row is printed and swallowed, so the row
 * keeps whatever text it had at that point.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.PaymentData;
import ongraph.com.freebeer.utils.FBFonts;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {
    private List<PaymentData> payList;
    private AppListeners.OnItemClickListener listener;
    private Context mContext;

    /**
     * Caches one row's three TextViews and sets their typefaces once, when the holder is created,
     * so binding only has to set text. It is an inner class that reads mContext from the enclosing
     * adapter, so it can only be built through an adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView offer_name, offer_des, date;

        public MyViewHolder(View view) {
            super(view);
            offer_name = (TextView) view.findViewById(R.id.offer_name);
            // This view has the id price, and onBindViewHolder puts the payment amount in it.
            offer_des = (TextView) view.findViewById(R.id.price);
            offer_name.setTypeface(FBFonts.getInstance().getMediumFont(mContext));
            offer_des.setTypeface(FBFonts.getInstance().getLightFont(mContext));
            date = (TextView) view.findViewById(R.id.date);
            date.setTypeface(FBFonts.getInstance().getMediumFont(mContext));
        }
    }

    public PaymentAdapter(Context context, List<PaymentData> payList) {
        this.mContext = context;
        this.payList = payList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pay_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // A null entry skips the block below entirely, so the row is left as it was.
            PaymentData response = payList.get(position);

            if (response != null) {
                // A recycled row is cleared first, so a null field shows nothing.
                holder.offer_name.setText("");
                holder.offer_des.setText("");
                holder.date.setText("");
                if (response.getBarName() != null) {
                    // Appending "" turns the value into a String for setText, and amount and date
                    // get the same treatment.
                    holder.offer_name.setText(response.getBarName() + "");
                }
                if (response.getAmount() != null) {
                    holder.offer_des.setText(response.getAmount() + "");
                }
                if (response.getDate() != null) {
                    holder.date.setText(response.getDate() + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // payList must not be null, or this throws when the RecyclerView asks for the count.
        return payList.size();
    }
}
