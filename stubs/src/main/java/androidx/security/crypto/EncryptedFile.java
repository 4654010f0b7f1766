// Stand-in for androidx.security.crypto.EncryptedFile (androidx.security is not on Maven Central): the file
// holds a 12-byte nonce and the AES-GCM encryption of its whole content under a MasterKeys key, written when
// the output stream is closed.
package androidx.security.crypto;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class EncryptedFile {
    private static final int NONCE_LENGTH = 12;

    private final File mFile;
    private final String mMasterKeyAlias;

    private EncryptedFile(File file, String masterKeyAlias) {
        mFile = file;
        mMasterKeyAlias = masterKeyAlias;
    }

    public InputStream openFileInput() throws GeneralSecurityException, IOException {
        byte[] stored = Files.readAllBytes(mFile.toPath());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, MasterKeys.get(mMasterKeyAlias), new GCMParameterSpec(128, stored, 0, NONCE_LENGTH));
        return new ByteArrayInputStream(cipher.doFinal(stored, NONCE_LENGTH, stored.length - NONCE_LENGTH));
    }

    /**
     * Unlike the library, which throws IOException when the file already exists, this stub
     * overwrites it, and writes nothing until close().
     */
    public OutputStream openFileOutput() throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        cipher.init(Cipher.ENCRYPT_MODE, MasterKeys.get(mMasterKeyAlias), new GCMParameterSpec(128, nonce));
        return new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                try {
                    byte[] encrypted = cipher.doFinal(toByteArray());
                    byte[] stored = Arrays.copyOf(nonce, NONCE_LENGTH + encrypted.length);
                    System.arraycopy(encrypted, 0, stored, NONCE_LENGTH, encrypted.length);
                    Files.write(mFile.toPath(), stored);
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    public enum FileEncryptionScheme {
        AES256_GCM_HKDF_4KB
    }

    public static final class Builder {
        private final File mFile;
        private final String mMasterKeyAlias;

        /**
         * The context and scheme are ignored here; the library uses them for its streaming
         * AES-GCM-HKDF format, which files from this stub do not follow.
         */
        public Builder(File file, Context context, String masterKeyAlias, FileEncryptionScheme fileEncryptionScheme) {
            mFile = file;
            mMasterKeyAlias = masterKeyAlias;
        }

        public EncryptedFile build() {
            return new EncryptedFile(mFile, mMasterKeyAlias);
        }
    }
}
