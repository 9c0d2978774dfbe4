/*
 * Wraps an AES-GCM key in the Android Keystore, named by an alias the caller gives. secretKey
 * fetches the key or creates it on first use. encrypt and decrypt turn strings into UTF-8 bytes
 * and Base64 NO_WRAP text, with the IV stored in front of the ciphertext. cipher gives out an
 * encrypt-mode cipher for biometric prompts. Each helper is stateless and loads the keystore
 * afresh. The key is created with the authRequired value of the first caller, and later calls
 * reuse it whatever flag they pass.
 */
package com.jaltenia.moneyproandroid.datamanager.biometrics

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class MPCrypto {

    internal companion object {
        private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        private const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        /**
         * Resolves to "AES/GCM/NoPadding".
         */
        private const val TRANSFORMATION =
            ENCRYPTION_ALGORITHM + "/" +
                    ENCRYPTION_BLOCK_MODE + "/" +
                    ENCRYPTION_PADDING
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"

        /**
         * Serves both as the AES key length and, on decrypt, as the GCM tag length in bits.
         */
        private const val KEY_SIZE: Int = 128
        /**
         * NO_WRAP keeps the Base64 text on one line, and decrypt must decode with the same flag.
         */
        private const val BASE64_FLAG = Base64.NO_WRAP

        fun cipher(
            alias: String,
            authRequired: Boolean,
            logger: ILogger,
        ): Cipher? {
            // needRetry = true allows one regeneration if the key has been permanently
            // invalidated.
            return getInitializedCipherForEncryption(
                needRetry = true,
                alias = alias,
                authRequired = authRequired,
                logger = logger
            )
        }

        fun encrypt(
            stringToEncrypt: String,
            alias: String,
            authRequired: Boolean,
            logger: ILogger,
        ): String? {
            return try {
                // Both encrypt and decrypt use UTF-8, so a round trip gives back the same string.
                val data = stringToEncrypt.toByteArray(StandardCharsets.UTF_8)
                val encryptedData = encryptBytes(
                    bytesToEncrypt = data,
                    alias = alias,
                    authRequired = authRequired,
                    logger = logger
                )
                // The result is Base64 of the IV followed by the ciphertext and tag.
                Base64.encodeToString(encryptedData, BASE64_FLAG)
            } catch (ex: Exception) {
                logger.exception("MPCrypto.Encrypt", ex)
                null
            }
        }

        fun decrypt(
            encryptedString: String,
            alias: String,
            authRequired: Boolean,
            logger: ILogger,
        ): String? {
            return try {
                // Bad Base64 throws here, and the catch below turns it into null.
                val encryptedBytes = Base64.decode(encryptedString, BASE64_FLAG)
                if (encryptedBytes.size < 12)
                    logger.d(tag(),"DEBUG: " + encryptedString)
                val data = decryptBytes(
                    bytesToDecrypt = encryptedBytes,
                    alias = alias,
                    authRequired = authRequired,
                    logger = logger
                )
                String(data, StandardCharsets.UTF_8)
            } catch (ex: Exception) {
                logger.exception(tag(), ex)
                null
            }
        }

        private fun encryptBytes(
            bytesToEncrypt: ByteArray,
            alias: String,
            authRequired: Boolean,
            logger: ILogger
        ): ByteArray {
            // Init without an IV lets the provider create a fresh IV, which is then read back
            // through cipher.iv.
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val secretKey = secretKey(
                alias = alias,
                authRequired = authRequired,
                logger = logger
            )
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val bytes = cipher.doFinal(bytesToEncrypt)
            // For example, a 12-byte IV and a 5-byte plaintext with a 16-byte tag give 12 + 21 =
            // 33 bytes.
            val result =
                ByteArray(cipher.iv.size + bytes.size)                         // Create byte array to hold both
            System.arraycopy(
                cipher.iv,
                0,
                result,
                0,
                cipher.iv.size
            )               // copy initialization vector and
            System.arraycopy(bytes, 0, result, cipher.iv.size, bytes.size)     // the cipher
            return result
        }

        private fun decryptBytes(
            bytesToDecrypt: ByteArray,
            alias: String,
            authRequired: Boolean,
            logger: ILogger
        ): ByteArray {
            if (bytesToDecrypt.size < 12) {
                logger.d(tag(), "ERROR: incorrect bytes in decrypt")
                return bytesToDecrypt
            }
            // The first 12 bytes are taken as the IV that encryptBytes wrote. The rest is
            // ciphertext plus tag.
            val iv = bytesToDecrypt.copyOfRange(0, 12)
            val bytes = bytesToDecrypt.copyOfRange(12, bytesToDecrypt.size)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val secretKey = secretKey(
                alias = alias,
                authRequired = authRequired,
                logger = logger
            )
            // GCM checks the tag in doFinal. Data that was changed or encrypted with another key
            // throws, and decrypt catches that and returns null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(KEY_SIZE, iv))
            return cipher.doFinal(bytes)
        }

        private fun secretKey(
            alias: String,
            authRequired: Boolean,
            logger: ILogger,
        ): SecretKey? {
            val keyStore = keyStore()
            // An existing key is returned as it is, whatever authRequired is now.
            keyStore.getKey(alias, null)?.let { return it as SecretKey }
            val keyGenerator =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            // The block mode and padding here must match TRANSFORMATION, or cipher.init rejects
            // the key.
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(ENCRYPTION_BLOCK_MODE)
                    .setEncryptionPaddings(ENCRYPTION_PADDING)
                    .setUserAuthenticationRequired(authRequired)
                    .setKeySize(KEY_SIZE)
                    .build()
            )
            try {
                // A failure is logged and becomes null. encryptBytes and decryptBytes then pass
                // null to cipher.init, which throws into the public wrappers' catch.
                return keyGenerator.generateKey()
            } catch (e: Exception) {
                logger.d(tag(),"ERROR: generateKey exception")
                logger.exception(tag(),e)
            }
            return null
        }

        private fun keyStore(): KeyStore {
            // An AndroidKeyStore instance must be loaded before getKey or deleteEntry can be used.
            return KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                load(null)
            }
        }

        private fun getInitializedCipherForEncryption(
            needRetry: Boolean,
            alias: String,
            authRequired: Boolean,
            logger: ILogger
        ): Cipher? {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // A missing key returns null at once, with no retry.
            val secretKey = secretKey(
                alias = alias,
                authRequired = authRequired,
                logger = logger
            ) ?: return null
            return try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                cipher
            } catch (e: KeyPermanentlyInvalidatedException) {
                logger.d(tag(), "WARNING! KeyPermanentlyInvalidatedException in cipher.init(...)")
                val keyStore = keyStore()
                // Deleting the entry lets the retried call's secretKey create a new key under the
                // same alias. Data encrypted with the old key can no longer be decrypted.
                keyStore.deleteEntry(alias)
                // The recursive call passes needRetry = false, so a key that is invalid again
                // right after being created gives null instead of looping.
                if (needRetry) {
                    getInitializedCipherForEncryption(
                        needRetry = false,
                        alias = alias,
                        authRequired = authRequired,
                        logger = logger
                    )
                } else {
                    logger.d(tag(),"ERROR: KeyPermanentlyInvalidatedException")
                    null
                }
            }
        }
    }
}
