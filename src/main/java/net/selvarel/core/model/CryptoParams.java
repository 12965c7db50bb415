package net.selvarel.core.model;

/**
 * The checks that a ZipCrypto header is verified against: the entry's CRC-32 and its DOS
 * last-modified time.
 */
public class CryptoParams {
    private final long primaryCheck;
    private final long secondaryCheck;

    public CryptoParams(long crc, long lastModifiedTime) {
        this.primaryCheck = crc;
        this.secondaryCheck = lastModifiedTime;
    }

    public long getPrimaryCheck() {
        return primaryCheck;
    }

    public long getSecondaryCheck() {
        return secondaryCheck;
    }
}
