package net.selvarel.format;

import java.io.IOException;

import net.selvarel.core.cipher.Cryptor;
import net.selvarel.core.cipher.StreamCryptor;
import net.selvarel.core.model.CryptoParams;

class NonceCryptor extends BaseCryptor {
    public NonceCryptor(CipherSpec cipherSpec, CryptoParams cryptoParams, char[] password, int bufferSize, boolean passwordFlag)
            throws IOException {
        super(cipherSpec, cryptoParams, password, bufferSize, passwordFlag);
    }

    private byte[] generateNonce()
            throws IOException {
        // Nonce length is fixed at 12 bytes. Each call fills a new array, so every cryptor built
        // here gets its own nonce.
        byte[] nonce = new byte[12];
        this.readRawBytes(nonce);
        return nonce;
    }

    protected StreamCryptor createNonceCryptor(CryptoParams cryptoParams, char[] password, boolean passwordFlag)
            throws IOException {
        // generateNonce runs while the arguments are evaluated, before the StreamCryptor
        // constructor starts.
        return new StreamCryptor(password, cryptoParams.getPrimaryCheck(), cryptoParams.getSecondaryCheck(), generateNonce(), passwordFlag);
    }

    @Override
    protected Cryptor createCryptor(CryptoParams cryptoParams, char[] password, boolean passwordFlag)
            throws IOException {
        return createNonceCryptor(cryptoParams, password, passwordFlag);
    }
}
