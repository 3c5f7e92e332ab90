/*
 * Holds a custom data string and a user id, set through a chained Builder. build copies both
 * values into a new options object, with null for any value never set.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static final String TRANS_ID = "transId";
    public String customData;
    public String userId;

    public ServerSideVerificationOptions(Builder builder) {
        customData = Builder.getCustomData(builder);
        userId = Builder.getUserId(builder);
    }

    /**
     * The marker byte is ignored; build passes 0, and this constructor only delegates to the
     * one-argument constructor.
     */
    public ServerSideVerificationOptions(Builder builder, byte marker) {
        this(builder);
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        public String customData;
        public String userId;

        /**
         * Static accessors the options constructor uses to read the builder's fields.
         */
        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static String getCustomData(Builder builder) {
            return builder.customData;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this, (byte) 0);
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
