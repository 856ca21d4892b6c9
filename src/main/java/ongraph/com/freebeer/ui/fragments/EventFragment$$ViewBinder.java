/*
 * Binds EventFragment's event grid and its four period tabs. Each tab view is looked up, cast to
 * its field type and given a click listener that passes the tapped view to onViewClicked(View),
 * which tells the tabs apart by id. unbind nulls the five fields.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of lookups carries no meaning; a missing id fails at its own lookup, with its
    // field named.
    view = finder.findRequiredView(source, R.id.recyclerEvents, "field 'recyclerEvents'");
    target.recyclerEvents = finder.castView(view, R.id.recyclerEvents, "field 'recyclerEvents'");
    view = finder.findRequiredView(source, R.id.txtUpcoming, "field 'txtUpcoming' and method 'onViewClicked'");
    target.txtUpcoming = finder.castView(view, R.id.txtUpcoming, "field 'txtUpcoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped tab view itself, so the single handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtThisWeek, "field 'txtThisWeek' and method 'onViewClicked'");
    target.txtThisWeek = finder.castView(view, R.id.txtThisWeek, "field 'txtThisWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtToday, "field 'txtToday' and method 'onViewClicked'");
    target.txtToday = finder.castView(view, R.id.txtToday, "field 'txtToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtOnGoing, "field 'txtOnGoing' and method 'onViewClicked'");
    target.txtOnGoing = finder.castView(view, R.id.txtOnGoing, "field 'txtOnGoing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners attached in bind remain on the views after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.recyclerEvents = null;
    target.txtUpcoming = null;
    target.txtThisWeek = null;
    target.txtToday = null;
    target.txtOnGoing = null;
  }
}
