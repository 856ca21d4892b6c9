/*
 * Connects SignUpActivity's fields to the views of its layout. bind looks up each view by id in
 * the given source, casts it to the field's type and stores it on the target. For five of those
 * views it also installs a click listener that forwards to the target's onViewClicked. The single
 * local, view, is reassigned for each id, so each listener must be set right after its own lookup.
 * unbind clears the same fields, but the views keep their listeners.
 */
package ongraph.com.freebeer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

/**
 * The type parameter lets one binder serve SignUpActivity and any subclass of it, since every
 * field and onViewClicked is reached through target.
 */
public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout holding these ids is in place. Any required id that is absent makes
   * the lookup fail, and the quoted description names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    // The toolbar is the only optional lookup. With no toolbar view, null reaches castView and the
    // field stays null, so code using it must check.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.name2EditText, "field 'name2EditText'");
    target.name2EditText = finder.castView(view, R.id.name2EditText, "field 'name2EditText'");
    // For views that are both fields and click targets, the description names the method too, so a
    // failure message points at both uses.
    view = finder.findRequiredView(source, R.id.ageEditText, "field 'ageEditText' and method 'onViewClicked'");
    target.ageEditText = finder.castView(view, R.id.ageEditText, "field 'ageEditText'");
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.genderSpinner, "field 'genderSpinner'");
    target.genderSpinner = finder.castView(view, R.id.genderSpinner, "field 'genderSpinner'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender'");
    target.rlGender = finder.castView(view, R.id.rl_gender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirm_password, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Submit goes through the same onViewClicked, and the view id tells that method which branch
    // to run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = finder.castView(view, R.id.login_text, "field 'loginText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = finder.castView(view, R.id.image_progress, "field 'imageProgress'");
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'image_back_toolbar' and method 'onViewClicked'");
    target.image_back_toolbar = finder.castView(view, R.id.image_back_toolbar, "field 'image_back_toolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_image, "field 'editImage'");
    target.editImage = finder.castView(view, R.id.edit_image, "field 'editImage'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references; the listeners set
   * in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.text = null;
    target.subText = null;
    target.nameEditText = null;
    target.name2EditText = null;
    target.ageEditText = null;
    target.genderSpinner = null;
    target.rlGender = null;
    target.email = null;
    target.password = null;
    target.confirmPassword = null;
    target.submit = null;
    target.loginText = null;
    target.profileImage = null;
    target.imageProgress = null;
    target.image_back_toolbar = null;
    target.editImage = null;
  }
}
