/*
 * Stand-in for the Cast framework's CastOptions: the receiver application the stand-in device is
 * asked to run.
 */
package com.google.android.gms.cast.framework;

public class CastOptions {

    private final String receiverApplicationId;

    CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
