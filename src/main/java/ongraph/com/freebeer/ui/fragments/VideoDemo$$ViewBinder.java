/*
 * Binds seven views of a VideoDemo fragment: the video view, the play/pause image, the seek bar,
 * the container layout, the name text and two more images. Each is found by id, fails with the
 * quoted field description if missing, and is cast to the field's type. unbind clears all seven
 * fields.
 */
package ongraph.com.freebeer.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class VideoDemo$$ViewBinder<T extends ongraph.com.freebeer.ui.fragments.VideoDemo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails at that lookup, after the fields before it have already been assigned.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.play_pause_img, "field 'playPauseImg'");
    target.playPauseImg = finder.castView(view, R.id.play_pause_img, "field 'playPauseImg'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.videoNameText, "field 'videoNameText'");
    target.videoNameText = finder.castView(view, R.id.videoNameText, "field 'videoNameText'");
    view = finder.findRequiredView(source, R.id.saveImage, "field 'saveImage'");
    target.saveImage = finder.castView(view, R.id.saveImage, "field 'saveImage'");
    view = finder.findRequiredView(source, R.id.favImage, "field 'favImage'");
    target.favImage = finder.castView(view, R.id.favImage, "field 'favImage'");
  }

  /**
   * VideoDemo removes its seek-bar tick before calling this, so the tick does not read these
   * fields once they are null.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.playPauseImg = null;
    target.seekBar = null;
    target.rlVideo = null;
    target.videoNameText = null;
    target.saveImage = null;
    target.favImage = null;
  }
}
