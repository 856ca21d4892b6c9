/*
 * Binds the four view fields of a PaymentFragment to views in its inflated layout, then clears
 * them again. bind looks up each view by id through the Finder, which fails with the quoted field
 * description if the view is absent. It then casts the view to the field's declared type. unbind
 * sets the same four fields back to null so the fragment drops its references to the old layout.
 */
package ongraph.com.freebeer.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class PaymentFragment$$ViewBinder<T extends ongraph.com.freebeer.ui.fragments.PaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewLine is declared as a plain View, so the looked-up view is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.rv_bar, "field 'rvBar'");
    target.rvBar = finder.castView(view, R.id.rv_bar, "field 'rvBar'");
    view = finder.findRequiredView(source, R.id.no_record_found, "field 'noRecordFound'");
    target.noRecordFound = finder.castView(view, R.id.no_record_found, "field 'noRecordFound'");
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipeContainer, "field 'swipeContainer'");
  }

  /**
   * After this runs, the fragment's bound fields read as null until bind is called on a new
   * layout.
   */
  @Override public void unbind(T target) {
    target.viewLine = null;
    target.rvBar = null;
    target.noRecordFound = null;
    target.swipeContainer = null;
  }
}
