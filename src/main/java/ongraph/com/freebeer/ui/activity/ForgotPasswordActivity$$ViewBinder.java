/*
 * Binds the forgot-password screen's views to the fields of a ForgotPasswordActivity. Clicks on
 * the back image, the submit button and the sign-in-now text are routed to target.onViewClicked,
 * which branches on the clicked view's id. Every lookup is required except toolbar, which may be
 * absent from the layout. unbind nulls all ten fields set in bind.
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

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'imageBackToolbar' and method 'onViewClicked'");
    target.imageBackToolbar = finder.castView(view, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings and apply views get fields but no click listener here.
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    // findOptionalView yields null when the layout has no R.id.toolbar, and castView passes that
    // null through. This matches the @Nullable field, so code using toolbar must allow for null.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    // The description names both the field and the method, so an error about a missing submit view
    // points at both uses.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_now, "field 'signInNow' and method 'onViewClicked'");
    target.signInNow = finder.castView(view, R.id.sign_in_now, "field 'signInNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all ten fields, including the optional toolbar; the listeners set on the views in bind
   * are not removed.
   */
  @Override public void unbind(T target) {
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.text = null;
    target.subText = null;
    target.email = null;
    target.submit = null;
    target.signInNow = null;
  }
}
