/*
 * Shows one walkthrough page, as an image or a muted looping-free video, taken from the
 * WalkThrough passed in the arguments. newInstance stores the WalkThrough, and on every resume
 * loadMedia reads its URL and adds either an ImageView filled by Picasso or a TextureView. For
 * video, playback starts only after the texture surface is ready and the MediaPlayer finishes
 * async preparation. onDestroyView releases the player and the surface.
 */
package com.talribex.grewards.view.fragments;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talribex.grewards.R;
import com.talribex.grewards.model.walkthrough.WalkThrough;
import com.talribex.grewards.util.AssetUtils;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class WalkThroughFragment extends Fragment implements TextureView.SurfaceTextureListener {

    /**
     * Container that loadMedia adds the image or video view to.
     */
    @BindView(R.id.layout_parent)
    RelativeLayout layoutPrent;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    /**
     * Created in code rather than bound, and added to layoutPrent only when the URL is an image.
     */
    ImageView imageView;
    TextureView textureView;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Activity activity;
    private String url;

    /**
     * Stores the WalkThrough under "data", the same key loadMedia reads back.
     */
    public static WalkThroughFragment newInstance(WalkThrough walkThrough) {
        WalkThroughFragment fragment = new WalkThroughFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", walkThrough);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        activity = getActivity();

        View v = inflater.inflate(
                R.layout.fragment_walk_through,
                container,
                false
        );
        ButterKnife.bind(this, v);

        initViews();

        return v;
    }

    private void initViews() {
        // One player per created view; onDestroyView releases it.
        mediaPlayer = new MediaPlayer();
        // Both media views fill the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        textureView = new TextureView(activity);
        textureView.setLayoutParams(params);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    private void loadMedia() {

        try {
            // A missing argument or failed cast ends up in the catch and only prints the trace; an
            // empty URL adds no view at all.
            url = ((WalkThrough) getArguments().getSerializable("data")).getUrl();
            if (StringUtils.isNotEmpty(url)) {
                if (AssetUtils.isImageFile(url)) {
                    layoutPrent.addView(imageView);

                    // Picasso resizes to 400 by 800, and the FIT_XY scale type then stretches that
                    // bitmap to the view.
                    Picasso.with(activity)
                            .load(url)
                            .resize(400, 800)
                            .into(imageView);

                } else {
                    // videos are played once the texture surface is ready
                    layoutPrent.addView(textureView);
                    textureView.setSurfaceTextureListener(this);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the texture so MediaPlayer can draw into it; it is kept so
        // onDestroyView can release it.
        surface = new Surface(surfaceTexture);

        try {
            // Spaces in the URL are encoded before it is used as the data source, e.g. "intro
            // clip.mp4" becomes "intro%20clip.mp4".
            mediaPlayer.setDataSource(url.replaceAll(" ", "%20"));
            mediaPlayer.setSurface(surface);
            // Preparation is asynchronous, so start is deferred to the prepared listener; volume 0
            // on both channels mutes playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {


    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadMedia();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // each created view makes its own player
        mediaPlayer.release();
        // surface stays null when the page was an image or the texture never became available.
        if (surface != null) {
            surface.release();
        }
    }
}
