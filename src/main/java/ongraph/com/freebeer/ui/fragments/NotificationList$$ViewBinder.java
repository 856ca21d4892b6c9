/*
 * Copies NotificationList's list, refresh container and empty-message views from its inflated
 * layout into the fragment's fields, and sets them back to null on unbind. The fields hold views
 * only between ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package ongraph.com.freebeer.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class NotificationList$$ViewBinder<T extends NotificationList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id fails here with an error naming the quoted field.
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
