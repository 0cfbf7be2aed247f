/*
 * newInstance stores the URL in the fragment arguments, so it survives the fragment being
 * recreated. onCreateView inflates the same layout as PlayVideoDialog, wires the close button, the
 * controller and the error toast, and then reads the URL back and starts playback. onDestroyView
 * stops the player before the views go away, and mVideoView carries the view between those two
 * callbacks.
 */
package com.smart.core.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.ToastHelper;
import com.smart.shifang.R;

/**
 * Plays one video, given by URL, in a dialog fragment (the caller picks the full-screen style);
 * closing it stops playback.
 */
public class PlayVideoDialogFragment extends DialogFragment {
    /**
     * The argument key shared by newInstance and onCreateView; both must use this same constant.
     */
    private static final String ARG_URL = "url";
    private VideoView mVideoView;

    /**
     * Use this instead of the bare constructor: without arguments, onCreateView finds no URL and
     * only shows the missing-video toast.
     */
    public static PlayVideoDialogFragment newInstance(String url) {
        PlayVideoDialogFragment fragment = new PlayVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play_video, container, false);
        mVideoView = view.findViewById(R.id.play_video_view);
        view.findViewById(R.id.play_video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        MediaController controller = new MediaController(getActivity());
        // The controller is anchored to the video view, so it appears over the video inside the
        // dialog.
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showToastShort("视频无法播放");
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog of its own.
                return true;
            }
        });
        // A null argument bundle, a missing key and an empty URL all lead to the same toast, for
        // example on a fragment built with new PlayVideoDialogFragment().
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url == null || url.length() == 0) {
            ToastHelper.showToastShort("视频不存在");
        } else {
            mVideoView.setVideoURI(Uri.parse(url));
            mVideoView.start();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The player is stopped before super.onDestroyView, while the video view is still part of
        // the hierarchy.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroyView();
    }
}
