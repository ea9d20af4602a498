/*
 * Holder of the purchase token for a consume request, created only through its nested builder,
 * which refuses to build without a token.
 */
package billing;

public final class ConsumeParams {
    private String purchaseToken;

    ConsumeParams(ConstructorToken token) {
    }

    public static ConsumeParamsBuilder newBuilder() {
        return new ConsumeParamsBuilder(null);
    }

    /**
     * Static setter that lets the builder write the private token after construction.
     */
    static void setPurchaseToken(ConsumeParams consumeParams, String str) {
        consumeParams.purchaseToken = str;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class ConsumeParamsBuilder {
        private String purchaseToken;

        ConsumeParamsBuilder(ConstructorToken token) {
        }

        public ConsumeParams build() {
            String str = this.purchaseToken;
            // A null token throws IllegalArgumentException; an empty string still builds.
            if (str != null) {
                ConsumeParams consumeParams = new ConsumeParams(null);
                ConsumeParams.setPurchaseToken(consumeParams, str);
                return consumeParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public ConsumeParamsBuilder setPurchaseToken(String str) {
            this.purchaseToken = str;
            return this;
        }
    }
}
