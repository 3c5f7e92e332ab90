/*
 * Holds the app identity, the app keys and the flags that configure the ad layer, built through
 * the nested Builder. Builder starts every string as empty and every flag as false. Callers chain
 * the setters they need, and build copies each value into a new config through the config's
 * setters. The ready flags are never set by build, so they stay false until other code calls their
 * setters or writes the public fields.
 */
package com.valmevik.ntadsdk;

/**
 * Every field is public, so the setters are not the only way to change a value; setters store what
 * they are given with no checks, and a key and its ready flag change independently.
 */
public class NTAdConfig {

    /**
     * Identity of the host app; build fills these from the Builder, so they are empty strings when
     * the caller never set them, and null only if a null was passed.
     */
    public String appName;
    public String appVersion;
    public String appId;
    public String appChannel;


    /**
     * App keys, each read through its matching getter; an empty string means the Builder was never
     * given that key.
     */
    public String GDTAppKey;
    public String TTAppKey;
    public String BaiduAppKey;
    public String OppoAppKey;

    public String InmobiAppKey;
    public String KaiJiaAppKey;
    public String KSAppKey;
    /**
     * Ready flags, all false after build; only their setters or direct writes change them, since
     * the Builder has no call that sets them.
     */
    public boolean gdtReady;
    public boolean TTReady;
    public boolean BaiduReady;
    public boolean OppoReady;
    public boolean InmobiReady;
    public boolean KaiJiaReady;
    public boolean ksReady;
    /**
     * sigmobAppId and sigmobAppKey are filled together by the Builder's two-argument SigmobAppKey
     * call.
     */
    public String sigmobAppId;
    public String sigmobAppKey;
    public boolean SigmobReady;
    public boolean gdtJuHeReady;
    public boolean shyyReady;
    /**
     * Init switches copied from the Builder's InitGdtJuHeSDK and InitShyySDK calls; they are
     * separate from gdtJuHeReady and shyyReady, which build leaves false.
     */
    public boolean isInitGdtJuHeSDK;
    public boolean isInitShyySDK;
    public boolean isDebug;
    /**
     * Set through the Builder only by the two-argument TTAppKey overload; every other Builder path
     * leaves it false.
     */
    public boolean supportMultiProcess;
    public String bxmAppKey;
    public boolean bxmReady;
    /**
     * Filled from the Builder's TTEpAppKey call; ttEpReady, like the other ready flags, stays
     * false after build.
     */
    public String ttEpAppKey;
    public boolean ttEpReady;


    /**
     * Private, so code outside this class gets an instance only through Builder.build.
     */
    private NTAdConfig() {
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBaiduAppKey() {
        return BaiduAppKey;
    }

    public String getGDTAppKey() {
        return GDTAppKey;
    }

    public String getKaiJiaAppKey() {
        return KaiJiaAppKey;
    }

    public String getInmobiAppKey() {
        return InmobiAppKey;
    }

    public String getTTAppKey() {
        return TTAppKey;
    }

    public String getOppoAppKey() {
        return OppoAppKey;
    }

    public String getKSAppKey() {
        return KSAppKey;
    }

    /**
     * Ready getters report only what the matching setter stored, so each returns false for a
     * config straight out of build.
     */
    public boolean isBaiduReady() {
        return BaiduReady;
    }

    public boolean isGdtReady() {
        return gdtReady;
    }

    public boolean isKaiJiaReady() {
        return KaiJiaReady;
    }

    public boolean isOppoReady() {
        return OppoReady;
    }

    public boolean isInmobiReady() {
        return InmobiReady;
    }

    public boolean isTTReady() {
        return TTReady;
    }

    public boolean isKsReady() {
        return ksReady;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public boolean isSigmobReady() {
        return SigmobReady;
    }

    public boolean isGdtJuHeReady() {
        return gdtJuHeReady;
    }

    public boolean isShyyReady() {
        return shyyReady;
    }

    /**
     * Return the Builder's init switches, unlike isGdtJuHeReady and isShyyReady, which read the
     * separate ready flags.
     */
    public boolean isInitGdtJuHeSDK() {
        return isInitGdtJuHeSDK;
    }

    public boolean isInitShyySDK() {
        return isInitShyySDK;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    /**
     * Setters overwrite the field directly; build calls the identity and key setters, while the
     * ready setters are left to code outside this class.
     */
    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public void setGDTAppKey(String GDTAppKey) {
        this.GDTAppKey = GDTAppKey;
    }

    public void setBaiduAppKey(String baiduAppKey) {
        BaiduAppKey = baiduAppKey;
    }

    public void setBaiduReady(boolean baiduReady) {
        BaiduReady = baiduReady;
    }

    public void setTTAppKey(String TTAppKey) {
        this.TTAppKey = TTAppKey;
    }

    public void setGdtReady(boolean gdtReady) {
        this.gdtReady = gdtReady;
    }

    public void setInmobiAppKey(String inmobiAppKey) {
        InmobiAppKey = inmobiAppKey;
    }

    public void setInmobiReady(boolean inmobiReady) {
        InmobiReady = inmobiReady;
    }

    public void setKaiJiaAppKey(String kaiJiaAppKey) {
        KaiJiaAppKey = kaiJiaAppKey;
    }

    public void setKaiJiaReady(boolean kaiJiaReady) {
        KaiJiaReady = kaiJiaReady;
    }

    public void setOppoAppKey(String oppoAppKey) {
        OppoAppKey = oppoAppKey;
    }

    public void setOppoReady(boolean oppoReady) {
        OppoReady = oppoReady;
    }

    public void setTTReady(boolean TTReady) {
        this.TTReady = TTReady;
    }

    public void setKSAppKey(String KSAppKey) {
        this.KSAppKey = KSAppKey;
    }

    public void setKsReady(boolean ksReady) {
        this.ksReady = ksReady;
    }

    public void setSigmobAppId(String sigmobAppId) {
        this.sigmobAppId = sigmobAppId;
    }

    public void setSigmobAppKey(String sigmobAppKey) {
        this.sigmobAppKey = sigmobAppKey;
    }

    public void setSigmobReady(boolean sigmobReady) {
        SigmobReady = sigmobReady;
    }

    public void setGdtJuHeReady(boolean gdtJuHeReady) {
        this.gdtJuHeReady = gdtJuHeReady;
    }

    public void setShyyReady(boolean shyyReady) {
        this.shyyReady = shyyReady;
    }

    public void setInitGdtJuHeSDK(boolean initGdtJuHeSDK) {
        isInitGdtJuHeSDK = initGdtJuHeSDK;
    }

    public void setInitShyySDK(boolean initShyySDK) {
        isInitShyySDK = initShyySDK;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    /**
     * The bxm and ttEp accessors follow the same rule as the others: build sets the key, never the
     * ready flag.
     */
    public String getBxmAppKey() {
        return bxmAppKey;
    }

    public void setBxmAppKey(String bxmAppKey) {
        this.bxmAppKey = bxmAppKey;
    }

    public boolean isBxmReady() {
        return bxmReady;
    }

    public void setBxmReady(boolean bxmReady) {
        this.bxmReady = bxmReady;
    }

    public String getTtEpAppKey() {
        return ttEpAppKey;
    }

    public void setTtEpAppKey(String ttEpAppKey) {
        this.ttEpAppKey = ttEpAppKey;
    }

    public boolean isTtEpReady() {
        return ttEpReady;
    }

    public void setTtEpReady(boolean ttEpReady) {
        this.ttEpReady = ttEpReady;
    }

    /**
     * Collects values through chained calls, each returning this, and build turns them into an
     * NTAdConfig. One Builder can be built more than once, and each build gives a separate config
     * holding the Builder's values at that moment.
     */
    public static class Builder {
        public String appName;
        public String appVersion;
        public String appId;
        public String appChannel;
        public boolean supportMultiProcess;


        public String GDTAppKey;
        public String TTAppKey;
        public String BaiduAppKey;
        public String OppoAppKey;
        public String InmobiAppKey;
        public String KaiJiaAppKey;
        public String KSAppKey;
        public String SigmobAppId;
        public String SigmobAppKey;
        public String bxmAppKey;
        public boolean isInitGdtJuHeSDK;
        public boolean isInitShyySDK;
        public boolean isDebug;
        public String ttEpAppKey;

        /**
         * Empty strings rather than null, so a config built without a given key still returns a
         * non-null string for it; supportMultiProcess is not listed, but as a boolean field it
         * already starts false.
         */
        public Builder() {
            appName = "";
            appVersion = "";
            appId = "";
            appChannel = "";
            GDTAppKey = "";
            TTAppKey = "";
            BaiduAppKey = "";
            OppoAppKey = "";
            InmobiAppKey = "";
            KaiJiaAppKey = "";
            KSAppKey = "";
            SigmobAppId = "";
            SigmobAppKey = "";
            bxmAppKey = "";
            ttEpAppKey = "";
            isInitGdtJuHeSDK = false;
            isInitShyySDK = false;
            isDebug = false;

        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }


        public Builder GDTAppKey(String GDTAppKey) {
            this.GDTAppKey = GDTAppKey;
            return this;
        }

        public Builder BXMAppKey(String bxmAppKey) {
            this.bxmAppKey = bxmAppKey;
            return this;
        }

        public Builder BaiduAppKey(String BaiduAppKey) {
            this.BaiduAppKey = BaiduAppKey;
            return this;
        }

        /**
         * Leaves supportMultiProcess untouched, so it keeps any value set earlier by the
         * two-argument form.
         */
        public Builder TTAppKey(String TTAppKey) {
            this.TTAppKey = TTAppKey;
            return this;
        }

        /**
         * The only Builder call that sets supportMultiProcess; a later one-argument TTAppKey call
         * replaces the key but keeps this flag.
         */
        public Builder TTAppKey(String TTAppKey, boolean supportMultiProcess) {
            this.TTAppKey = TTAppKey;
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }


        public Builder TTEpAppKey(String TTEpAppKey) {
            this.ttEpAppKey = TTEpAppKey;
            return this;
        }

        public Builder OppoAppKey(String OppoAppKey) {
            this.OppoAppKey = OppoAppKey;
            return this;
        }

        public Builder InmobiAppKey(String InmobiAppKey) {
            this.InmobiAppKey = InmobiAppKey;
            return this;
        }

        public Builder KaiJiaAppKey(String KaiJiaAppKey) {
            this.KaiJiaAppKey = KaiJiaAppKey;
            return this;
        }

        public Builder KSAppKey(String KSAppKey) {
            this.KSAppKey = KSAppKey;
            return this;
        }

        /**
         * Sets the id and the key as a pair; the Builder has no call that sets only one of them.
         */
        public Builder SigmobAppKey(String sigmobAppId, String sigmobAppKey) {
            this.SigmobAppId = sigmobAppId;
            this.SigmobAppKey = sigmobAppKey;
            return this;
        }



        /**
         * These two switches map to isInitGdtJuHeSDK and isInitShyySDK on the config, not to its
         * gdtJuHeReady and shyyReady flags.
         */
        public Builder InitGdtJuHeSDK(boolean initGdtJuHeSDK) {
            this.isInitGdtJuHeSDK = initGdtJuHeSDK;
            return this;
        }

        public Builder InitShyySDK(boolean initShyySDK) {
            this.isInitShyySDK = initShyySDK;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Creates a fresh config on each call and copies the Builder's fields into it; the ready
         * flags are not among them, so each stays false in the result.
         */
        public NTAdConfig build() {
            NTAdConfig config = new NTAdConfig();
            config.setAppName(appName);
            config.setAppVersion(appVersion);
            config.setAppId(appId);
            config.setAppChannel(appChannel);

            config.setGDTAppKey(GDTAppKey);
            config.setTTAppKey(TTAppKey);
            config.setBaiduAppKey(BaiduAppKey);
            config.setOppoAppKey(OppoAppKey);
            config.setKaiJiaAppKey(KaiJiaAppKey);
            config.setSigmobAppId(SigmobAppId);
            config.setSigmobAppKey(SigmobAppKey);
            config.setInmobiAppKey(InmobiAppKey);
            config.setKSAppKey(KSAppKey);

            config.setBxmAppKey(bxmAppKey);
            config.setTtEpAppKey(ttEpAppKey);

            // The order of these setters does not matter, because each one writes a single field
            // of the new config and none of them reads another.
            config.setInitGdtJuHeSDK(isInitGdtJuHeSDK);
            config.setInitShyySDK(isInitShyySDK);
            config.setDebug(isDebug);
            config.setSupportMultiProcess(supportMultiProcess);
            // The config holds strings and primitives copied from the Builder, so changing the
            // Builder afterwards does not touch the returned config.
            return config;
        }
    }
}
