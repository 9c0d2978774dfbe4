/*
 * Snapshot of AR placement: the chosen plane, its anchor and node, and a lock flag, defaulting to
 * empty and unlocked.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import com.google.ar.core.Anchor
import com.google.ar.core.Plane
import com.google.ar.sceneform.AnchorNode

data class PlaneLockState(
    val plane: Plane? = null,
    val anchor: Anchor? = null,
    val anchorNode: AnchorNode? = null,
    val isLocked: Boolean = false,
)
