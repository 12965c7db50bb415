package net.selvarel.core.cipher;

import net.lingala.zip4j.crypto.StandardDecrypter;
import net.lingala.zip4j.exception.ZipException;

/**
 * ZipCrypto decryption of one entry. The 12-byte header is checked against the password when it
 * is built; a wrong password throws ZipException.
 */
public class StreamCryptor extends StandardDecrypter implements Cryptor {
    public StreamCryptor(char[] password, long crc, long lastModifiedTime, byte[] header, boolean useUtf8ForPassword)
            throws ZipException {
        super(password, crc, lastModifiedTime, header, useUtf8ForPassword);
    }
}
