/*
 * Binds the viewPager and layoutDots ids into a HowItWorksNew's fields, treating each view as
 * required and casting it to the field's type. unbind sets both fields back to null.
 */
package ongraph.com.freebeer.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class HowItWorksNew$$ViewBinder<T extends HowItWorksNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.layoutDots, "field 'layoutDots'");
    target.layoutDots = finder.castView(view, R.id.layoutDots, "field 'layoutDots'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.layoutDots = null;
  }
}
