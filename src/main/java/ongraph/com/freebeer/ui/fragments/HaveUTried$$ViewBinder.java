/*
 * Looks up the viewPager of a HaveUTried fragment inside the given source and clears it on unbind;
 * the lookup is required, so a layout without that id fails at bind time.
 */
package ongraph.com.freebeer.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class HaveUTried$$ViewBinder<T extends HaveUTried> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
