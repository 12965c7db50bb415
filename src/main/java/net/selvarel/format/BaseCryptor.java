package net.selvarel.format;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import net.selvarel.core.cipher.Cryptor;
import net.selvarel.core.model.CryptoParams;

/**
 * An entry's bytes, decrypted by the Cryptor that the subclass creates.
 */
abstract class BaseCryptor extends InputStream {
    private final CipherSpec cipherSpec;
    private final byte[] buffer;
    private final Cryptor cryptor;

    BaseCryptor(CipherSpec cipherSpec, CryptoParams cryptoParams, char[] password, int bufferSize, boolean passwordFlag)
            throws IOException {
        // Kept before createCryptor runs, since a subclass may read its header there.
        this.cipherSpec = cipherSpec;
        this.buffer = new byte[bufferSize];
        this.cryptor = createCryptor(cryptoParams, password, passwordFlag);
    }

    protected abstract Cryptor createCryptor(CryptoParams cryptoParams, char[] password, boolean passwordFlag)
            throws IOException;

    /**
     * Fills the array with undecrypted bytes.
     */
    protected void readRawBytes(byte[] bytes) throws IOException {
        int read = 0;
        while (read < bytes.length) {
            int n = cipherSpec.read(bytes, read, bytes.length - read);
            if (n == -1) {
                throw new EOFException("Entry ends inside its header");
            }
            read += n;
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = cipherSpec.read(buffer, 0, Math.min(len, buffer.length));
        if (n > 0) {
            cryptor.decryptData(buffer, 0, n);
            System.arraycopy(buffer, 0, b, off, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        cipherSpec.close();
    }
}
