/*
 * Exposes an AWS SDK credentials provider to the sync authentication code.
 */
package sync.logic.auth

import com.amazonaws.auth.AWSCredentialsProvider

interface ICredentialProvider {

    fun getCredentialProvider(): AWSCredentialsProvider
}
