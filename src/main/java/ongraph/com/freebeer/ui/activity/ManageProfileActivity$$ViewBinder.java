/*
 * Connects the views of the manage-profile layout to the activity's fields and releases them
 * again. bind looks up each view by id in source through the finder, casts it to the field's type
 * and assigns it, while unbind sets the same fields back to null. ButterKnife.bind on the activity
 * runs bind, so the fields can be used only after the layout has been set.
 */
package ongraph.com.freebeer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class ManageProfileActivity$$ViewBinder<T extends ongraph.com.freebeer.ui.activity.ManageProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when the id is absent from the
   * view tree, so every field except toolbar needs its view in the layout. castView then fails the
   * same way if the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    target.imageBackToolbar = finder.castView(view, R.id.image_back_toolbar, "field 'imageBackToolbar'");
    view = finder.findRequiredView(source, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    target.textViewSettingsToolbar = finder.castView(view, R.id.text_view_settings_toolbar, "field 'textViewSettingsToolbar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_apply, "field 'textViewApply'");
    target.textViewApply = finder.castView(view, R.id.text_view_apply, "field 'textViewApply'");
    // Only the toolbar is optional: when R.id.toolbar is missing the lookup gives null and the
    // field stays null, which matches the @Nullable mark on the activity's field.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = finder.castView(view, R.id.image_progress, "field 'imageProgress'");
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
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
    view = finder.findRequiredView(source, R.id.profile_bar, "field 'profile_bar'");
    // profile_bar is declared as a plain View, so the found view is assigned without a cast.
    target.profile_bar = view;
  }

  /**
   * Clears all fifteen fields that bind sets, so the target no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.profileImage = null;
    target.imageProgress = null;
    target.nameEditText = null;
    target.name2EditText = null;
    target.ageEditText = null;
    target.genderSpinner = null;
    target.rlGender = null;
    target.email = null;
    target.edit_image = null;
    target.profile_bar = null;
  }
}
