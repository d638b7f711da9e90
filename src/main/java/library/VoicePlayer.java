/*
 * Plays short audio through one shared ExoPlayer held by a lazily created singleton. Sources are
 * app raw resources, or speech fetched from a server as base64 audio, written to a temporary cache
 * file and played from its path. Each playback first raises the media volume to at least 80
 * percent of maximum unless the stored ring type is "1". It then starts a repeating vibration,
 * which a player listener cancels when the clip ends. playRawThenSpeak plays a resource while the
 * speech downloads and starts the speech only after both have finished.
 */
package library;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.telrirex.app.SurveyApplication;
import com.telrirex.app.model.WordToVoiceResponseModel;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.core.net.rx.BaseErrorObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoicePlayer {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Field initializers run in textual order, so the track-selection factory and selector exist
     * before player is built, and transferListener exists before defaultDataSourceFactory.
     */
    private final com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
    private final com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory cacheDataSourceFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
    private final com.google.android.exoplayer2.trackselection.TrackSelector dataSourceFactory = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(cacheDataSourceFactory);
    /**
     * Built with the context from ConfigAccess when the singleton is first created. Every method
     * shares this one player, so each new prepare replaces whatever was loaded.
     */
    private final com.google.android.exoplayer2.SimpleExoPlayer player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(com.telrirex.core.config.ConfigAccess.getContext()).setTrackSelector(dataSourceFactory).setBandwidthMeter(bandwidthMeter).build();
    private final com.google.android.exoplayer2.upstream.DefaultBandwidthMeter transferListener = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
    private final com.google.android.exoplayer2.upstream.DataSource.Factory defaultDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(com.telrirex.core.config.ConfigAccess.getContext(), getUserAgent(), transferListener);
    /**
     * Used by playUri for downloaded speech; raw resources get their own factory in
     * createRawResourceSource.
     */
    private final com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory mediaSourceFactory = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(defaultDataSourceFactory);
    private static VoicePlayer instance = null;

    private PlayerEventListener listener;

    /**
     * Uses integer math. With a maximum of 15 the floor is 15 * 8 / 10 = 12, so a current volume
     * of 9 is raised to 12 while 13 is left alone. Flag 0 shows no volume UI.
     */
    public static void ensureMinimumVolume() {
        AudioManager audioManager = (AudioManager) SurveyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int maxMediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int inMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int minVolume = maxMediaVolume * 8 / 10;
        if (inMediaVolume < minVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, minVolume, 0);
        }
    }

    /**
     * Checks again inside the class lock before creating, so the lock is taken only while instance
     * is still null.
     */
    public static VoicePlayer getInstance() {
        if(instance == null) {
            synchronized (VoicePlayer.class) {
                if(instance == null)
                    instance = new VoicePlayer();
            }
        }
        return instance;
    }

    private VoicePlayer() {
    }

    /**
     * The data source is opened here so its URI is known for createMediaSource, and the factory
     * returns that same opened instance. A missing resource returns null, and playSource then
     * plays nothing.
     */
    private com.google.android.exoplayer2.source.MediaSource createRawResourceSource(int resId) {
        try {
            com.google.android.exoplayer2.upstream.DataSpec dataSpec = new com.google.android.exoplayer2.upstream.DataSpec(RawResourceDataSource.buildRawResourceUri(resId));
            final RawResourceDataSource rawDataSource = new RawResourceDataSource(com.telrirex.core.config.ConfigAccess.getContext());
            rawDataSource.open(dataSpec);
            final com.google.android.exoplayer2.upstream.DataSource.Factory factory = () -> rawDataSource;
            return new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(factory,
                    new DefaultExtractorsFactory()).createMediaSource(rawDataSource.getUri());
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(com.telrirex.core.config.ConfigAccess.getContext());
    }

    private void playUri(Uri uri) {
        com.google.android.exoplayer2.source.MediaSource mediaSource = mediaSourceFactory.createMediaSource(uri);
        playSource(mediaSource);
    }

    /**
     * Order matters: the volume is set first, then a null source returns before the vibration
     * starts, so a failed resource never starts a vibration.
     */
    private void playSource(com.google.android.exoplayer2.source.MediaSource mediaSource) {
        final Vibrator vibrator = (Vibrator) SurveyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        final long[] pattern = {1000, 500, 1000, 500};
        // Ring type "1" skips the volume raise; any other value, null included, raises it.
        if(!"1".equals(MyPreference.getRingType())) {
            ensureMinimumVolume();
        }
        disposables.clear();
        if(mediaSource == null)
            return;
        // Only the listener below, on playback state 4, calls cancel.
        vibrator.vibrate(pattern, 0);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // A new listener is made for each call. On state 4 it passes itself to player.removeListener and
        // cancels the vibration, so buzzing lasts until the clip ends.
        PlayerEventListener listener = new PlayerEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // 4: playback ended
                if(playbackState == 4) {
                    player.removeListener(this);
                    vibrator.cancel();
                }
            }
        };
        player.addListener(listener);
    }

    /**
     * Requests the speech audio for the text and stores it in a temporary file.
     */
    private io.reactivex.Observable<Uri> requestSpeech(String text, int voiceType, int speed) {
        // POSTs the text, voiceType and speed. The map step writes the response's voice field to a
        // temp file on the background scheduler and emits its path as a Uri.
        return RxRestClient
                .create()
                .url("/web-ss/common/audio/textToAudio")
                .params("text", text)
                .params("voiceType", voiceType)
                .params("speed", speed)
                .build()
                .postCias(WordToVoiceResponseModel.class)
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get())
                .map(responseModel -> {
                    final String filename = saveBase64ToTempFile(responseModel.voice);
                    if(!TextUtils.isEmpty(filename)) {
                        return Uri.parse(filename);
                    } else {
                        return null;
                    }
                })
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get())
                ;
    }

    private static String saveBase64ToTempFile(String base64) {
        // Malformed base64 makes decode throw outside the try, so that case never becomes a null
        // return.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        File file = null;
        FileOutputStream os = null;
        FileInputStream is = null;

        try {
            // The file goes in the app cache dir with a voiceclip prefix and .mp3 suffix and is
            // marked for deletion when the VM exits. The absolute path is returned, or null after
            // an IOException.
            file = File.createTempFile("voiceclip", ".mp3", com.telrirex.core.config.ConfigAccess.getContext().getCacheDir());
            file.deleteOnExit();
            os = new FileOutputStream(file);
            os.write(data);

            is = new FileInputStream(file);

            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;

    }

    public void playRawResource(int resId) {
        playSource(createRawResourceSource(resId));
    }

    public void speakText(String text) {
        // Uses voice type 0 and speed 0.
        speakTextWithOptions(text, 0, 0);
    }

    public void speakTextWithOptions(String text, int voiceType, int speakRate) {
        // Downloads on the background scheduler and plays on the main thread. Errors go to
        // BaseErrorObserver, and then nothing is played.
        requestSpeech(text, voiceType, speakRate)
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseErrorObserver<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        playUri(uri);
                    }
                });
    }

    /**
     * The resource starts at once. zip then waits for both the resource's end signal and the
     * speech Uri, so speech plays after whichever finishes later; the combiner drops the end
     * signal and passes on the Uri.
     */
    public void playRawThenSpeak(final int resId, String text) {
        playRawResource(resId);

        io.reactivex.Observable.zip(io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull io.reactivex.ObservableEmitter<Object> emitter) {
                // Only one stored listener is kept. Any earlier one is first passed to player.removeListener,
                // as the ending listeners do with themselves.
                if(listener != null) {
                    player.removeListener(listener);
                }

                listener = new PlayerEventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Emits once and then completes, and skips emitting if the subscriber has
                        // already disposed.
                        if (playbackState == 4) {
                            player.removeListener(this);
                            if(!emitter.isDisposed()) {
                                LogUtils2.d("VoicePlayer", "---播放完成---" + Thread.currentThread().getName());
                                emitter.onNext(true);
                                emitter.onComplete();
                            }
                        }
                    }
                };
                player.addListener(listener);
            }
        }).subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get()),
                requestSpeech(text, 0, 0),
                (Object o, Uri uri) -> uri)
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseErrorObserver<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        playUri(uri);
                        // Replaces the stored listener with one that only unregisters itself on
                        // end; playUri has already added its own listener that stops the
                        // vibration.
                        listener = new PlayerEventListener() {
                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                if (playbackState == 4) {
                                    player.removeListener(this);
                                }
                            }
                        };
                        player.addListener(listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to BaseErrorObserver; no speech is played.
                        super.onError(e);
                    }
                });
    }

    /**
     * Gives every callback an empty body, so subclasses override only the state callback onPlayerStateChanged.
     */
    private static abstract class PlayerEventListener implements com.google.android.exoplayer2.Player.EventListener {
        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParams) {

        }

        @Override
        public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest, int reason) {

        }
    }
}
