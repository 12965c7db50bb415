/*
 * Extracts a zip entry by entry. zip4j's ZipFile supplies the central-directory headers. For each
 * file, open() reads the local header to find where the data starts, then stacks a length-limited
 * stream, ZipCrypto decryption and inflation as the header requires. extractAll copies the result
 * to disk while checking a CRC32.
 */
package net.lingala.zip4j.io.inputstream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.util.InternalZipConstants;

/**
 * Extracts a zip's entries, decrypting ZipCrypto entries through NonceCryptor.
 */
public class ZipArchiveReader {
    private static final int BUFFER_SIZE = 8192;
    /**
     * This is the fixed part of a local file header; the file name and extra-field lengths sit at
     * offsets 26 and 28.
     */
    private static final int LOCAL_HEADER_SIZE = 30;

    private final File zip;
    private final char[] password;

    /**
     * password may be null for an archive without encrypted entries.
     */
    public ZipArchiveReader(File zip, char[] password) {
        this.zip = zip;
        this.password = password;
    }

    /**
     * Writes every entry under targetDir, making folders as the entries name them. A file whose
     * entry fails (wrong password, bad data, CRC mismatch) is removed and the IOException thrown.
     */
    public void extractAll(File targetDir) throws IOException {
        for (FileHeader header : new ZipFile(zip).getFileHeaders()) {
            File out = new File(targetDir, header.getFileName());
            if (header.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // Parent folders are made for every file, since an archive need not hold a directory
            // entry for each folder a name implies.
            out.getParentFile().mkdirs();
            // open() runs before out is created, so an entry that open() refuses, such as AES,
            // leaves no file behind.
            try (InputStream in = open(header); OutputStream os = new FileOutputStream(out)) {
                CRC32 crc = new CRC32();
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    crc.update(buffer, 0, n);
                    os.write(buffer, 0, n);
                }
                if (crc.getValue() != header.getCrc()) {
                    throw new IOException("CRC mismatch in " + header.getFileName());
                }
            } catch (IOException e) {
                out.delete();
                throw e;
            }
        }
    }

    private InputStream open(FileHeader header) throws IOException {
        RandomAccessFile file = new RandomAccessFile(zip, "r");
        try {
            byte[] local = new byte[LOCAL_HEADER_SIZE];
            file.seek(header.getOffsetLocalHeader());
            file.readFully(local);
            // These are little-endian 16-bit values: bytes 44 and 1 give 44 | 1 << 8 = 300, and &
            // 0xff stops a byte such as 0x80 from sign-extending to a negative int.
            int nameLength = (local[26] & 0xff) | (local[27] & 0xff) << 8;
            int extraLength = (local[28] & 0xff) | (local[29] & 0xff) << 8;
            // Data begins after the 30 fixed bytes, the name and the extra field: a header at
            // offset 0 with the 5-byte name a.txt and no extra field gives 35.
            file.seek(header.getOffsetLocalHeader() + LOCAL_HEADER_SIZE + nameLength + extraLength);
            InputStream raw = Channels.newInputStream(file.getChannel());
            InputStream in;
            if (header.isEncrypted()) {
                if (header.getEncryptionMethod() != EncryptionMethod.ZIP_STANDARD) {
                    throw new IOException("Unsupported encryption " + header.getEncryptionMethod() + " in " + header.getFileName());
                }
                // NonceCryptor reads the encryption header past the entry stream's count, so the
                // stream is limited to the data after it.
                ZipEntryInputStream entry = new ZipEntryInputStream(raw, header.getCompressedSize() - InternalZipConstants.STD_DEC_HDR_SIZE);
                LocalFileHeader localFileHeader = new LocalFileHeader();
                localFileHeader.setCrc(header.getCrc());
                localFileHeader.setLastModifiedTime(header.getLastModifiedTime());
                localFileHeader.setCompressionMethod(header.getCompressionMethod());
                in = new NonceCryptor(entry, localFileHeader, password, BUFFER_SIZE, true);
            } else {
                in = new ZipEntryInputStream(raw, header.getCompressedSize());
            }
            // Inflation wraps decryption because zip encrypts after compressing; Inflater(true)
            // expects raw deflate data with no zlib header.
            if (header.getCompressionMethod() == CompressionMethod.DEFLATE) {
                in = new InflaterInputStream(in, new Inflater(true), BUFFER_SIZE);
            }
            return in;
        } catch (IOException e) {
            file.close();
            throw e;
        }
    }
}
