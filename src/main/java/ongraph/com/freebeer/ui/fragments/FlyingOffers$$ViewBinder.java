/*
 * Looks up the three views a FlyingOffers fragment uses inside the given source and stores them in
 * its fields, then clears those fields on unbind. Each lookup is required, so a layout missing
 * rv_bar, swipeContainer or no_record_found fails at bind time with the field named in the
 * message.
 */
package ongraph.com.freebeer.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import ongraph.com.freebeer.R;

public class FlyingOffers$$ViewBinder<T extends FlyingOffers> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_bar, "field 'rvBar'");
    target.rvBar = finder.castView(view, R.id.rv_bar, "field 'rvBar'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipeContainer, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.no_record_found, "field 'noRecordFound'");
    target.noRecordFound = finder.castView(view, R.id.no_record_found, "field 'noRecordFound'");
  }

  /**
   * After this runs the fragment's view fields are null, so any callback that touches them later
   * must check first.
   */
  @Override public void unbind(T target) {
    target.rvBar = null;
    target.swipeContainer = null;
    target.noRecordFound = null;
  }
}
