/*
 * Stand-in for ExoPlayer's AesCipherDataSink: encrypts what is written (AES/CTR, nonce from the
 * DataSpec's cache key, counter from its absolute position in the resource) into the scratch
 * buffer and writes that to the wrapped sink; the caller's buffer is left as it was.
 */
package com.google.android.exoplayer2.upstream.crypto;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import javax.crypto.Cipher;

public final class AesCipherDataSink implements DataSink {

    private final byte[] secretKey;
    private final DataSink wrappedDataSink;
    private final byte[] scratch;
    private AesFlushingCipher cipher;

    public AesCipherDataSink(byte[] secretKey, DataSink wrappedDataSink, byte[] scratch) {
        this.secretKey = secretKey;
        this.wrappedDataSink = wrappedDataSink;
        this.scratch = scratch;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        wrappedDataSink.open(dataSpec);
        cipher = new AesFlushingCipher(Cipher.ENCRYPT_MODE, secretKey,
                CryptoUtil.getFNV64Hash(dataSpec.key), dataSpec.absoluteStreamPosition);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        for (int done = 0; done < length; ) {
            int count = Math.min(length - done, scratch.length);
            cipher.update(buffer, offset + done, count, scratch, 0);
            wrappedDataSink.write(scratch, 0, count);
            done += count;
        }
    }

    @Override
    public void close() throws IOException {
        cipher = null;
        wrappedDataSink.close();
    }
}
