/*
 * Connects a LoginActivity's view fields and click handling to a layout, and clears them again.
 * bind looks up each id in the source through ButterKnife's Finder, casts it to the field's type
 * and assigns it. For four of the views it also installs a click listener that forwards to the
 * activity's single onViewClicked method. unbind nulls the same twelve fields. bind has to run
 * before the activity reads any of these fields, and after unbind they are all null.
 */
package ongraph.com.freebeer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at once if the id is missing; the description string names the field
    // in that error, so the message points at the member that went unbound.
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    // castView adapts the found View to the field's declared type, such as TextView here or
    // ImageView for textViewApply, so a layout element of the wrong class fails at this step.
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    // The toolbar is the only optional lookup here, matching the @Nullable field, so a layout
    // without R.id.toolbar is tolerated and the field may be left null.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap on submit does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All four listeners call the same method with the clicked view, and the activity tells
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgotPassword_text, "field 'forgotPasswordText' and method 'onViewClicked'");
    target.forgotPasswordText = finder.castView(view, R.id.forgotPassword_text, "field 'forgotPasswordText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signup_text, "field 'signupText' and method 'onViewClicked'");
    target.signupText = finder.castView(view, R.id.signup_text, "field 'signupText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'image_back_toolbar' and method 'onViewClicked'");
    target.image_back_toolbar = finder.castView(view, R.id.image_back_toolbar, "field 'image_back_toolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.text = null;
    target.subText = null;
    target.email = null;
    target.password = null;
    target.submit = null;
    target.forgotPasswordText = null;
    target.signupText = null;
    target.image_back_toolbar = null;
  }
}
