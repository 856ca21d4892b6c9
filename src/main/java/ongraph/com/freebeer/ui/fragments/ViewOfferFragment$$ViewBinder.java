/*
 * Binds the single dayName text view of a ViewOfferFragment by id, casting it to TMPTextView, and
 * clears it on unbind.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.customwidgets.TMPTextView;

public class ViewOfferFragment$$ViewBinder<T extends ongraph.com.freebeer.ui.fragments.ViewOfferFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_name, "field 'dayName'");
    target.dayName = finder.castView(view, R.id.day_name, "field 'dayName'");
  }

  @Override public void unbind(T target) {
    target.dayName = null;
  }
}
