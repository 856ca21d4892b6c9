/*
 * Binds the ContactUs fragment's form fields and its send button's click handler. bind resolves
 * each id within the fragment's inflated view and attaches a listener to btn_offer that forwards
 * clicks to onViewClicked. unbind nulls the five fields.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

public class ContactUs$$ViewBinder<T extends ContactUs> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // One lookup serves both the btnOffer field and the click handler, as the error text states.
    view = finder.findRequiredView(source, R.id.btn_offer, "field 'btnOffer' and method 'onViewClicked'");
    target.btnOffer = finder.castView(view, R.id.btn_offer, "field 'btnOffer'");
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so one tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.viewLine = null;
    target.email = null;
    target.phone = null;
    target.message = null;
    target.btnOffer = null;
  }
}
