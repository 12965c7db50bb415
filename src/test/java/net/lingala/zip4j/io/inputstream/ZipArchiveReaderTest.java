/*
 * Builds one-entry zips with zip4j's writer in a temporary folder and extracts them with
 * ZipArchiveReader. An unencrypted entry under nested folders must come out with a null password,
 * and an AES entry must be refused with no file left behind.
 */
package net.lingala.zip4j.io.inputstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The encrypted (ZipCrypto) path and a wrong password are tested through OpenAPI.rhinoceros.
 */
public class ZipArchiveReaderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File zipOf(String entryName, ZipParameters params, char[] password) throws IOException {
        File source = temp.newFile();
        Files.write(source.toPath(), "plain text plain text".getBytes(StandardCharsets.UTF_8));
        params.setFileNameInZip(entryName);
        // Slashes become underscores, so deep/folder/plain.txt gives deep_folder_plain.txt.zip,
        // and each entry name gets its own zip.
        File zip = new File(temp.getRoot(), entryName.replace('/', '_') + ".zip");
        new ZipFile(zip, password).addFile(source, params);
        return zip;
    }

    @Test
    public void unencryptedEntriesNeedNoPasswordAndAesIsRefused() throws IOException {
        File out = temp.newFolder("out");
        // The nested name checks that extractAll creates the folders the name implies.
        new ZipArchiveReader(zipOf("deep/folder/plain.txt", new ZipParameters(), null), null).extractAll(out);
        assertEquals("plain text plain text",
                new String(Files.readAllBytes(new File(out, "deep/folder/plain.txt").toPath()), StandardCharsets.UTF_8));

        ZipParameters aes = new ZipParameters();
        aes.setEncryptFiles(true);
        aes.setEncryptionMethod(EncryptionMethod.AES);
        File aesZip = zipOf("aes.txt", aes, "pw".toCharArray());
        try {
            new ZipArchiveReader(aesZip, "pw".toCharArray()).extractAll(out);
            fail();
        } catch (IOException expected) {
            // The message names the encryption method as open() builds it, so a rejected AES entry
            // can be told apart from other IOExceptions.
            assertTrue(expected.getMessage().startsWith("Unsupported encryption AES"));
        }
        // open() throws before the output stream exists, so no empty aes.txt is created.
        assertFalse(new File(out, "aes.txt").exists());
    }
}
