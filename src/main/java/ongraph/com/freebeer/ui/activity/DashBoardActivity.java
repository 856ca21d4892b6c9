/*
 * Builds the signed-in shell. onCreate makes the toolbar's icon open the drawer, fills the drawer
 * from the sections array, stores the last location and then picks the first section. Every drawer
 * tap and each fresh start goes through selectSection, which either swaps a fragment into the
 * container or starts another screen. Log-out waits for the server's reply before wiping what is
 * stored. A location grant stores the fix and reloads the bars.
 */
package ongraph.com.freebeer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.ui.fragments.ContactUs;
import ongraph.com.freebeer.ui.fragments.EventFragment;
import ongraph.com.freebeer.ui.fragments.FlyingOffers;
import ongraph.com.freebeer.ui.fragments.HaveUTried;
import ongraph.com.freebeer.ui.fragments.HomeFragment;
import ongraph.com.freebeer.ui.fragments.HowItWorksNew;
import ongraph.com.freebeer.ui.fragments.InhouseOffers;
import ongraph.com.freebeer.ui.fragments.InviteFriend;
import ongraph.com.freebeer.ui.fragments.NotificationList;
import ongraph.com.freebeer.ui.fragments.PaymentFragment;
import ongraph.com.freebeer.ui.fragments.RateDrinks;
import ongraph.com.freebeer.ui.fragments.VideoDemo;
import ongraph.com.freebeer.utils.FBSharedPref;

/**
 * The signed-in home. A drawer lists the sections (the order of R.array.dashboard_sections); the
 * chosen one fills the container under the action bar. A push tap arrives with "SEND_INTENT" and
 * opens the notifications.
 */
public class DashBoardActivity extends BaseActivity {

    /**
     * Drawer positions, which must match the order of R.array.dashboard_sections; SECTION_BARS has
     * no case of its own and reaches HomeFragment through the default branch.
     */
    private static final int SECTION_BARS = 0, SECTION_NOTIFICATIONS = 6, SECTION_PROFILE = 12, SECTION_LOGOUT = 13;
    /**
     * Request code for the location prompt, matched again in onRequestPermissionsResult to pick
     * out this reply.
     */
    private static final int LOCATION_REQUEST = 3;

    private DrawerLayout drawerLayout;
    /**
     * Kept so selectSection can title the action bar with the same text the tapped row showed.
     */
    private String[] sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = (Toolbar) findViewById(R.id.dash_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        sections = getResources().getStringArray(R.array.dashboard_sections);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sections));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed first, so the chosen section is not left covered by the drawer.
                drawerLayout.closeDrawer(GravityCompat.START);
                selectSection(position);
            }
        });

        // The bars are listed around the stored location, so it is stored before they load.
        saveLastLocation();
        // Only on a fresh start; after a rotation the fragment manager restores the last section
        // itself, and replacing it here would reset it.
        if (savedInstanceState == null) {
            selectSection(getIntent().hasExtra("SEND_INTENT") ? SECTION_NOTIFICATIONS : SECTION_BARS);
        }
    }

    /**
     * Hidden here; the bars section shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    /**
     * Maps a drawer position to its screen. Positions 1 to 11 are literals and must stay in step
     * with the array. Profile and log-out return early, leaving the container and title as they
     * were. Any position without a case, 0 included, shows HomeFragment.
     */
    private void selectSection(int position) {
        Fragment fragment;
        switch (position) {
            case 1: fragment = new FlyingOffers(); break;
            case 2: fragment = new InhouseOffers(); break;
            case 3: fragment = new HaveUTried(); break;
            case 4: fragment = new RateDrinks(); break;
            case 5: fragment = new EventFragment(); break;
            case SECTION_NOTIFICATIONS: fragment = new NotificationList(); break;
            case 7: fragment = new PaymentFragment(); break;
            case 8: fragment = new ContactUs(); break;
            case 9: fragment = new InviteFriend(); break;
            case 10: fragment = new HowItWorksNew(); break;
            case 11: fragment = new VideoDemo(); break;
            case SECTION_PROFILE:
                Intent profile = new Intent(this, ManageProfileActivity.class);
                profile.putExtra("PROFILE_TYPE", "PROFILE_VIEW");
                startActivity(profile);
                return;
            case SECTION_LOGOUT:
                logOut();
                return;
            default: fragment = new HomeFragment(); break;
        }
        // The title is taken from the array by the same position, so every position passed in must
        // lie inside it.
        getSupportActionBar().setTitle(sections[position]);
        // replace drops the section that was showing and adds no back-stack entry, so Back does
        // not walk through earlier sections.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Rebuilds the options menu so it matches the fragment now in the container.
        supportInvalidateOptionsMenu();
    }

    /**
     * The server forgets the token first; only then is everything stored on the phone wiped.
     */
    private void logOut() {
        Request request = new Request();
        // The uid comes from the user stored at log-in.
        request.setUid(FBSharedPref.getUser(this).getData().getId());
        ApiCalls.getInstance().logOut(this, request, new AppListeners.ResultListner() {
            @Override
            public void onSuccess(Boolean tag) {
                // On a false reply nothing is wiped and the user stays signed in.
                if (tag) {
                    FBSharedPref.getInstance().clearSharePreference(DashBoardActivity.this);
                    Intent intent = new Intent(DashBoardActivity.this, MainActivity.class);
                    // These flags empty the task, so Back from the landing screen cannot return to
                    // a signed-in screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Keeps the newest last known fix of any provider. Without the permission it is asked for,
     * and the bars reload once it is granted.
     */
    private void saveLastLocation() {
        // Without the permission nothing is read now; the prompt's answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers, and their last fixes are compared by
        // time: a GPS fix at 1000 ms and a network fix at 5000 ms keep the network one.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // With no fix at all nothing is written, so any coordinates stored earlier remain.
        if (best != null) {
            FBSharedPref.saveLat(this, String.valueOf(best.getLatitude()));
            FBSharedPref.saveLng(this, String.valueOf(best.getLongitude()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission was asked for, so the first result decides; a denial changes
        // nothing.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveLastLocation();
            // Reloads only while the bars are on screen, so a section the user moved to meanwhile
            // is not replaced.
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment) {
                selectSection(SECTION_BARS);
            }
        }
    }
}
