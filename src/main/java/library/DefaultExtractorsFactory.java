package library;

import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.lang.reflect.Constructor;

/**
 * Returns a fresh set of extractors on every call. FLAC is included only when its extension class
 * can be loaded.
 */
public final class DefaultExtractorsFactory implements TrackProvider {

    private static final Constructor<? extends TrackInfo> flacExtractorConstructor;

    static {
        Constructor<? extends TrackInfo> flacExtractorConstructor1 = null;
        try {
            Class<?> clazz =
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor");
            flacExtractorConstructor1 =
                    clazz.asSubclass(TrackInfo.class).getConstructor();
        } catch (ClassNotFoundException e) {
            // The FLAC extension is optional.
        } catch (NoSuchMethodException e) {
            // Without a no-arg constructor no FLAC extractor is created.
        }

        flacExtractorConstructor = flacExtractorConstructor1;
    }

    private int tsMode = 1;
    private int adtsFlags;
    private int ac3Flags;
    private int tsFlags;
    private int mp3Flags;


    private int amrFlags;


    @Override
    public synchronized TrackInfo[] getTracks() {
        // There are 11 built-in slots, plus a 12th slot at index 11 for FLAC when it is available.
        TrackInfo[] trackInfos = new TrackInfo[flacExtractorConstructor == null ? 11 : 12];
        trackInfos[0] = new MatroskaTrackInfo(adtsFlags);
        trackInfos[1] = new FragmentedMp4TrackInfo(mp3Flags);
        trackInfos[2] = new Mp4TrackInfo(ac3Flags);
        trackInfos[3] = new Mp3TrackInfo(amrFlags);
        trackInfos[4] = new AdtsTrackInfo();
        trackInfos[5] = new Ac3TrackInfo();
        trackInfos[6] = new TsTrackInfo(tsMode, tsFlags);
        trackInfos[7] = new FlvExtractor();
        trackInfos[8] = new OggTrackInfo();
        trackInfos[9] = new PsTrackInfo();
        trackInfos[10] = new WavTrackInfo();
        if (flacExtractorConstructor != null) {
            try {
                trackInfos[11] = flacExtractorConstructor.newInstance();
            } catch (Exception e) {
                // The constructor was already found at class load, so a failure here is turned
                // into an unchecked error.
                throw new IllegalStateException("Unexpected error creating FLAC extractor", e);
            }
        }
        return trackInfos;
    }
}
