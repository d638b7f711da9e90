/*
 * Holds the log module's settings: file path and directory, user id, encryption flag with a public
 * key, format version, console output flag, cache size, upload address and extra parameters. The
 * constructor is private, so instances come only from Builder.build, which copies every builder
 * field into a new config. Only getters are exposed, but getParams returns the config's own map,
 * so callers can still change its entries.
 */
package com.pingan.cardear.module.logan.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogConfig {

    private LogConfig() {
    }

    private boolean encrypt = false;

    private String dir = "";

    /**
     * build fills this with a copy of the builder's entries, so a later params() call on the same
     * builder does not reach an already built config; LinkedHashMap keeps insertion order.
     */
    private Map<String, String> params = new LinkedHashMap<>();

    private String userId = "";

    private String path = "";

    private String publicKey = "";

    private String version = "1";

    private boolean consoleLog = false;

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    private int maxCacheSize = 10;

    public String getPath() {
        return path;
    }

    public String getDir() {
        return dir;
    }

    private boolean debug;

    public String getUserId() {
        return userId;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getVersion() {
        return version;
    }


    public boolean isConsoleLog() {
        return consoleLog;
    }

    private String uploadUrl = "";

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Each setter stores its value and returns the same builder for chaining; build may be called
     * repeatedly, and each call yields a separate config with its own params copy.
     */
    public static class Builder {

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        private boolean debug = false;

        public Builder maxCacheSize(int maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        private int maxCacheSize = 10;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        private String userId = "";

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        private String path = "";

        public Builder encrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        private boolean encrypt = false;

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        private String dir = "";

        /**
         * Merges rather than replaces: entries add to those from earlier calls and a repeated key
         * keeps the latest value; a null map makes putAll throw NullPointerException.
         */
        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        private Map<String, String> params = new LinkedHashMap<>();

        public Builder publicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        /**
         * Default public key string copied into every config unless publicKey() is called.
         */
        private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNFScbRQVSJyi289UDdjrMD6hSTXqZ5mySnlS/SBP72RgHOgNrwHwRs+cIlHwSCmJEeqJA5N3sCBMESG4pIZVHAG/BGeAaTAjCuU2Eodk6HQY/2eCjX45IltG9l5ZrVk70KJ2atQqtvpmP0H43Qzp9PF86XIGO4wGPEi4oVGaPNQIDAQAB";

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        private String version = "1";

        public Builder consoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }

        /**
         * Unlike the config field's own default of false, this defaults to true, so built configs
         * log to the console unless consoleLog(false) is called.
         */
        private boolean consoleLog = true;

        private String uploadUrl = "";

        public Builder uploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public LogConfig build() {
            LogConfig logConfig = new LogConfig();
            logConfig.debug = debug;
            logConfig.path = path;
            logConfig.dir = dir;
            logConfig.userId = userId;
            logConfig.encrypt = encrypt;
            logConfig.consoleLog = consoleLog;
            logConfig.publicKey = publicKey;
            logConfig.version = version;
            logConfig.maxCacheSize = maxCacheSize;
            logConfig.uploadUrl = uploadUrl;
            logConfig.params.putAll(params);
            return logConfig;
        }

    }

}
