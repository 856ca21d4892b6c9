package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import ongraph.com.freebeer.apiUtils.ApiClient;
import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.activity.LoginActivity;
import ongraph.com.freebeer.ui.activity.SignUpActivity;
import ongraph.com.freebeer.utils.FBSharedPref;
import server.Backend;
import server.BackendServer;

/**
 * Each test gets a fresh backend stand-in on a free port, with the app's base URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seeded account, near the seeded bars in Dublin. */
    protected static final String EMAIL = "demo@freebeer.test", PASSWORD = "beer1234";

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        if (answering != null) {
            answering.stop(0);
        }
    }

    private HttpServer answering;

    /**
     * Points the app at a server that gives every request this reply, for the replies that the
     * backend stand-in never gives.
     */
    protected void answerWith(String json) throws Exception {
        final byte[] reply = json.getBytes("UTF-8");
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().close();
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        answering.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + answering.getAddress().getPort() + "/");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with short sleeps for replies in flight, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on, so pending layout passes and short delays happen. */
    protected static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at the position, brought into view first. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts the screen and waits, as a user would, for the loading it starts with, so that no
     * late reply lands on a later step or test.
     */
    protected static <T extends Activity> T start(Class<T> activity, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        settle();
        return controller.get();
    }

    /** Waits until no reply is awaited, so none lands after the user has moved on. */
    protected static void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !busy();
            }
        });
    }

    /** Whether the screen's progress dialog shows, that is, a reply is awaited. */
    protected static boolean busy() {
        Dialog dialog = latestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Idles after the click too: ButterKnife ignores clicks until its posted re-enable has run. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in through the login screen, as a user does, and returns the intent it went on with. */
    protected static Intent logIn(String email, String password) throws Exception {
        return logIn(new Intent(), email, password);
    }

    protected static Intent logIn(Intent launch, String email, String password) throws Exception {
        final LoginActivity login = start(LoginActivity.class, launch);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.submit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return nextStarted();
    }

    /** Signs a new user up through the sign-up screen and returns the intent it went on with. */
    protected static Intent signUp(Intent launch, String email) throws Exception {
        final SignUpActivity signUp = start(SignUpActivity.class, launch);
        type(signUp, R.id.nameEditText, "Ada");
        type(signUp, R.id.name2EditText, "Byrne");
        type(signUp, R.id.email, email);
        type(signUp, R.id.password, "secret12");
        type(signUp, R.id.confirm_password, "secret12");
        click(signUp, R.id.submit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return signUp.isFinishing();
            }
        });
        return nextStarted();
    }

    /** The map a map fragment shows. */
    protected static GoogleMap map(SupportMapFragment fragment) {
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        idle();
        return map[0];
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * What a pull on the list does when the spinner settles. That settling is a view animation,
     * which runs only as the view is drawn on a screen, so its listener is called here.
     */
    protected static void pullToRefresh(View swipeContainer) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeContainer)).onRefresh();
        idle();
    }

    /** A pull while offline: the alert shows, and the list is emptied and told so. */
    protected static void pullOffline(View swipeContainer, RecyclerView list, String alert) throws Exception {
        final boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        offline();
        pullToRefresh(swipeContainer);
        assertEquals(alert, alertText());
        assertTrue(told[0]);
        layOut();
        assertEquals(0, list.getChildCount());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title and message of the alert showing last. */
    protected static String alertText() {
        Dialog dialog = latestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return title == null ? null : title.getText() + ": " + message.getText();
    }

    protected static void waitForAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alertText() != null;
            }
        });
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Answers the gallery pick the screen asked for with a small picture file on the phone, the
     * way the media store hands it back.
     */
    protected void pickPicture(Activity activity, int pictureView) throws Exception {
        final Map<?, ?> uploads = serverState("uploads");
        final int before = uploads.size();
        pick(activity, pictureView, pictureFile());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return uploads.size() > before;
            }
        });
        // Time for the upload's reply to reach the screen.
        Thread.sleep(300);
        idle();
    }

    /** Answers the gallery pick with this file, or with no cursor at all when it is null. */
    protected static void pick(Activity activity, int pictureView, final File file) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, pictureView);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
        Uri picked = Uri.parse("content://gallery/images/" + (file == null ? "none" : file.getName()));
        if (file != null) {
            registerPicture(activity, picked, file);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    protected static File pictureFile() throws Exception {
        File file = File.createTempFile("picture", ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void registerPicture(Activity activity, Uri picked, final File file) {
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, new Supplier<InputStream>() {
            public InputStream get() {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
    }

    /** One of the server's collections, read and changed as it holds it. */
    protected <T> T serverState(String field) throws Exception {
        Field state = Backend.class.getDeclaredField(field);
        state.setAccessible(true);
        return (T) state.get(server.getBackend());
    }

    protected DashBoardActivity dashboard;
    protected ActivityController<DashBoardActivity> dashboardScreen;

    /** Opens the dashboard's section at this place in its drawer, logging in first the first time. */
    protected DashBoardActivity openSection(int position) throws Exception {
        if (dashboard == null) {
            dashboardScreen = Robolectric.buildActivity(DashBoardActivity.class, logIn(EMAIL, PASSWORD)).setup();
            settle();
            dashboard = dashboardScreen.get();
        }
        ((ListView) dashboard.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
        idle();
        return dashboard;
    }

    /**
     * Opens the section again while the server holds its reply, leaves the dashboard with Back,
     * and then lets the reply land on the screen that is gone. The next section opened signs in
     * afresh.
     */
    protected void leaveBeforeReply(int section) throws Exception {
        leaveBeforeReply(section, false);
    }

    /** The same, with a pull to refresh, which shows no progress dialog, as the request left. */
    protected void leaveBeforeRefreshReply(int section) throws Exception {
        leaveBeforeReply(section, true);
    }

    private void leaveBeforeReply(int section, boolean pull) throws Exception {
        openSection(section);
        settle();
        synchronized (server.getBackend()) {
            if (pull) {
                pullToRefresh(dashboard.findViewById(R.id.swipeContainer));
            } else {
                openSection(section);
            }
            leaveDashboard();
        }
        Thread.sleep(1000);
        idle();
    }

    /** Back: the dashboard and its section go, their views unbound, with the dialog it showed. */
    protected void leaveDashboard() {
        dashboardScreen.pause().stop().destroy();
        dashboard = null;
        if (latestDialog() != null) {
            latestDialog().dismiss();
        }
    }

    protected static String uid() {
        return FBSharedPref.getUser(RuntimeEnvironment.getApplication()).getData().getId();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
