/*
 * Contract for reading sync profiles, split into shared and own lists.
 */
package sync.logic.db

import sync.logic.MPSharedProfile

interface IAWSProfilesProvider {
    val sharedProfiles: List<MPSharedProfile>
    val ownProfiles: List<MPSharedProfile>
}
