/*
 * Wires the views of DrinkDetailActivity's layout into that activity's fields and clears them
 * again. bind looks up each view by resource id in the given source through the Finder, casts it
 * to the field's declared type and stores it on the target; unbind sets the same twenty fields
 * back to null. The description string passed with each id names the field in the error the Finder
 * raises when a required view is missing or has the wrong type. bind needs the layout to be in
 * place already, which the activity ensures by calling ButterKnife.bind right after
 * setContentView.
 */
package ongraph.com.freebeer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.customwidgets.TMPButton;
import ongraph.com.freebeer.customwidgets.TMPTextView;

public class DrinkDetailActivity$$ViewBinder<T extends DrinkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup; profileBar and viewLine are stored without
   * castView because their fields are plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_bar, "field 'profileBar'");
    target.profileBar = view;
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    target.imageBackToolbar = finder.castView(view, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    // The toolbar is the only optional lookup: findOptionalView with a null description does not
    // fail when the layout lacks R.id.toolbar, matching the @Nullable field, so this field can be
    // left null after binding.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.bar_image, "field 'barImage'");
    target.barImage = finder.castView(view, R.id.bar_image, "field 'barImage'");
    view = finder.findRequiredView(source, R.id.tv_heading, "field 'tvHeading'");
    target.tvHeading = finder.castView(view, R.id.tv_heading, "field 'tvHeading'");
    view = finder.findRequiredView(source, R.id.tv_bar_dname, "field 'tvBarDname'");
    target.tvBarDname = finder.castView(view, R.id.tv_bar_dname, "field 'tvBarDname'");
    view = finder.findRequiredView(source, R.id.tv_bar_desc, "field 'tvBarDesc'");
    target.tvBarDesc = finder.castView(view, R.id.tv_bar_desc, "field 'tvBarDesc'");
    view = finder.findRequiredView(source, R.id.ll_bar_details, "field 'llBarDetails'");
    target.llBarDetails = finder.castView(view, R.id.ll_bar_details, "field 'llBarDetails'");
    view = finder.findRequiredView(source, R.id.bar_time, "field 'barTime'");
    target.barTime = finder.castView(view, R.id.bar_time, "field 'barTime'");
    view = finder.findRequiredView(source, R.id.btn_offer, "field 'btnOffer'");
    target.btnOffer = finder.castView(view, R.id.btn_offer, "field 'btnOffer'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rl_bottom_buttons, "field 'rlBottomButtons'");
    target.rlBottomButtons = finder.castView(view, R.id.rl_bottom_buttons, "field 'rlBottomButtons'");
    // rate_drink is both a field and a click target, so its description names the method as well,
    // and the missing-view error mentions both.
    view = finder.findRequiredView(source, R.id.rate_drink, "field 'rateDrink' and method 'onViewClicked'");
    target.rateDrink = finder.castView(view, R.id.rate_drink, "field 'rateDrink'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap on rate_drink calls onViewClicked once instead of sending two
    // ratings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.drink_claim, "field 'drink_claim'");
    target.drink_claim = finder.castView(view, R.id.drink_claim, "field 'drink_claim'");
    view = finder.findRequiredView(source, R.id.ll_bar_timings, "field 'llBarTimings'");
    target.llBarTimings = finder.castView(view, R.id.ll_bar_timings, "field 'llBarTimings'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
  }

  /**
   * Clears every field that bind assigned, toolbar included, so the target keeps no view
   * references; the click listener set on rate_drink stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.profileBar = null;
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.viewLine = null;
    target.barImage = null;
    target.tvHeading = null;
    target.tvBarDname = null;
    target.tvBarDesc = null;
    target.llBarDetails = null;
    target.barTime = null;
    target.btnOffer = null;
    target.ratingBar = null;
    target.rlBottomButtons = null;
    target.rateDrink = null;
    target.drink_claim = null;
    target.llBarTimings = null;
    target.mainLayout = null;
  }
}
