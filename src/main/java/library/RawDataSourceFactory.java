/*
 * Supplies ExoPlayer with one shared RawResourceDataSource: each createDataSource call passes it
 * to VoicePlayer.access$2800 and then returns that same instance rather than a new one.
 */
package library;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public final class RawDataSourceFactory implements DataSource.Factory {
    public final RawResourceDataSource dataSource;

    public RawDataSourceFactory(RawResourceDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final DataSource createDataSource() {
        RawResourceDataSource dataSource = this.dataSource;
        VoicePlayer.access$2800(dataSource);
        return dataSource;
    }
}
