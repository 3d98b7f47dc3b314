/*
 * Stand-in for ExoPlayer's AesFlushingCipher: AES in CTR mode over a resource,
 * positioned at a byte offset. The counter block is the nonce (8 bytes) followed by the 16-byte
 * block index of the offset, so any range of a resource can be encrypted or decrypted on its own.
 */
package com.google.android.exoplayer2.upstream.crypto;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesFlushingCipher {

    private final Cipher cipher;

    AesFlushingCipher(int mode, byte[] secretKey, long nonce, long offset) {
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            byte[] counter = ByteBuffer.allocate(16).putLong(nonce).putLong(offset / 16).array();
            cipher.init(mode, new SecretKeySpec(secretKey, "AES"), new IvParameterSpec(counter));
            cipher.update(new byte[(int) (offset % 16)]);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void update(byte[] in, int inOffset, int length, byte[] out, int outOffset) {
        try {
            cipher.update(in, inOffset, length, out, outOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
