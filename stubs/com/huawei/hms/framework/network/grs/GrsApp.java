// Stand-in for Huawei GRS's app settings (the HMS network SDK is not served): this build has no
// device brand of its own, so brand-specific assets are read from the assets root.
package com.huawei.hms.framework.network.grs;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand's assets folder followed by separator; "" when there is no brand. */
    public String getBrand(String separator) {
        return "";
    }
}
