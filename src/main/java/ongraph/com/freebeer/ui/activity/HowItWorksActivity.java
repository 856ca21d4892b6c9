/*
 * Shows HowItWorkFragment pages in the mainFragment container. onCreate places the page for index
 * 0 with a fade, and mainClick replaces the current page with the page for the given index using
 * slide animations. Each page receives its index as the "SEND_INTENT" argument.
 */
package ongraph.com.freebeer.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.ui.fragments.HowItWorkFragment;

public class HowItWorksActivity extends AppCompatActivity {

    @Bind(R.id.mainFragment)
    FrameLayout mainFragment;
    @Bind(R.id.great)
    Button greatBtn;
    /**
     * This class never changes index, so onCreate always starts at page 0.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        ButterKnife.bind(this);

        HowItWorkFragment questionFragment1 = new HowItWorkFragment();
        Bundle index_bundle = new Bundle();
        index_bundle.putInt("SEND_INTENT", index);
        questionFragment1.setArguments(index_bundle);

        setFragment(questionFragment1,false);
    }


    public void mainClick(int index) {
        HowItWorkFragment questionFragment1 = new HowItWorkFragment();
        Bundle index_bundle = new Bundle();
        index_bundle.putInt("SEND_INTENT", index);
        questionFragment1.setArguments(index_bundle);

        setFragment(questionFragment1,true);
    }

    /**
     * end_flag picks the slide_down_back/slide_up_back animations when true, and the standard fade
     * when false. replace swaps out whatever is in the container, and with no back stack entry,
     * Back leaves the activity instead of returning to the previous page.
     */
    public void setFragment(Fragment loadFragment,Boolean end_flag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(end_flag){
            fragmentTransaction.setCustomAnimations(R.anim.slide_down_back, R.anim.slide_up_back);
        } else {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        fragmentTransaction.replace(R.id.mainFragment, loadFragment)
                .commit();
    }
}
