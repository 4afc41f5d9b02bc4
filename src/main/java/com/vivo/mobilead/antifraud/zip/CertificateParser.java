/*
 * Locates an APK's signing block from the ZIP end-of-central-directory record and extracts the v2
 * signature value, then parses the signers' X.509 certificate chains from it. getSigningInfo must
 * run first, since its SigningInfo feeds getCertificates. All sizes are little-endian, and nested
 * parts are read as length-prefixed slices. Any malformed size or missing magic ends in an
 * IOException.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** Reads the signers' certificates from an APK's v2 signing block (found in front of the ZIP central directory). */
public class CertificateParser {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int V2_BLOCK_ID = 0x7109871a;

    public static class SigningInfo {
        final ByteBuffer signatureBlock;

        SigningInfo(ByteBuffer signatureBlock) {
            this.signatureBlock = signatureBlock;
        }
    }

    public static class Result {
        public final X509Certificate[][] certificates;

        Result(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    public static SigningInfo getSigningInfo(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEndOfCentralDirectory.findEocd(apk);
        if (eocd == null) {
            throw new IOException("not a ZIP file");
        }
        long cdOffset = ZipEndOfCentralDirectory.getCentralDirectoryOffset(eocd.first);
        // The block needs at least the 24-byte footer plus its 8-byte leading size, so a smaller
        // offset cannot hold one.
        if (cdOffset < 32) {
            throw new IOException("no APK signing block");
        }
        // The footer just before the central directory is an 8-byte block size followed by 16
        // bytes of magic.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - 24);
        apk.readFully(footer.array());
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no APK signing block");
        }
        long blockSize = footer.getLong(0);
        // The size counts everything after the leading size field, including the footer. Reading
        // blockSize - 16 bytes from cdOffset - blockSize yields the pairs plus the footer's size
        // copy. For example, a size of 1000 reads 984 bytes: 976 bytes of pairs and 8 trailing
        // bytes.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("bad APK signing block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) blockSize - 16).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - blockSize);
        apk.readFully(block.array());
        // Each pair is an 8-byte length followed by a 4-byte id and a value, with the length
        // covering both the id and the value. Requiring 12 bytes keeps the trailing 8-byte size
        // copy from being read as a pair.
        while (block.remaining() >= 12) {
            long pairLength = block.getLong();
            int start = block.position();
            int id = block.getInt();
            if (id == V2_BLOCK_ID) {
                ByteBuffer value = block.slice().order(ByteOrder.LITTLE_ENDIAN);
                // The value's length is the pair length minus the 4-byte id.
                value.limit((int) pairLength - 4);
                return new SigningInfo(value);
            }
            // Moves past the id and value to the next pair's length field.
            block.position(start + (int) pairLength);
        }
        throw new IOException("no v2 signature in the APK signing block");
    }

    /**
     * The v2 value is a length-prefixed list of signers. Each signer starts with its
     * length-prefixed signed data, which holds the digests and then the certificate list, and each
     * certificate is a length-prefixed DER encoding.
     */
    public static Result getCertificates(RandomAccessFile apk, SigningInfo info) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Working on a duplicate leaves the stored buffer's position alone, so the same
            // SigningInfo can be parsed again.
            ByteBuffer signers = prefixed(info.signatureBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN));
            List<X509Certificate[]> all = new ArrayList<>();
            while (signers.hasRemaining()) {
                ByteBuffer signedData = prefixed(prefixed(signers));
                prefixed(signedData); // digests
                ByteBuffer certs = prefixed(signedData);
                List<X509Certificate> list = new ArrayList<>();
                while (certs.hasRemaining()) {
                    ByteBuffer der = prefixed(certs);
                    byte[] bytes = new byte[der.remaining()];
                    der.get(bytes);
                    list.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
                }
                all.add(list.toArray(new X509Certificate[0]));
            }
            return new Result(all.toArray(new X509Certificate[0][]));
        } catch (BufferUnderflowException | java.security.cert.CertificateException e) {
            throw new IOException("bad v2 signature block", e);
        }
    }

    /** The next length-prefixed (uint32) part of the buffer; the buffer moves past it. */
    private static ByteBuffer prefixed(ByteBuffer source) throws IOException {
        // A length of 2^31 or more reads as negative and is rejected. For a length of 5, the part
        // holds the next 5 bytes, and the source moves past the 4-byte prefix and those 5 bytes.
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("bad length " + length);
        }
        ByteBuffer part = source.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(length);
        source.position(source.position() + length);
        return part;
    }
}
