/*
 * Finds the fragment container and the great button by id and assigns them to HowItWorksActivity's
 * fields. Both lookups are required, so a missing id fails in bind, and unbind nulls both.
 */
package ongraph.com.freebeer.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class HowItWorksActivity$$ViewBinder<T extends HowItWorksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainFragment, "field 'mainFragment'");
    target.mainFragment = finder.castView(view, R.id.mainFragment, "field 'mainFragment'");
    view = finder.findRequiredView(source, R.id.great, "field 'greatBtn'");
    target.greatBtn = finder.castView(view, R.id.great, "field 'greatBtn'");
  }

  @Override public void unbind(T target) {
    target.mainFragment = null;
    target.greatBtn = null;
  }
}
