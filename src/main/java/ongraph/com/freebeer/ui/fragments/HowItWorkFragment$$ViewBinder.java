/*
 * Binds the five views of one onboarding page into a HowItWorkFragment, and connects its button.
 * Each id is looked up as a required view and cast to the field's type. The view with id great
 * also gets a DebouncingOnClickListener that calls the target's onViewClicked, so rapid repeated
 * taps are collapsed. unbind sets all five fields to null, but it does not remove the click
 * listener from the view.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

public class HowItWorkFragment$$ViewBinder<T extends HowItWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background_image, "field 'backgroundImage'");
    target.backgroundImage = finder.castView(view, R.id.background_image, "field 'backgroundImage'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    // A single lookup serves both the field and the click handler, so the description names both
    // of them.
    view = finder.findRequiredView(source, R.id.great, "field 'great' and method 'onViewClicked'");
    target.great = finder.castView(view, R.id.great, "field 'great'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
  }

  @Override public void unbind(T target) {
    target.backgroundImage = null;
    target.header = null;
    target.subText = null;
    target.great = null;
    target.mainLayout = null;
  }
}
