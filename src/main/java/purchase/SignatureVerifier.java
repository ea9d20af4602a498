/*
 * Checks a purchase's signed data against its signature using the key held in publicKey.
 * verifyPurchase rejects missing pieces, parsePublicKey turns the Base64 X.509 key into a
 * PublicKey, and verifySignature runs the Signature check over the data bytes. A bad key spec or
 * signature yields false, while a missing algorithm throws RuntimeException.
 */
package purchase;

import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

abstract class SignatureVerifier {
    private static final String keyAlgorithm = xorDecode("");
    private static final String signatureAlgorithm = xorDecode("");
    /**
     * Set by BillingController.requestLeaderboard; while it is empty, verifyPurchase returns false
     * for every purchase.
     */
    static String publicKey = "";

    /**
     * XORs each char with 7, so applying it twice returns the input.
     */
    private static final String xorDecode(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int index = 0; index < str.length(); index++) {
            sb.append((char) (str.charAt(index) ^ 7));
        }
        return sb.toString();
    }

    private static PublicKey parsePublicKey(String str) throws IOException {
        try {
            // Decodes with default Base64 flags; an invalid key spec becomes an IOException, which
            // verifyPurchase turns into false.
            return KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException(xorDecode("") + e);
        }
    }

    private static Boolean verifySignature(PublicKey key, String str, String str2) {
        byte[] decode;
        try {
            // Signature text that is not valid Base64 counts as a failed verification rather than
            // an error.
            decode = Base64.decode(str2, 0);
        } catch (IllegalArgumentException unused) {
            return Boolean.FALSE;
        }
        try {
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initVerify(key);
            // The data is encoded with the platform default charset before verification.
            signature.update(str.getBytes());
            return !signature.verify(decode) ? Boolean.FALSE : Boolean.TRUE;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException unused) {
            return Boolean.FALSE;
        }
    }

    /**
     * True only when data, signature and key are all non-empty and the signature verifies; the key
     * is parsed again on each call.
     */
    public static boolean verifyPurchase(Purchase purchase) {
        if (purchase == null) {
            return false;
        }
        String signedData = purchase.a();
        String signature = purchase.d();
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            return verifySignature(parsePublicKey(publicKey), signedData, signature).booleanValue();
        } catch (IOException unused) {
            return false;
        }
    }
}
