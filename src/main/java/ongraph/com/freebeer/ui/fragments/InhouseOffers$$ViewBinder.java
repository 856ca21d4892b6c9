/*
 * Copies the three views InhouseOffers needs out of its inflated layout into the fragment's
 * fields, and clears them again. ButterKnife.bind in onCreateView runs bind and ButterKnife.unbind
 * in onDestroyView runs unbind, so the fields hold views only between those two calls.
 */
package ongraph.com.freebeer.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import ongraph.com.freebeer.R;

public class InhouseOffers$$ViewBinder<T extends InhouseOffers> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, and castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rv_bar, "field 'rvBar'");
    target.rvBar = finder.castView(view, R.id.rv_bar, "field 'rvBar'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipeContainer, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.no_record_found, "field 'noRecordFound'");
    target.noRecordFound = finder.castView(view, R.id.no_record_found, "field 'noRecordFound'");
  }

  @Override public void unbind(T target) {
    target.rvBar = null;
    target.swipeContainer = null;
    target.noRecordFound = null;
  }
}
