/*
 * Stand-in for ExoPlayer's AesCipherDataSource: decrypts what the upstream source reads (AES/CTR,
 * nonce from the DataSpec's cache key, counter from its absolute position in the resource), the
 * counterpart of AesCipherDataSink with the same key.
 */
package com.google.android.exoplayer2.upstream.crypto;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import javax.crypto.Cipher;

public final class AesCipherDataSource implements DataSource {

    private final byte[] secretKey;
    private final DataSource upstream;
    private AesFlushingCipher cipher;

    public AesCipherDataSource(byte[] secretKey, DataSource upstream) {
        this.secretKey = secretKey;
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        cipher = new AesFlushingCipher(Cipher.DECRYPT_MODE, secretKey,
                CryptoUtil.getFNV64Hash(dataSpec.key), dataSpec.absoluteStreamPosition);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = upstream.read(buffer, offset, readLength);
        if (read != C.RESULT_END_OF_INPUT) {
            cipher.update(buffer, offset, read, buffer, offset);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        cipher = null;
        upstream.close();
    }
}
