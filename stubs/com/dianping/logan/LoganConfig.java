// Stand-in for Logan's settings (Logan, a native log store, is not served): where the log files
// go, how large they may grow, and the AES key and IV they are written with.
package com.dianping.logan;

public class LoganConfig {
    String cachePath;
    String path;
    long maxFileMb;
    byte[] encryptKey16;
    byte[] encryptIv16;

    public static class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setMaxFile(long maxFileMb) {
            config.maxFileMb = maxFileMb;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            config.encryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            config.encryptIv16 = iv;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
