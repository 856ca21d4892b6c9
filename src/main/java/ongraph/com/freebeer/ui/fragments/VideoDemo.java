/*
 * Plays one video from a fixed address in a VideoView, with a tappable play/pause image and a seek
 * bar. Once the player is prepared, the bar's maximum becomes the duration in milliseconds and a
 * Runnable posted on the bar starts copying the playback position into it about once a second.
 * stopPosition is shared by the pause branch and the seek listener and holds the point to resume
 * from. onDestroyView cancels the tick before unbinding.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ongraph.com.freebeer.R;

public class VideoDemo extends BaseFragment {


    View view;
    @Bind(R.id.videoView)
    VideoView videoView;
    Context context;
    @Bind(R.id.play_pause_img)
    ImageView playPauseImg;
    @Bind(R.id.seekBar)
    SeekBar seekBar;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.videoNameText)
    TextView videoNameText;
    @Bind(R.id.saveImage)
    ImageView saveImage;
    @Bind(R.id.favImage)
    ImageView favImage;
    Uri video;

    // Moves the seek bar along with playback once a second
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
            }
            // The tick reposts itself only while playing, so a pause ends the chain after at most
            // one more run.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };
    /**
     * Milliseconds to resume from; set on pause and on a user seek, and 0 until either happens.
     */
    int stopPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.activity_video_demo, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        String videoPlay = "http://media.example/bigbunny.mp4";
        video = Uri.parse(videoPlay);
        // The thumbnail is built from the video path and shown in the play/pause image;
        // createVideoThumbnail returns null when it cannot build one.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoPlay,
                MediaStore.Video.Thumbnails.MICRO_KIND);
        playPauseImg.setImageBitmap(bmThumbnail);
        Log.d("TAG", String.valueOf(bmThumbnail) + "duration");
        videoView.setVideoURI(video);
        // Called before preparation; VideoView starts playback once the player is prepared.
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The maximum is in milliseconds, matching getCurrentPosition and seekTo. For
                // example, a 60 s video gives a max of 60000, and halfway the tick sets progress
                // 30000.
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(onEverySecond, 1000);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled here, so VideoView's default error
                // handling runs.
                return false;
            }
        });
        playPauseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles playback: while playing it pauses and records the position,
                // otherwise it resumes from stopPosition.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    stopPosition = videoView.getCurrentPosition();
                    Log.d("TAG", videoView.getDuration() + "duration");
                    Log.d("TAG", videoView.getCurrentPosition() + "position");
                } else {

                    // Resumes from the recorded point, e.g. a pause at 12000 ms restarts at 12000.
                    videoView.seekTo(stopPosition);
                    videoView.start();
                    // The tick ended with the pause; it starts again, once.
                    seekBar.removeCallbacks(onEverySecond);
                    seekBar.postDelayed(onEverySecond, 1000);
                    playPauseImg.setImageDrawable(context.getResources().getDrawable(R.drawable.left_arrow));
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // setProgress from the tick also calls onProgressChanged. Only touches
                        // seek the video; otherwise each tick would seek to the position it had
                        // just read.
                        if (fromUser) {
                            videoView.seekTo(progress);
                            // A paused video plays on from here.
                            stopPosition = progress;
                        }
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No tick may run on the unbound views.
        seekBar.removeCallbacks(onEverySecond);
        ButterKnife.unbind(this);
    }

}
