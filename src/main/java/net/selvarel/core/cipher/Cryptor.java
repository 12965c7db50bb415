package net.selvarel.core.cipher;

import net.lingala.zip4j.crypto.Decrypter;

/**
 * Decrypts an entry's bytes in place, as BaseCryptor reads them.
 */
public interface Cryptor extends Decrypter {
}
