package ongraph.com.freebeer.utils;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the payment page's loading progress (0 to 100) on to the screen that shows it.
 */
public class PaymentChromeClient extends WebChromeClient {

    public interface ProgressListener {
        void onUpdateProgress(int progressValue);
    }

    private ProgressListener listener;

    public PaymentChromeClient(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onUpdateProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
