/*
 * Builds acknowledge parameters in steps. newBuilder returns a builder with no token set, and
 * setPurchaseToken stores the token and returns the same builder for chaining. build then copies
 * the token into a new AcknowledgeParams, which has no setter of its own.
 */
package billing;

public final class AcknowledgeParams {
    private String purchaseToken;

    AcknowledgeParams(ConstructorToken token) {
    }

    public static AcknowledgeParamsBuilder newBuilder() {
        return new AcknowledgeParamsBuilder(null);
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class AcknowledgeParamsBuilder {
        private String purchaseToken;

        AcknowledgeParamsBuilder(ConstructorToken token) {
        }

        public AcknowledgeParams build() {
            String str = this.purchaseToken;
            // A token that was never set, or was set to null, makes build throw
            // IllegalArgumentException instead of returning params.
            if (str != null) {
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams(null);
                acknowledgeParams.purchaseToken = str;
                return acknowledgeParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public AcknowledgeParamsBuilder setPurchaseToken(String str) {
            this.purchaseToken = str;
            return this;
        }
    }
}
