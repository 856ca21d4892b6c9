/*
 * Connects the views in UserDetailActivity's layout to the activity's fields, and clears those
 * fields again. bind looks up each id in turn under the given source, casts the view to its
 * field's declared type and stores it. unbind nulls the same sixteen fields.
 * ButterKnife.bind(activity) finds this class through the $$ViewBinder name suffix and calls bind,
 * so this field list must stay in step with the @Bind annotations in the activity.
 */
package ongraph.com.freebeer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the inflated layout, findRequiredView fails
   * with an error that names the field in the quoted text, and no later field in the sequence is
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // profileBar is declared as a plain View, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.profile_bar, "field 'profileBar'");
    target.profileBar = view;
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    // castView converts the view to the field's type, here ImageView. A layout element of another
    // type fails at bind time, with the field named, rather than with a ClassCastException later
    // on.
    target.imageBackToolbar = finder.castView(view, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.edit_image, "field 'editImage'");
    target.editImage = finder.castView(view, R.id.edit_image, "field 'editImage'");
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = finder.castView(view, R.id.image_progress, "field 'imageProgress'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.name2EditText, "field 'name2EditText'");
    target.name2EditText = finder.castView(view, R.id.name2EditText, "field 'name2EditText'");
    view = finder.findRequiredView(source, R.id.ageEditText, "field 'ageEditText'");
    target.ageEditText = finder.castView(view, R.id.ageEditText, "field 'ageEditText'");
    view = finder.findRequiredView(source, R.id.genderSpinner, "field 'genderSpinner'");
    target.genderSpinner = finder.castView(view, R.id.genderSpinner, "field 'genderSpinner'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender'");
    target.rlGender = finder.castView(view, R.id.rl_gender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
  }

  /**
   * Nulls every field that bind set, in the same order, so that no field still points into the old
   * view tree after this call.
   */
  @Override public void unbind(T target) {
    target.profileBar = null;
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.profileImage = null;
    target.editImage = null;
    target.imageProgress = null;
    target.frameLayout = null;
    target.nameEditText = null;
    target.name2EditText = null;
    target.ageEditText = null;
    target.genderSpinner = null;
    target.rlGender = null;
    target.email = null;
  }
}
