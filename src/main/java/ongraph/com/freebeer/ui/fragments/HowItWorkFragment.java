/*
 * Shows one of four onboarding pages. The page is picked by an integer index read from the
 * fragment arguments under "SEND_INTENT". The index selects the header, the sub text, the button
 * label and the background image. Tapping the button moves to the next index and asks the hosting
 * HowItWorksActivity to show that page, or finishes the activity after the last page. The host
 * must be a HowItWorksActivity, because the context is cast to that type.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.ui.activity.HowItWorksActivity;

public class HowItWorkFragment extends BaseFragment{
    View view;
    Context context;
    @Bind(R.id.header)
    TextView header;
    @Bind(R.id.sub_text)
    TextView subText;
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;
    @Bind(R.id.background_image)
    ImageView backgroundImage;
    @Bind(R.id.great)
    Button great;
    /**
     * Valid pages are 0 to 3. Any other value leaves the texts and image as the layout defines
     * them.
     */
    int index = 0;
    private Animation slide_down_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.how_it_works_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The arguments must hold an integer under "SEND_INTENT". If the value is absent, unboxing
        // the missing value throws.
        index = (int) getArguments().get("SEND_INTENT");
        slide_down_back = AnimationUtils.loadAnimation(context, R.anim.slide_down_back);
        // Each case sets all four views, so every page is filled in completely.
        switch (index) {
            case 0:
                header.setText("CHOOSE A BAR");
                subText.setText("Explore the best bars and venues in your location");
                great.setText("GREAT!");
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image1));
                break;
            case 1:
                header.setText("FLYING OFFER");
                subText.setText("Gain access to the best exclusive vouchers and drink passes");
                great.setText("LETS GO");
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image3));
                break;
            case 2:
                header.setText("CLAIM OFFER");
                subText.setText("check and claim exclusive daily offers");
                great.setText("CHEERS");
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image2));
                break;
            case 3:
                header.setText("NOTIFICATIONS");
                subText.setText("Receive push notifications on live time limited offers");
                great.setText("GOT IT");
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image4));
                break;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @OnClick(R.id.great)
    public void onViewClicked() {
        // Example: on page 3 the index becomes 4, which is not below 4, so the activity finishes.
        // On page 0 it becomes 1, and mainClick(1) is called.
        index++;
        if (index < 4) {
            ((HowItWorksActivity) context).mainClick(index);
        } else {
            ((HowItWorksActivity)context).finish();
        }
    }
}
