package ongraph.com.freebeer.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.OfferAdapter;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.model.Offer;

/**
 * Static helpers shared by the screens: connectivity, alerts, image loading, dates and the offers
 * dialog.
 */
public class FBUtils {

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Replies can arrive after their screen has closed; an alert on a finishing activity would
     * crash, so it is skipped.
     */
    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void displayAlert(Context context, String title, String message) {
        if (canShow(context)) {
            ViewUtil.showDialog(context, title, message);
        }
    }

    /**
     * A Yes/No question: the listener gets true for Yes and false for No or a cancel.
     */
    public static void displayAlert(Context context, String title, String message, final AppListeners.ResultListner listner) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listner.onSuccess(true);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listner.onSuccess(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listner.onSuccess(false);
                    }
                })
                .show();
    }

    /**
     * Used when an error reply has no readable body, so only its HTTP status tells what happened.
     */
    public static void errorHandler(Context context, int code) {
        String message;
        if (code == 401 || code == 403) {
            message = "You are not allowed to do this, please log in again";
        } else if (code == 404) {
            message = "Nothing was found";
        } else if (code >= 500) {
            message = "The server has a problem, please try again later";
        } else {
            message = context.getResources().getString(R.string.try_again);
        }
        displayAlert(context, context.getResources().getString(R.string.alert), message);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        image(context, url).into(imageView);
    }

    public static void loadImage(Context context, ProgressBar progressBar, ImageView imageView, String url) {
        withProgress(image(context, url), progressBar).into(imageView);
    }

    /**
     * For a picture picked on the phone, shown before or without its upload.
     */
    public static void loadImage(Context context, ProgressBar progressBar, ImageView imageView, Uri uri) {
        withProgress(Glide.with(context).load(uri).placeholder(R.drawable.dummy_img).error(R.drawable.dummy_img).dontAnimate(), progressBar).into(imageView);
    }

    private static DrawableRequestBuilder<String> image(Context context, String url) {
        return Glide.with(context).load(url)
                .placeholder(R.drawable.dummy_img)
                .error(R.drawable.dummy_img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate();
    }

    /**
     * The spinner shows while the picture loads and hides once it is shown or has failed.
     */
    private static <T> DrawableRequestBuilder<T> withProgress(DrawableRequestBuilder<T> request, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        return request.listener(new RequestListener<T, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * A date of birth: the picker starts today and goes no later.
     */
    public static void dateDialog(Context context, final AppListeners.DateSetListener listener) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                listener.onDateSet(picked.getTime());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    public static String dateFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Event times come in epoch seconds.
     */
    public static String generateTimestamp(long seconds) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * A time left of up to a day as HH:MM:SS. Worked out by hand, because a date format would add
     * the time zone's offset.
     */
    public static String generateTimestampOnlyTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public static ProgressDialog getDefaultProgressDialog(Context context) {
        return ViewUtil.getDefaultProgressDialog(context);
    }

    /**
     * Lists the offers of a bar, or of a drink when isDrinkOffer is set, each with its claim
     * button. The listener hears when the dialog closes.
     */
    public static void offersDialoge(boolean isDrinkOffer, Drink drink, String barId, Context context, List<Offer> offers, final AppListeners.ResultListner listner) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_offers);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_offers);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new OfferAdapter(isDrinkOffer, barId, context, offers, drink));
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listner.onSuccess(true);
            }
        });
        dialog.show();
    }
}
