/*
 * Binds five views of a RateDrinks fragment and wires the reload view's click to the fragment's
 * onViewClicked. Each view is found by id, fails with the quoted description if absent, and is
 * cast to its field's type when the field is not a plain View. unbind clears the five fields.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daprlabs.cardstack.SwipeDeck;
import com.daprlabs.cardstack.SwipeFrameLayout;

import ongraph.com.freebeer.R;

public class RateDrinks$$ViewBinder<T extends ongraph.com.freebeer.ui.fragments.RateDrinks> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.swipe_deck, "field 'swipeDeck'");
    target.swipeDeck = finder.castView(view, R.id.swipe_deck, "field 'swipeDeck'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    // The description names both a field and a method because the one looked-up view feeds the
    // reload field and the click listener.
    view = finder.findRequiredView(source, R.id.reload, "field 'reload' and method 'onViewClicked'");
    target.reload = finder.castView(view, R.id.reload, "field 'reload'");
    // ButterKnife's debouncing listener drops a click that comes right after another, so a quick
    // double tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.no_record_found, "field 'noRecordFound'");
    target.noRecordFound = finder.castView(view, R.id.no_record_found, "field 'noRecordFound'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.viewLine = null;
    target.swipeDeck = null;
    target.swipeLayout = null;
    target.reload = null;
    target.noRecordFound = null;
  }
}
