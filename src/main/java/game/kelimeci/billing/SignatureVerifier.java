package game.kelimeci.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies signed data with an RSA public key.
 */
public class SignatureVerifier {

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    public static PublicKey decodePublicKey(String encodedPublicKey) {
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught
            // here and so reaches the caller as the documented exception.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA key factory is a platform problem, not a bad argument, so it is
            // rethrown unchecked rather than as IllegalArgumentException.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e("IABUtil/Security", "Invalid key specification.");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies the signature against the data. Returns false if any
     * argument is empty.
     *
     * @param encodedPublicKey base64-encoded public key
     * @param signedData       signed data
     * @param signature        signature
     * @return true if the data and signature match
     */
    public static boolean verifyWithEncodedKey(String encodedPublicKey, String signedData, String signature) {
        // Null or empty inputs are rejected before decoding. A non-empty but malformed key still
        // throws from decodePublicKey instead of returning false.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(encodedPublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = SignatureVerifier.decodePublicKey(encodedPublicKey);
        return verifySignature(key, signedData, signature);
    }

    /**
     * Verifies the signature against the data.
     *
     * @param publicKey  public key
     * @param signedData signed data
     * @param signature  base64-encoded signature
     * @return true if the data and signature match
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 counts as a mismatch rather than propagating
            // the exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.e("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            // The algorithm must match the one the signer used, or every check fails.
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes() uses the default charset, so the signer must have signed exactly these
            // bytes.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // any verification error counts as a failed check
        }
        return false;
    }
}
