/*
 * Binds InviteFriend's views from its inflated layout, routes taps on the redeem and share buttons
 * to onViewClicked, and clears the fields on unbind. bind runs from ButterKnife.bind in
 * onCreateView and unbind from ButterKnife.unbind in onDestroyView.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.customwidgets.TMPTextView;

public class InviteFriend$$ViewBinder<T extends InviteFriend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is stored without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.bar_image, "field 'barImage'");
    target.barImage = finder.castView(view, R.id.bar_image, "field 'barImage'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.redeem, "field 'redeem' and method 'onViewClicked'");
    target.redeem = finder.castView(view, R.id.redeem, "field 'redeem'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The share button has a click handler but no field, so it is looked up only to attach the
    // listener and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewLine = null;
    target.barImage = null;
    target.text1 = null;
    target.text2 = null;
    target.redeem = null;
  }
}
