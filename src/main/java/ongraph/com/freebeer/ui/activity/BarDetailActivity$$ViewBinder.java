/*
 * Connects the bar detail screen's views to the matching fields of its activity and attaches click
 * handling to three buttons, so the activity never looks its widgets up itself. bind finds each
 * view by resource id in the given source through the Finder, casts it to the field's type where
 * needed and assigns it to the target. Every lookup except the toolbar's goes through
 * findRequiredView, and the description string it receives names the field, and for buttons the
 * click method too, for use in its error message. The three buttons get listeners that all forward
 * to target.onViewClicked, which tells them apart by view id. unbind nulls every field that bind
 * assigns, so it belongs after bind, once the views are no longer needed.
 */
package ongraph.com.freebeer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ongraph.com.freebeer.R;

/**
 * T is bounded by BarDetailActivity so bind can assign that activity's fields directly; those
 * fields have no access modifier, which only works because this class sits in the same package.
 */
public class BarDetailActivity$$ViewBinder<T extends ongraph.com.freebeer.ui.activity.BarDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and each setOnClickListener below must
    // use the view returned by the lookup directly before it.
    View view;
    // profileBar, viewLine and space are declared as plain View, so they are stored without
    // castView.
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
    // The toolbar is the only optional lookup, matching @Nullable on its field: findOptionalView
    // returns null instead of failing when the layout has no R.id.toolbar, so no description is
    // passed.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.bar_image, "field 'barImage'");
    target.barImage = finder.castView(view, R.id.bar_image, "field 'barImage'");
    view = finder.findRequiredView(source, R.id.tv_heading, "field 'tvHeading'");
    target.tvHeading = finder.castView(view, R.id.tv_heading, "field 'tvHeading'");
    view = finder.findRequiredView(source, R.id.tv_gallery_heading, "field 'tvGalleryHeading'");
    target.tvGalleryHeading = finder.castView(view, R.id.tv_gallery_heading, "field 'tvGalleryHeading'");
    view = finder.findRequiredView(source, R.id.tv_bar_desc, "field 'tvBarDesc'");
    target.tvBarDesc = finder.castView(view, R.id.tv_bar_desc, "field 'tvBarDesc'");
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal'");
    target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
    view = finder.findRequiredView(source, R.id.ll_deal, "field 'llDeal'");
    target.llDeal = finder.castView(view, R.id.ll_deal, "field 'llDeal'");
    view = finder.findRequiredView(source, R.id.ll_bar_details, "field 'llBarDetails'");
    target.llBarDetails = finder.castView(view, R.id.ll_bar_details, "field 'llBarDetails'");
    view = finder.findRequiredView(source, R.id.inhouse_layout, "field 'inhouse_layout'");
    target.inhouse_layout = finder.castView(view, R.id.inhouse_layout, "field 'inhouse_layout'");
    view = finder.findRequiredView(source, R.id.rv_timings, "field 'rvTimings'");
    target.rvTimings = finder.castView(view, R.id.rv_timings, "field 'rvTimings'");
    view = finder.findRequiredView(source, R.id.ll_bar_timings, "field 'llBarTimings'");
    target.llBarTimings = finder.castView(view, R.id.ll_bar_timings, "field 'llBarTimings'");
    // The description names both the field and the click method, so a failed lookup reports that
    // both bindings depend on this id.
    view = finder.findRequiredView(source, R.id.btn_offer, "field 'btnOffer' and method 'onViewClicked'");
    target.btnOffer = finder.castView(view, R.id.btn_offer, "field 'btnOffer'");
    // DebouncingOnClickListener ignores a second click delivered before the first one's dispatch
    // has finished on the main thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on unchanged so onViewClicked can switch on its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bottom_buttons, "field 'rlBottomButtons'");
    target.rlBottomButtons = finder.castView(view, R.id.rl_bottom_buttons, "field 'rlBottomButtons'");
    view = finder.findRequiredView(source, R.id.bar_time, "field 'barTime'");
    target.barTime = finder.castView(view, R.id.bar_time, "field 'barTime'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.tv_gallery_not_found, "field 'notfound'");
    target.notfound = finder.castView(view, R.id.tv_gallery_not_found, "field 'notfound'");
    view = finder.findRequiredView(source, R.id.inhouse_txt, "field 'inhouse_txt'");
    target.inhouse_txt = finder.castView(view, R.id.inhouse_txt, "field 'inhouse_txt'");
    view = finder.findRequiredView(source, R.id.gallery_view, "field 'gallery_view'");
    target.gallery_view = finder.castView(view, R.id.gallery_view, "field 'gallery_view'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnLetsGo' and method 'onViewClicked'");
    target.btnLetsGo = finder.castView(view, R.id.btn_go, "field 'btnLetsGo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.profileBar = null;
    target.imageBackToolbar = null;
    target.textViewSettingsToolbar = null;
    target.toolBarTitle = null;
    target.textViewApply = null;
    target.toolbar = null;
    target.viewLine = null;
    target.barImage = null;
    target.tvHeading = null;
    target.tvGalleryHeading = null;
    target.tvBarDesc = null;
    target.tvDeal = null;
    target.llDeal = null;
    target.llBarDetails = null;
    target.inhouse_layout = null;
    target.rvTimings = null;
    target.llBarTimings = null;
    target.btnOffer = null;
    target.space = null;
    target.btnShare = null;
    target.rlBottomButtons = null;
    target.barTime = null;
    target.mainLayout = null;
    target.notfound = null;
    target.inhouse_txt = null;
    target.gallery_view = null;
    target.progress_bar = null;
    target.btnLetsGo = null;
  }
}
