/*
 * Reads sync profile records and turns them into MPSharedProfile objects for callers that need
 * shared profiles, own profiles or a single profile, and passes on the shared-profiles update
 * flow. Every read goes back to syncDatabase, skips records marked SyncActionDelete, attaches each
 * profile's share entries and puts the owner at the front of the sharer list. Nothing is cached,
 * so each property read rebuilds its list.
 */
package sync.logic.db

import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.SharedFlow

import sync.logic.MPSharedProfile
import sync.logic.MPSyncItem
import sync.logic.auth.IAWSSignInInfoProvider

@Singleton
class MPSyncProfilesDatabase @Inject constructor(
    logger: ILogger,
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val syncDatabase: MPSyncDatabase,
    private val factoryAccount: MPAccount.Factory,
) : IAWSProfilesProvider, IProfilesUpdateProvider {

    init {
        logger.d("MPSyncProfilesDatabase", "{init}")
    }

    /**
     * Recomputed on every access; true keeps only records whose isShared is true.
     */
    override val sharedProfiles: List<MPSharedProfile>
        get() = fetchProfilesFromDatabase(true)

    override val ownProfiles: List<MPSharedProfile>
        get() = fetchProfilesFromDatabase(false)

    override val sharedProfilesFlow: SharedFlow<Unit>
        get() = syncDatabase.sharedProfilesFlow

    /**
     * Keyed by record primary key. A null isShared takes all non-deleted profiles, and for
     * duplicate keys associateBy keeps the last profile.
     */
    fun getProfilesMap(isShared: Boolean? = null): Map<String, MPSharedProfile> = fetchProfilesFromDatabase(isShared).associateBy { it.primaryKey }

    private fun fetchProfilesFromDatabase(isShared: Boolean?): List<MPSharedProfile> {
        val syncRecords: Iterable<MPSyncProfileRecord> = syncDatabase.profiles().filter { it.syncAction != MPSyncItem.SyncActionDelete }

        return syncRecords.filter {
            if (isShared != null) {
                return@filter it.isShared == isShared
            }
            true
        }.mapNotNull {
            // createSharedProfile may return null, and mapNotNull drops those. The owner is
            // inserted at index 0 after sorting, so it stays first.
            MPSharedProfile.createSharedProfile(it, syncDatabase.getSharedsForProfile(it.primaryKey), factoryAccount)?.apply {
                sortSharersByName()
                // Own profiles get no owner entry here, unlike in getProfile.
                if (it.isShared) {
                    val user = syncDatabase.getUser(it.ownerUserID)
                    user?.apply {
                        accountSharers.add(0, this.asOwnerUser())
                    }
                }
            }
        }
    }

    fun getProfile(primaryKey: String): MPSharedProfile? {
        val syncRecords: Iterable<MPSyncProfileRecord> = syncDatabase.profiles().filter { it.syncAction != MPSyncItem.SyncActionDelete }
        // The key match ignores case, and the first matching record wins.
        val profileRecord = syncRecords.firstOrNull { it.primaryKey.equals(primaryKey, true) }
        profileRecord?.apply {
            val profile = MPSharedProfile.createSharedProfile(profileRecord, syncDatabase.getSharedsForProfile(profileRecord.primaryKey), factoryAccount)
            if (profileRecord.isShared) {
                profile?.apply {
                    sortSharersByName()
                    val syncUser = syncDatabase.getUser(profileRecord.ownerUserID)
                    syncUser?.apply {
                        accountSharers.add(0, this.asOwnerUser())
                    }
                }
            } else {
                // For own profiles, sharers are sorted and the signed-in user is put first as
                // owner only when there are sharers. Without sharers the profile is returned as
                // built.
                if (profile != null) {
                    if (profile.accountSharers.isEmpty()) {
                        return profile
                    } else {
                        profile.sortSharersByName()
                        signInInfoProvider.currentUser?.apply {
                            profile.accountSharers.add(0, this.asOwnerUser())
                        }
                    }
                }
            }
            return profile
        }
        return null
    }

    /**
     * Arguments go to removeSharedsForID in the order profile key, then user ID. The !! operator
     * throws NullPointerException if either is null.
     */
    fun removeProfileShareds(userID: String?, profilePrimaryKey: String?) = syncDatabase.removeSharedsForID(profilePrimaryKey!!, userID!!)
}
