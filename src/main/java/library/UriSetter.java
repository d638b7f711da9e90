/*
 * Singleton RxJava BiFunction that passes a VoicePlayer and a Uri to VoicePlayer.access$2900, then
 * returns the Uri.
 */
package library;

import io.reactivex.functions.BiFunction;
import android.net.Uri;

public final class UriSetter implements BiFunction {
    public static final UriSetter INSTANCE = new UriSetter();

    private UriSetter() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        VoicePlayer.access$2900((VoicePlayer) obj, (Uri) obj2);
        return (Uri) obj2;
    }
}
