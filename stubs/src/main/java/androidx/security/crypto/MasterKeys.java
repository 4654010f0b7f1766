// Stand-in for androidx.security.crypto.MasterKeys (androidx.security is not on Maven Central, and there is
// no AndroidKeyStore here): the master keys are AES keys kept by this process instead of the keystore.
package androidx.security.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class MasterKeys {
    /** An AES-256 GCM key under the library's master key alias. */
    public static final KeyGenParameterSpec AES256_GCM_SPEC = new KeyGenParameterSpec.Builder("_androidx_security_master_key_",
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build();

    private static final Map<String, SecretKey> KEYS = new HashMap<>();

    private MasterKeys() {
    }

    /** @return the alias of the key, made the first time it is asked for */
    public static synchronized String getOrCreate(KeyGenParameterSpec spec) throws GeneralSecurityException {
        // Only alias and size are used; the library rejects specs that are not 256-bit GCM without
        // padding.
        if (!KEYS.containsKey(spec.getKeystoreAlias())) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
            generator.init(spec.getKeySize());
            KEYS.put(spec.getKeystoreAlias(), generator.generateKey());
        }
        return spec.getKeystoreAlias();
    }

    static synchronized SecretKey get(String alias) throws GeneralSecurityException {
        SecretKey key = KEYS.get(alias);
        if (key == null) {
            throw new GeneralSecurityException("No master key " + alias);
        }
        return key;
    }
}
