// Stand-in for the Pangle ad SDK's placement request (ad service, not served).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    String rewardName = "";
    int rewardAmount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
