/*
 * Shows notifications in a RecyclerView, each with a name, description and date in emoji-capable
 * text views and an optional image loaded with Glide. Each holder looks up its views and sets
 * fonts once. onBindViewHolder only copies the item's non-null fields into those views. The bind
 * runs inside a catch, so an item that throws leaves its row partly filled.
 */
package ongraph.com.freebeer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.model.Notification;
import ongraph.com.freebeer.utils.FBFonts;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private List<Notification> notificationList;
    private Context mContext;

    public NotificationAdapter(Context mContext, List<Notification> notificationList) {
        this.mContext = mContext;
        this.notificationList = notificationList;
        // Logs the list size when the adapter is created. A null list fails here with a
        // NullPointerException, before any row is bound.
        Log.d("FreeBeerApp", "NotificationAdapter" + notificationList.size());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            final Notification response = notificationList.get(position);

            if (response != null) {
                // Null fields are skipped rather than cleared, so a recycled row can keep text
                // from an earlier notification. The "" + prefix turns each value into a String
                // before it is set.
                if (response.getNotification_name() != null) {
                    holder.offer_name.setText("" + response.getNotification_name());
                } if (response.getDescription() != null) {
                    holder.offer_des.setText(""+response.getDescription());
                } if (response.getDate() != null) {
                    holder.date.setText(""+response.getDate());
                }

                // The image loads only for a non-empty URL, and a row without one keeps whatever
                // image its holder last showed. Glide shows dummy_img while loading and on error,
                // centre-crops the image and caches the transformed result on disk.
                if (response.getNotification_image() != null&&!response.getNotification_image().isEmpty()) {
                    Glide.with(mContext).load(response.getNotification_image())
                            .crossFade()
                            .placeholder(R.drawable.dummy_img)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.dummy_img)
                            .into(holder.logoImageView);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        EmojiconTextView offer_name, offer_des, date;
        ImageView logoImageView;


        /**
         * Views are looked up once per holder. The date view is found after the name and
         * description fonts are set, and gets the medium font like the name.
         */
        public MyViewHolder(View view) {

            super(view);
            logoImageView = (ImageView) view.findViewById(R.id.logoImageView);
            offer_name = (EmojiconTextView) view.findViewById(R.id.offer_name);
            offer_des= (EmojiconTextView) view.findViewById(R.id.offer_des);

            offer_name.setTypeface(FBFonts.getInstance().getMediumFont(mContext));
            offer_des.setTypeface(FBFonts.getInstance().getLightFont(mContext));
            date = (EmojiconTextView) view.findViewById(R.id.date);
            date.setTypeface(FBFonts.getInstance().getMediumFont(mContext));


        }


    }


}
