package net.lingala.zip4j.io.inputstream;

import java.io.IOException;

import net.lingala.zip4j.crypto.Decrypter;
import net.lingala.zip4j.crypto.StandardDecrypter;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.util.InternalZipConstants;

class NonceCryptor extends CipherInputStream<Decrypter> {
    public NonceCryptor(ZipEntryInputStream zipEntryInputStream, LocalFileHeader localFileHeader, char[] password, int bufferSize, boolean useUtf8ForPassword)
            throws IOException {
        super(zipEntryInputStream, localFileHeader, password, bufferSize, useUtf8ForPassword);
    }

    private byte[] readEncryptionHeader()
            throws IOException {
        // The encryption header is fixed at 12 bytes. Each call fills a new array, so every
        // decrypter built here gets its own header.
        byte[] header = new byte[InternalZipConstants.STD_DEC_HDR_SIZE];
        this.readRaw(header);
        return header;
    }

    protected StandardDecrypter createStandardDecrypter(LocalFileHeader localFileHeader, char[] password, boolean useUtf8ForPassword)
            throws IOException {
        // readEncryptionHeader runs while the arguments are evaluated, before the
        // StandardDecrypter constructor starts.
        return new StandardDecrypter(password, localFileHeader.getCrc(), localFileHeader.getLastModifiedTime(), readEncryptionHeader(), useUtf8ForPassword);
    }

    @Override
    protected Decrypter initializeDecrypter(LocalFileHeader localFileHeader, char[] password, boolean useUtf8ForPassword)
            throws IOException {
        return createStandardDecrypter(localFileHeader, password, useUtf8ForPassword);
    }
}
