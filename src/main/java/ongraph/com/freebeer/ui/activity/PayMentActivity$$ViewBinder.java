/*
 * Binds each view that PayMentActivity's fields need from the source hierarchy by resource id into
 * its field, and clears the same ten fields on unbind. Unlike the map screen's binder, it wires no
 * click listeners.
 */
package ongraph.com.freebeer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class PayMentActivity$$ViewBinder<T extends ongraph.com.freebeer.ui.activity.PayMentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Required lookups throw with the quoted field description when the id is missing, and castView
   * converts each view to the field's declared type.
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
    // Only the toolbar may be absent from the layout, leaving its @Nullable field null instead of
    // raising an error.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    // The prgress_bar id is used exactly as spelled in the layout resources and in the field name.
    view = finder.findRequiredView(source, R.id.prgress_bar, "field 'prgressBar'");
    target.prgressBar = finder.castView(view, R.id.prgress_bar, "field 'prgressBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
  }

  /**
   * Nulls every field set by bind so the activity stops holding these views; they are usable again
   * only after another bind.
   */
  @Override public void unbind(T target) {
    target.profileBar = null;
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.viewLine = null;
    target.prgressBar = null;
    target.webview = null;
    target.mainLayout = null;
  }
}
