package ongraph.com.freebeer.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import ongraph.com.freebeer.R;

/**
 * The constructor throws, so this class cannot be instantiated, even through reflection.
 */
public final class ViewUtil {

    private ViewUtil() {
        throw new AssertionError();
    }

    /**
     * Met a jour la couleur de statusbar si on est en @minSdkVersion LOLLIPOP
     *
     * @param activity  Activity
     * @param colorRest int
     */
    public static void updateStatusBarColor(
            Activity activity,
            @ColorRes int colorRest
    ) {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their theme
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets the statusBar color
            final Window window = activity.getWindow();
            // The colour only shows while the window draws system bar backgrounds and translucent
            // status is off.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRest));
        }
    }




    /*
    Provide a default ProgressDialog in app
     */
    public static ProgressDialog getDefaultProgressDialog(final Context c) {

        final ProgressDialog progressDialog = new ProgressDialog(c);
        // The back key cannot close it, so the caller must dismiss it.
        progressDialog.setCancelable(false);
        final int color = ContextCompat.getColor(c, R.color.colorAccent);

        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs on show, after the dialog has built its own layout, so this content
                // replaces it. The transparent window leaves only the custom layout visible.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.dialog_progress);
                // dialog_progress must contain a ProgressBar with id android.R.id.progress, or v
                // is null.
                ProgressBar v = (ProgressBar) progressDialog.findViewById(android.R.id.progress);
                v.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            }
        });

        return progressDialog;
    }


    /**
     * Convert dp to pixel depending on the horizontal dpi of the display
     *
     * @param c  Context
     * @param dp int
     * @return int
     */
    public static int dpToPx(Context c, int dp) {
        // This uses physical xdpi, not the logical density bucket. At xdpi 320, 320 / 160 = 2, so
        // 10 dp gives 20 px.
        float density = c.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }


    /**
     * Display an Alert Dialog
     *
     * @param c         context
     * @param title     String
     * @param message   String
     * @param onOkClick DialogInterface.OnClickListener
     */
    public static void showDialog(Context c
            , String title
            , String message
            , DialogInterface.OnClickListener onOkClick) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, onOkClick).create().show();

    }

    /**
     * Display an Alert Dialog
     *
     * @param c       context
     * @param title   String
     * @param message String
     */
    public static void showDialog(final Context c
            , String title
            , String message) {

        // The default OK action only closes the dialog.
        showDialog(c, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


}
