/*
 * Looks up each view that MapsActivity's fields need in the source view hierarchy by resource id,
 * stores it into that field, and wires the mainLayout click to the activity's onViewClicked. bind
 * must run before the activity touches any of these fields, and unbind clears the same twelve
 * fields again.
 */
package ongraph.com.freebeer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

public class MapsActivity$$ViewBinder<T extends ongraph.com.freebeer.ui.activity.MapsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from the layout, and the quoted description
   * names the field in the error. castView converts the view to the field's declared type, and the
   * single view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_bar, "field 'profileBar'");
    target.profileBar = view;
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    target.imageBackToolbar = finder.castView(view, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    // The toolbar is the one optional binding, matching its @Nullable field: when the layout has
    // no such id the lookup gives null and no error is raised.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.bar_image, "field 'barImage'");
    target.barImage = finder.castView(view, R.id.bar_image, "field 'barImage'");
    view = finder.findRequiredView(source, R.id.bar_name, "field 'barName'");
    target.barName = finder.castView(view, R.id.bar_name, "field 'barName'");
    view = finder.findRequiredView(source, R.id.bar_location, "field 'barLocation'");
    target.barLocation = finder.castView(view, R.id.bar_location, "field 'barLocation'");
    view = finder.findRequiredView(source, R.id.description_layout, "field 'descriptionLayout'");
    target.descriptionLayout = finder.castView(view, R.id.description_layout, "field 'descriptionLayout'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout' and method 'onViewClicked'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    // The debouncing listener drops a repeat click that arrives while the first is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds these views; the fields can be
   * read again only after another bind.
   */
  @Override public void unbind(T target) {
    target.profileBar = null;
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.viewLine = null;
    target.barImage = null;
    target.barName = null;
    target.barLocation = null;
    target.descriptionLayout = null;
    target.mainLayout = null;
  }
}
