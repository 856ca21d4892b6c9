/*
 * Looks up each view of the event detail screen by resource id and assigns it to the matching
 * field of an EventDetailActivity, then clears those fields on unbind. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails inside bind instead of leaving a
 * field null.
 */
package ongraph.com.freebeer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class EventDetailActivity$$ViewBinder<T extends EventDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local view is reused for each lookup. The quoted string is only the description used
   * in the error raised when the view is absent, or when castView cannot convert it to the field's
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtEventName, "field 'txtEventName'");
    target.txtEventName = finder.castView(view, R.id.txtEventName, "field 'txtEventName'");
    view = finder.findRequiredView(source, R.id.imgEvent, "field 'imgEvent'");
    target.imgEvent = finder.castView(view, R.id.imgEvent, "field 'imgEvent'");
    view = finder.findRequiredView(source, R.id.txtEventAddress, "field 'txtEventAddress'");
    target.txtEventAddress = finder.castView(view, R.id.txtEventAddress, "field 'txtEventAddress'");
    view = finder.findRequiredView(source, R.id.txtEventDateTime, "field 'txtEventDateTime'");
    target.txtEventDateTime = finder.castView(view, R.id.txtEventDateTime, "field 'txtEventDateTime'");
    view = finder.findRequiredView(source, R.id.txtClock, "field 'txtClock'");
    target.txtClock = finder.castView(view, R.id.txtClock, "field 'txtClock'");
    view = finder.findRequiredView(source, R.id.txtEventDescription, "field 'txtEventDescription'");
    target.txtEventDescription = finder.castView(view, R.id.txtEventDescription, "field 'txtEventDescription'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    target.imageBackToolbar = finder.castView(view, R.id.image_back_toolbar, "field 'imageBackToolbar'");
  }

  /**
   * Nulls all eight fields assigned in bind so the activity stops holding its views; any later
   * access to them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.txtEventName = null;
    target.imgEvent = null;
    target.txtEventAddress = null;
    target.txtEventDateTime = null;
    target.txtClock = null;
    target.txtEventDescription = null;
    target.toolBarTitle = null;
    target.imageBackToolbar = null;
  }
}
