/*
 * Draws a 3D bar chart of report data onto a detected horizontal surface using ARCore and
 * Sceneform, hosted in Jetpack Compose. ARReportView places an ArSceneView through ARSurface,
 * which passes every scene update to one frame callback. Until a plane is locked, that callback
 * runs trackPlane: it picks an upward-facing plane, waits until the plane's outline stops
 * changing, then anchors near the bottom-centre of the screen. After the lock, the panel height is
 * worked out once, renderChartOnce builds bars and labels asynchronously under a root node, and on
 * later frames updateReportHeights grows the bars with a 1.2 s animation. The Compose state holds
 * the nodes, lock state and build flags; reloadSignal resets them all, and new reportData forces a
 * rebuild on the same plane.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.ar.core.Anchor
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Camera
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.Sun
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.DpToMetersViewSizer
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.ViewRenderable
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.util.concurrent.CompletableFuture
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Prefix for the println debug output throughout this file.
 */
const val TAG = "AR_DEBUG"

/**
 * Hit-tests points down the vertical centre line of the view and keeps the hit on the given plane
 * that is closest to the camera and lies inside the plane polygon. Returns null if the view has no
 * size yet or no sample qualifies. With a non-zero offset, the anchor is pushed away from the
 * camera along the plane.
 */
fun nearestCenterXAnchorOnPlane(
    frame: Frame,
    arSceneView: ArSceneView,
    plane: Plane,
    offsetMeters: Float = 0.0f
): Anchor? {
    val w = arSceneView.width
    val h = arSceneView.height
    if (w <= 0 || h <= 0) return null
    val centerX = w * 0.5f

    val cam = frame.camera
    val camPose = cam.pose
    val cx = camPose.tx(); val cy = camPose.ty(); val cz = camPose.tz()

    // Samples from 45% to 95% of the height in 5% steps, i.e. the lower half of the screen; for h
    // = 2000 that is y = 900, 1000 … 1900.
    val ys = FloatArray(11) { i -> h * (0.45f + (i / 10f) * 0.50f) }

    var bestHit: HitResult? = null
    var bestDist = Float.MAX_VALUE

    fun distToCam(pose: Pose): Float {
        val dx = pose.tx() - cx
        val dy = pose.ty() - cy
        val dz = pose.tz() - cz
        return sqrt(dx * dx + dy * dy + dz * dz)
    }

    for (y in ys) {
        val hits = frame.hitTest(centerX, y)
        for (hr in hits) {
            // Hits on other trackables or other planes are skipped, as are hits outside the
            // polygon, which can land on the plane's infinite extension.
            val p = hr.trackable as? Plane ?: continue
            if (p != plane) continue
            if (!p.isPoseInPolygon(hr.hitPose)) continue
            val d = distToCam(hr.hitPose)
            // Strict less-than keeps the earlier (higher on screen) sample when two distances tie.
            if (d < bestDist) {
                bestDist = d
                bestHit = hr
            }
        }
    }

    val hr = bestHit ?: return null

    val basePose0 = hr.hitPose
    if (offsetMeters == 0.0f) {
        return hr.createAnchor()
    }

    val bcx = basePose0.tx()
    val bcy = basePose0.ty()
    val bcz = basePose0.tz()

    // --- Plane normal (plane local Y axis in world space) ---
    val pmat = plane.centerPose.getTransformedAxis(1, 1f)
    val normal = Vector3(pmat[0], pmat[1], pmat[2]).normalized()

    // --- Camera -> hit direction projected onto the plane ---
    val v = Vector3(bcx - cx, bcy - cy, bcz - cz)
    // Subtracting the normal component leaves the horizontal part of camera→hit, so the offset
    // slides along the surface. If the camera is straight above the hit, that part is near zero
    // and the plain hit anchor is used.
    val rem = Vector3.subtract(v, normal.scaled(Vector3.dot(v, normal)))
    val len = rem.length()
    if (len < 1e-5f) return hr.createAnchor()
    val dir = rem.scaled(1f / len)

    // Move the anchor along that direction, halving the offset until it lands inside the polygon
    var amount: Float = offsetMeters
    // A positive offset moves away from the camera. For 0.25 m the tries are 0.25, 0.125, 0.0625,
    // 0.03125, 0.015625 and 0.0078125; the next value, 0.0039, is below 5 mm, so after at most six
    // tries it falls back to the hit anchor.
    while (abs(amount) >= 0.005f) {
        val target = Vector3(dir.x * amount + bcx, dir.y * amount + bcy, dir.z * amount + bcz)
        // makeTranslation has identity rotation, so this anchor takes none of the hit pose's
        // orientation.
        val pose = Pose.makeTranslation(target.x, target.y, target.z)
        if (plane.isPoseInPolygon(pose)) return plane.createAnchor(pose)
        amount *= 0.5f
    }

    return hr.createAnchor()
}


/**
 * Casts rays through the horizontal screen centre at two height fractions (95% near the bottom, 5%
 * near the top). It meets them with the horizontal plane at the plane's centre height and returns
 * the ground distance between the two points. It returns 1 m if either ray misses, e.g. when the
 * top ray points above the horizon.
 */
private fun computeVisibleDepthOnPlaneMetersBounded(
    sceneView: SceneView,
    plane: Plane,
    bottomNdcY: Float = 0.95f,
    topNdcY: Float = 0.05f,
    hardMaxMeters: Float = 3.0f
): Float {
    val planeY = plane.centerPose.ty()

    val w = sceneView.width.toFloat().coerceAtLeast(1f)
    val h = sceneView.height.toFloat().coerceAtLeast(1f)
    val cx = w * 0.5f
    val cam = sceneView.scene.camera

    val rayBottom = cam.screenPointToRay(cx, h * bottomNdcY)
    val pBottom = intersectRayWithHorizontalPlane(rayBottom, planeY) ?: return 1f

    val rayTop = cam.screenPointToRay(cx, h * topNdcY)
    val pTop = intersectRayWithHorizontalPlane(rayTop, planeY) ?: return 1f

    val dx = pTop.x - pBottom.x
    val dz = pTop.z - pBottom.z
    val d = kotlin.math.sqrt(dx * dx + dz * dz)

    // Applied in order: at least 0.1 m, then at most twice the larger extent, then at most
    // hardMaxMeters. With d = 5, extents 0.8 × 1.2 and max 3, the result is min(5, 2.4, 3) = 2.4.
    return d.coerceAtLeast(0.1f)
        .coerceAtMost(max(plane.extentX, plane.extentZ) * 2f)
        .coerceAtMost(hardMaxMeters)
}

/**
 * Solves o.y + t·dir.y = planeY. Returns null for a ray almost parallel to the plane or an
 * intersection at or behind the ray origin.
 */
private fun intersectRayWithHorizontalPlane(ray: Ray, planeY: Float): Vector3? {
    val o = ray.origin
    val dir = ray.direction
    if (kotlin.math.abs(dir.y) < 1e-6f) return null
    val t = (planeY - o.y) / dir.y
    if (t <= 0f) return null
    return Vector3(o.x + dir.x * t, planeY, o.z + dir.z * t)
}

/**
 * Builds a coloured FrameLayout holding a centred TextView, turns it into a ViewRenderable and
 * places it with makeFlatTextPlateNode. The function returns at once, and the node appears only
 * when the renderable future completes; onNodeCreated reports it then.
 */
private fun makeFlatTextPlate(
    context: Context,
    parent: Node,
    text: String,
    textSizeSp: Float = 11f,
    dpPerMeter: Int = 1000,
    x: Float,
    y: Float,
    z: Float,
    widthM: Float,
    heightM: Float = 0.04f,
    bgColor: Int,
    textColor: Int,
    isVertical: Boolean = false,
    onNodeCreated: ((Node) -> Unit)? = null
) {
    val density = context.resources.displayMetrics.density
    // Meters are turned into pixels via dp so that DpToMetersViewSizer, using the same dpPerMeter,
    // maps the view back to widthM × heightM; 0.04 m at 1000 dp/m and density 2.75 gives 40 dp =
    // 110 px.
    val wPx = (widthM * dpPerMeter * density).roundToInt()
    val hPx = (heightM * dpPerMeter * density).roundToInt()

    val container = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(wPx, hPx)
        background = GradientDrawable().apply { setColor(bgColor) }
    }

    val textView = TextView(context).apply {
        this.text = text
        setTextColor(textColor)
        this.textSize = textSizeSp
        gravity = Gravity.CENTER
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    container.addView(textView)

    // The returned future is not kept; if building completes exceptionally, no node is created and
    // onNodeCreated is not called.
    ViewRenderable.builder()
        .setView(context, container)
        .setSizer(DpToMetersViewSizer(dpPerMeter))
        .build()
        .thenApply { renderable ->
            makeFlatTextPlateNode(
                isVertical,
                z,
                heightM,
                x,
                parent,
                y,
                onNodeCreated,
                renderable
            )
        }
}

/**
 * Sets up and attaches the plate node. The −90° turn about X maps the view's up axis onto −Z,
 * lying it flat; the optional 90° yaw then maps that axis onto −X. multiply(yaw, base) applies
 * base first.
 */
private fun makeFlatTextPlateNode(
    isVertical: Boolean,
    z: Float,
    heightM: Float,
    x: Float,
    parent: Node,
    y: Float,
    onNodeCreated: ((Node) -> Unit)?,
    renderable: ViewRenderable
): Node {
    renderable.isShadowCaster = false
    renderable.isShadowReceiver = false

    // lay the plate flat on the plane, then turn it by 90° around Y for vertical labels
    val base = Quaternion.axisAngle(Vector3(1f, 0f, 0f), -90f)
    val yaw = Quaternion.axisAngle(Vector3(0f, 1f, 0f), if (isVertical) 90f else 0f)
    val rotation = Quaternion.multiply(yaw, base)

    // The half-height shift plus 2.5 mm runs along the axis the tilted plate's height now extends
    // into: +Z for flat plates, +X for vertical ones.
    val zPos = if (isVertical) z else z + heightM / 2f + 0.0025f
    val xPos = if (isVertical) x + heightM / 2f + 0.0025f else x

    // Same priority as the bar cubes built in renderChartOnce.
    renderable.renderPriority = 7

    val node = Node().apply {
        this.renderable = renderable
        this.setParent(parent)
        this.localRotation = rotation
        this.localPosition = Vector3(xPos, y, zPos)
    }
    // Invoked after parenting and positioning, so the receiver sees the final transform.
    onNodeCreated?.invoke(node)
    return node
}
/**
 * Hosts an ArSceneView bound to the session and calls onFrame with the view and its current
 * ArFrame, which may be null, on every scene update. It keeps the session's display geometry
 * matched to rotation and size, and resumes the view while it is in composition.
 */
@Composable
private fun ARSurface(
    modifier: Modifier = Modifier,
    session: Session,
    onFrame: ((ArSceneView, Frame?) -> Unit)? = null
) {
    val context = LocalContext.current

    // Keyed on session, so a new session gets a new view; the plane renderer is turned off so
    // detected planes are not drawn.
    val arSceneView = remember(session) {
        ArSceneView(context).also { view ->
            view.setupSession(session)
            view.planeRenderer.isEnabled = false
            view.planeRenderer.isVisible = false
        }
    }
    val config = LocalConfiguration.current
    // Re-runs on configuration changes such as rotation. Before layout the width may be 0, so the
    // measured size is tried; if both are zero the update is skipped and the layout listener below
    // supplies it later.
    LaunchedEffect(config) {
        val rotation = arSceneView.display?.rotation ?: Surface.ROTATION_0
        val w = if (arSceneView.width > 0) arSceneView.width else arSceneView.measuredWidth
        val h = if (arSceneView.height > 0) arSceneView.height else arSceneView.measuredHeight
        if (w > 0 && h > 0) session.setDisplayGeometry(rotation, w, h)
    }
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            val listener = Scene.OnUpdateListener {
                val frame = arSceneView.arFrame
                onFrame?.invoke(arSceneView, frame)
            }
            arSceneView.scene.addOnUpdateListener(listener)

            arSceneView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                val rot = v.display?.rotation ?: Surface.ROTATION_0
                val w = v.width
                val h = v.height
                if (w > 0 && h > 0) session.setDisplayGeometry(rot, w, h)
            }

            arSceneView
        },
        update = {},
        onRelease = { view ->
            println("$TAG: AndroidView onRelease")
            view.scene?.children?.toList()?.forEach { node ->
                if (node !is Camera && node !is Sun) {
                    node.setParent(null)
                }
            }
            view.pause()
            view.destroy()
        }
    )

    // Resumes the view when it enters composition. Disposal pauses and destroys it, as onRelease
    // also does.
    DisposableEffect(arSceneView) {
        arSceneView.resume()
        onDispose {
            arSceneView.pause()
            arSceneView.destroy()
        }
    }
}

/**
 * Composes the AR chart and drives it from the per-frame callback. It reports plane lock through
 * onPlaneState and rebuilds when reportData or reloadSignal changes.
 */
@Composable
fun ARReportView(
    modifier: Modifier = Modifier,
    session: Session,
    reportData: ARReportData,
    reloadSignal: Int,
    onPlaneState: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val chartColors = MaterialTheme.moneyProTheme.chartColors.toList()
    // Root node under the anchor holding every bar and label; detaching it removes the whole
    // chart.
    var chartRoot by remember { mutableStateOf<Node?>(null) }
    var planeState by remember { mutableStateOf(PlaneLockState()) }
    // Frame counter and last polygon size are carried between frames for trackPlane's stability
    // check.
    var stableFrames by remember { mutableIntStateOf(0) }
    var lastPolySize by remember { mutableIntStateOf(0) }
    // Bar nodes indexed [line][bar], filled by renderChartOnce and rescaled each frame by
    // updateReportHeights.
    var barNodes by remember { mutableStateOf<Array<Array<Node?>>?>(null) }
    // Null until worked out on the first frame after a lock; only a reload clears it.
    var panelHeightMeters by remember { mutableStateOf<Float?>(null) }
    var legendState by remember { mutableStateOf(reportData.legend) }
    var linesState by remember { mutableStateOf(reportData.lines) }
    var chartBuilt by remember { mutableStateOf(false) }
    var needsAnimation by remember { mutableStateOf(false) }
    // True while an asynchronous build is pending, so later frames do not start a second one; only
    // onFinished clears it.
    var chartRendering by remember { mutableStateOf(false) }
    var maxBarLegendNode by remember { mutableStateOf<Node?>(null) }
    // Materials keyed by ARGB colour; lines sharing a colour share one material. Cleared whenever
    // the chart is rebuilt.
    val matCache = remember { mutableMapOf<Int, Material>() }
    val lineLength = linesState.firstOrNull()?.data?.size ?: 0
    // One progress value per bar, rebuilt as all zeros whenever the bar count changes.
    var animatables by remember(lineLength) {
        println("$TAG: create animatables")
        mutableStateOf<List<Float>>(
            List(
                lineLength
            ) { 0f })
    }

    // Copies the new data and clears the built chart so the next locked frame rebuilds; the old
    // chartRoot is detached at that point.
    LaunchedEffect(reportData) {
        legendState = reportData.legend
        linesState = reportData.lines
        chartBuilt = false
        barNodes = null
        maxBarLegendNode = null
        matCache.clear()
        println("$TAG: reportData changed -> legend=${legendState.size}, lines=${linesState.size}, force rebuild")
    }

    // Also runs on first composition, so onPlaneState(false) is reported at start. Detaching the
    // chart and anchor node and resetting the lock makes tracking start over.
    LaunchedEffect(reloadSignal) {
        chartRoot?.setParent(null)
        chartRoot = null
        planeState.anchorNode?.setParent(null)
        barNodes = null
        maxBarLegendNode = null
        planeState = PlaneLockState()
        stableFrames = 0
        lastPolySize = 0
        panelHeightMeters = null
        chartBuilt = false
        matCache.clear()
        onPlaneState.invoke(false)
        println("$TAG: reloadSignal=$reloadSignal → reset plane & build")
    }

    // Restarts whenever a key changes. It animates only once the plane is locked, the chart is
    // built and onFinished has set needsAnimation; clearing needsAnimation at the end restarts it,
    // and it returns at once.
    LaunchedEffect(
        planeState.isLocked,
        chartBuilt,
        lineLength,
        needsAnimation
    ) {
        if (!planeState.isLocked || !chartBuilt) return@LaunchedEffect
        if (lineLength == 0) return@LaunchedEffect


        if (!needsAnimation) return@LaunchedEffect

        val start = withFrameNanos { it }
        val duration = 1200L

        while (true) {
            val now = withFrameNanos { it }
            // Duration in ms × 1e6 gives ns. Progress is linear, e.g. 300 ms after start t = 0.25,
            // and every bar gets the same t.
            val t = ((now - start) / (duration * 1_000_000f)).coerceIn(0f, 1f)
            animatables = List(lineLength) { t }
            if (t >= 1f) {
                animatables = List(lineLength) { 1f }
                needsAnimation = false
                break
            }
        }
    }

    // Before the lock, it feeds trackPlane and stores its counters. After the lock, it sizes the
    // panel once, starts a build when needed, or else updates bar heights.
    val onFrame: (ArSceneView, Frame?) -> Unit = onFrame@{ arSceneView, frame ->
        if (!planeState.isLocked) {
            // The counters are written back every frame, but the new lock state is adopted only
            // once trackPlane reports a lock.
            val (newPlaneState, newStableFrames, newLastPolySize) = trackPlane(
                arSceneView,
                session,
                stableFrames,
                lastPolySize
            )
            stableFrames = newStableFrames
            lastPolySize = newLastPolySize
            if (newPlaneState.isLocked) {
                planeState = newPlaneState
                onPlaneState(true)
                // Forces a build on the new anchor on the next frame.
                chartBuilt = false
                matCache.clear()
                println("$TAG: plane locked (from ARReportView)")
            }
        } else {
            val anchorNode = planeState.anchorNode ?: return@onFrame
            if (legendState.isEmpty() || linesState.isEmpty()) return@onFrame

            if (panelHeightMeters == null) {
                val plane = planeState.plane ?: return@onFrame

                val visibleDepth = computeVisibleDepthOnPlaneMetersBounded(
                    sceneView = arSceneView,
                    plane = plane,
                    hardMaxMeters = 3.0f,
                )

                // Bars reach value × panel height, so with visibleDepth 2.4 m the panel is 0.48 m
                // and a value of 0.5 draws a 0.24 m bar.
                val basePanelRatioOfDepth = 0.2f
                panelHeightMeters = visibleDepth * basePanelRatioOfDepth
                println("$TAG: panelHeightMeters=$panelHeightMeters (visibleDepth=$visibleDepth)")
            }
            val lineCount: Int = linesState.size
            // The first line's point count sets the number of bar rows.
            val barCount: Int = linesState.first().data.size
            var needRebuild = false
            // A rebuild is needed if no nodes exist yet or their shape differs from the current
            // lines × bars.
            barNodes?.let { nodes ->
                if (nodes.size != lineCount || (nodes.firstOrNull()?.size != barCount)) {
                    needRebuild = true
                }
            } ?: run { needRebuild = true }

            if (needRebuild) chartBuilt = false


            // Bars sit on a 5 cm pitch with no trailing gap: 3 lines give 0.14 m width, so leftX =
            // −0.07 and rightX = 0.07, centred on the anchor.
            val baseChartWidth = lineCount * BAR_AND_GAP  - GAP
            val baseChartDepth = barCount * BAR_AND_GAP - GAP

            val halfW = baseChartWidth / 2f
            val halfD = baseChartDepth / 2f
            val leftX: Float = -halfW
            val rightX: Float = +halfW
            val topZ: Float = -halfD
            val bottomZ: Float = +halfD

            if (!chartBuilt) {
                if (chartRendering) return@onFrame
                // The previous chart is detached before a new root is created, so old and new bars
                // never coexist.
                chartRoot?.setParent(null)
                val root = Node().apply { setParent(anchorNode) }
                chartRendering = true
                // legendTextColor −1 is ARGB 0xFFFFFFFF, opaque white.
                renderChartOnce(
                    context,
                    root,
                    legendState,
                    linesState,
                    chartColors,
                    matCache,
                    leftX,
                    rightX,
                    topZ,
                    bottomZ,
                    -1,
                    onFinished = { builtBars, builtMax ->
                        barNodes = builtBars
                        maxBarLegendNode = builtMax ?: Node()
                        chartRoot = root
                        chartBuilt = true
                        chartRendering = false
                        needsAnimation = true
                        println("$TAG: renderChartOnce onFinished")
                    }
                )
            } else {
                // Runs every frame after the build and applies the current animation progress; 0.3
                // m is used if the panel height is missing.
                updateReportHeights(
                    linesState,
                    barNodes!!,
                    maxBarLegendNode!!,
                    animatables,
                    panelHeightMeters ?: 0.3f
                )
            }
        }
    }

    ARSurface(
        modifier = modifier,
        session = session,
        onFrame = onFrame
    )
}

/**
 * Returns the lock state with the next stableFrames and lastPolySize. A missing frame or no
 * suitable plane resets both counters.
 */
private fun trackPlane(
    arSceneView: ArSceneView,
    session: Session,
    stableFrames: Int,
    lastPolySize: Int
): Triple<PlaneLockState, Int, Int> {
    val frame = arSceneView.arFrame ?: return Triple(
        PlaneLockState(),
        0,
        0
    )
    val plane = selectClosestBigPlane(frame, session, arSceneView.width, arSceneView.height)
        ?: return Triple(
            PlaneLockState(),
            0,
            0
        )
    val polyBuf = plane.polygon
    // The polygon buffer holds x/z pairs, so at least 4 floats means at least two vertices.
    val polySize = polyBuf.remaining()
    val tracking =
        plane.trackingState == TrackingState.TRACKING && plane.subsumedBy == null && polySize >= 4
    // the plane is locked once its polygon size stays unchanged for 10 frames
    var newStableFrames = 0
    var newLastPolySize = lastPolySize
    if (tracking) {
        // A change stores the new size and leaves the counter at 0. For sizes 24, 24, 24…, the
        // first frame records 24 and ten unchanged frames later the counter hits 10. Frames
        // without tracking also reset the counter.
        if (polySize == lastPolySize) newStableFrames = stableFrames + 1 else newLastPolySize = polySize
    }
    if (newStableFrames < 10) {
        return Triple(
            PlaneLockState(),
            newStableFrames,
            newLastPolySize
        )
    }
    // Tries the offset bottom-centre hit first, then a ray along the camera's view direction.
    val anchor =
        nearestCenterXAnchorOnPlane(frame, arSceneView, plane, offsetMeters = 0.25f)
            ?: forwardRayPlaneAnchor(frame, plane)
    if (anchor != null) {
        // The chart root is later attached under this node, which is parented to the scene.
        val anchorNode = AnchorNode(anchor).apply { setParent(arSceneView.scene) }
        return Triple(
            PlaneLockState(plane, anchor, anchorNode, true),
            0,
            0
        )
    }
    // If anchoring failed, the counters stay at 10 or more, so the next frame tries to anchor
    // again.
    return Triple(
        PlaneLockState(),
        newStableFrames,
        newLastPolySize
    )
}

/**
 * Intersects the camera's forward ray, its −Z axis, with the plane through its centre pose.
 * Returns null if the ray is parallel or points away. The hit is not checked against the polygon.
 */
private fun forwardRayPlaneAnchor(frame: Frame, plane: Plane): Anchor? {
    val camPose = frame.camera.pose
    val planePose = plane.centerPose

    val pmat = planePose.getTransformedAxis(1, 1f)
    val n = Vector3(pmat[0], pmat[1], pmat[2]).normalized()

    val mat = camPose.getTransformedAxis(2, 1f)
    val dir = Vector3(-mat[0], -mat[1], -mat[2]).normalized()

    val camOrigin = Vector3(camPose.tx(), camPose.ty(), camPose.tz())
    val planeOrigin = Vector3(planePose.tx(), planePose.ty(), planePose.tz())

    val denom = Vector3.dot(dir, n)
    if (abs(denom) < 1e-5f) return null

    // t = ((planeOrigin − camOrigin)·n) / (dir·n). With the camera 1.4 m above the plane looking
    // 45° down, (−1.4)/(−0.707) ≈ 1.98 m along the ray.
    val t = Vector3.dot(Vector3.subtract(planeOrigin, camOrigin), n) / denom
    if (t <= 0f) return null

    val hitPos = Vector3.add(camOrigin, dir.scaled(t))
    val anchorPose = Pose.makeTranslation(hitPos.x, hitPos.y, hitPos.z)
    return plane.createAnchor(anchorPose)
}

/**
 * First tries the plane under the screen centre, checking that it faces up, is tracking, is not
 * subsumed, the hit is inside its polygon and its area is large enough. Otherwise it takes the
 * qualifying plane whose centre is nearest the camera, even one out of view, or null.
 */
private fun selectClosestBigPlane(
    frame: Frame,
    session: Session,
    viewWidth: Int,
    viewHeight: Int,
    minAreaM2: Float = 0.12f
): Plane? {
    val camPose: Pose = frame.camera.pose
    val cx = viewWidth * 0.5f
    val cy = viewHeight * 0.5f

    fun isHorizontalUpTracking(p: Plane): Boolean =
        p.type == Plane.Type.HORIZONTAL_UPWARD_FACING &&
                p.trackingState == TrackingState.TRACKING &&
                p.subsumedBy == null

    // Uses the bounding extents, so 0.4 m × 0.3 m = 0.12 m² just meets the default minimum.
    fun area(p: Plane): Float = p.extentX * p.extentZ

    val hit =
        frame.hitTest(cx, cy).firstOrNull { r ->
            val p = r.trackable as? Plane ?: return@firstOrNull false
            isHorizontalUpTracking(p) && p.isPoseInPolygon(r.hitPose) && area(p) >= minAreaM2
        }

    if (hit != null) return hit.trackable as Plane

    fun distanceToCamera(pose: Pose, cam: Pose): Float {
        val dx = pose.tx() - cam.tx()
        val dy = pose.ty() - cam.ty()
        val dz = pose.tz() - cam.tz()
        return sqrt(dx * dx + dy * dy + dz * dz)
    }
    return session
        .getAllTrackables(Plane::class.java)
        .asSequence()
        .filter { p -> isHorizontalUpTracking(p) && area(p) >= minAreaM2 }
        .map { p -> p to distanceToCamera(p.centerPose, camPose) }
        .minByOrNull { (_, d) -> d }
        ?.first
}

/**
 * Reads only the RGB bytes and ignores the input alpha, e.g. 0xFF3366CC becomes (0.2, 0.4, 0.8)
 * with alpha 0.9.
 */
private fun intToSfColor(argb: Int, alpha: Float = 0.9f): Color {
    val r = ((argb shr 16) and 0xFF) / 255f
    val g = ((argb shr 8) and 0xFF) / 255f
    val b = (argb and 0xFF) / 255f
    return Color(r, g, b, alpha)
}

/**
 * Bars are 4 cm square with 1 cm gaps, so centres are 5 cm apart.
 */
private const val CUBE = 0.04f
private const val GAP = 0.01f
private const val BAR_AND_GAP = CUBE + GAP

/**
 * Measures the label at the given sp size, adds padding on both sides and converts pixels back to
 * meters. With a 110 px text at density 2.75: padding 13.75 px each side gives 137.5 px = 50 dp =
 * 0.05 m. dpPerMeter must match makeFlatTextPlate's for the widths to agree.
 */
fun computePlateWidth(
    context: Context,
    label: String,
    textSizeSp: Float = 11f,
    paddingM: Float = 0.005f,
    dpPerMeter: Int = 1000
): Float {
    val displayMetrics = context.resources.displayMetrics
    val textPx =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, displayMetrics)
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = textPx }
    val textWidthPx = paint.measureText(label)
    val paddingPx = paddingM * dpPerMeter * displayMetrics.density
    val widthPx = textWidthPx + 2 * paddingPx
    val widthDp = widthPx / displayMetrics.density
    val widthM = widthDp / dpPerMeter
    return widthM
}

private fun xCenterForLine(leftX: Float, lineIndex: Int): Float =
    leftX + lineIndex * BAR_AND_GAP + (CUBE / 2f)

/**
 * Moves toward −Z as the index grows. Called with bottomZ, so with bottomZ = 0.095 bar 0 sits at
 * 0.075 and bar 3 at −0.075, ending exactly at topZ = −0.095.
 */
private fun zCenterForBar(topZ: Float, barIndex: Int): Float =
    topZ - barIndex * BAR_AND_GAP - (CUBE / 2f)

/**
 * Builds one transparent cube per data point plus text plates: periods left and amounts right of
 * each bar row, line names in front, line amounts behind, and the largest value on its bar.
 * Everything completes asynchronously. onFinished fires once every cube exists and the max label
 * is either created or skipped.
 */
private fun renderChartOnce(
    context: Context,
    parent: Node,
    legend: List<Legend>,
    lines: List<Line>,
    lineColors: List<androidx.compose.ui.graphics.Color>,
    matCache: MutableMap<Int, Material>,
    leftX: Float,
    rightX: Float,
    topZ: Float,
    bottomZ: Float,
    legendTextColor: Int = -1,
    onFinished: (Array<Array<Node?>>?, Node?) -> Unit
) {
    val totalBars = lines.sumOf { it.data.size }
    if (totalBars == 0) {
        onFinished(null, null)
        return
    }
    // Shared counter the cube callbacks increment; whichever callback finishes last, cube or max
    // label, calls onFinished.
    val barsCreated = intArrayOf(0)
    var maxBarLegendNode: Node? = null
    var maxLabelSkipped = false
    val barNodes = Array(lines.size) { arrayOfNulls<Node>(lines.firstOrNull()?.data?.size ?: 0) }

    lines.forEachIndexed { li, line ->
        val baseArgb = lineColors[li % lineColors.size].toArgb()
        val colorInit = intToSfColor(baseArgb)
        // A cached material is wrapped in a completed future. Otherwise a transparent one is made,
        // tinted, set unlit and without depth writes, then cached.
        val matFuture =
            matCache[baseArgb]?.let { CompletableFuture.completedFuture(it) }
                ?: MaterialFactory
                    .makeTransparentWithColor(context, colorInit)
                    .thenApply { m ->
                        m.setFloat4(
                            "baseColorTint",
                            colorInit.r,
                            colorInit.g,
                            colorInit.b,
                            colorInit.a
                        )
                        m.setBoolean("unlit", true)
                        m.setBoolean("depthWrite", false)
                        matCache[baseArgb] = m
                        m
                    }
        matFuture.thenAccept { mat ->
            val x = xCenterForLine(leftX, li)
            line.data.forEachIndexed { bi, _ ->
                val z = zCenterForBar(bottomZ, bi)
                // The cube is 1 m tall and centred on its origin, so a Y scale equal to a height
                // in meters gives that height.
                val renderable = ShapeFactory
                    .makeCube(Vector3(CUBE, 1f, CUBE), Vector3.zero(), mat)
                renderable.isShadowCaster = false
                renderable.isShadowReceiver = false
                renderable.renderPriority = 7
                val node = Node().apply {
                    this.renderable = renderable
                    setParent(parent)
                    localPosition = Vector3(x, 0.005f, z)
                    // Y scale 0 hides the bar until updateReportHeights grows it.
                    localScale = Vector3(1f, 0f, 1f)
                }
                barNodes[li][bi] = node
                barsCreated[0]++
                if (barsCreated[0] == totalBars && (maxBarLegendNode != null || maxLabelSkipped)) {
                    onFinished(barNodes, maxBarLegendNode)
                }
            }
        }
    }

    // Left plates use the first line's colour and right plates the last line's, at alpha 0.35
    // (0x59).
    val leftLegendColor =
        argbWithAlpha(lineColors.first().toArgb(), 0.35f)
    val rightLegendColor =
        argbWithAlpha(lineColors[(lines.size - 1) % lineColors.size].toArgb(), 0.35f)
    legend.forEachIndexed { i, item ->
        val labelLeft = item.period
        val widthLeft = computePlateWidth(context, labelLeft)
        // The plate's right edge ends 1 cm left of the first bar column, and row i matches bar row
        // i.
        val xLeft = leftX - GAP - widthLeft / 2f
        val zLeft = zCenterForBar(bottomZ, i)
        makeFlatTextPlate(
            context = context,
            parent = parent,
            text = labelLeft,
            widthM = widthLeft,
            heightM = CUBE,
            x = xLeft,
            y = 0.005f,
            z = zLeft,
            bgColor = leftLegendColor,
            textColor = legendTextColor
        )
        println("$TAG: Left Legend $i ($xLeft, 0.005, $zLeft)")
    }
    legend.forEachIndexed { i, item ->
        val labelRight = item.amount
        val widthRight = computePlateWidth(context, labelRight)
        val xRight = rightX + GAP + widthRight / 2f
        val zRight = zCenterForBar(bottomZ, i)
        makeFlatTextPlate(
            context = context,
            parent = parent,
            text = labelRight,
            widthM = widthRight,
            heightM = CUBE,
            x = xRight,
            y = 0.005f,
            z = zRight,
            bgColor = rightLegendColor,
            textColor = legendTextColor
        )
        println("$TAG: Right Legend $i ($xRight, 0.005, $zRight)")
    }
    lines.forEachIndexed { li, line ->
        val label = line.name
        val width = computePlateWidth(context, label)
        val x = xCenterForLine(leftX, li)
        // A vertical plate's width runs along Z, so it starts 1 cm in front of the chart's front
        // edge.
        val z = bottomZ + GAP + width / 2f
        makeFlatTextPlate(
            context = context,
            parent = parent,
            text = label,
            widthM = width,
            heightM = CUBE,
            x = x,
            y = 0.005f,
            z = z,
            bgColor = argbWithAlpha(
                lineColors[li % lineColors.size].toArgb(),
                0.35f
            ),
            textColor = legendTextColor,
            isVertical = true
        )
        println("$TAG: Bottom Legend $li ($x, 0.005, $z)")
    }
    lines.forEachIndexed { li, line ->
        val label = line.amount
        // Lines with no amount get no back label.
        if (label.isEmpty()) return@forEachIndexed
        val width = computePlateWidth(context, label)
        val x = xCenterForLine(leftX, li)
        val z = topZ - GAP - width / 2f
        makeFlatTextPlate(
            context = context,
            parent = parent,
            text = label,
            widthM = width,
            heightM = CUBE,
            x = x,
            y = 0.005f,
            z = z,
            bgColor = argbWithAlpha(
                lineColors[li % lineColors.size].toArgb(),
                0.35f
            ),
            textColor = legendTextColor,
            isVertical = true
        )
        println("$TAG: Top Legend $li ($x, 0.005, $z)")
    }
    // Strict > keeps the first maximum in line-then-bar order. Only values above −1 count, and
    // updateReportHeights uses the same search so both pick the same bar.
    var maxVal = -1f
    var maxLineIndex = -1
    var maxBarIndex = -1
    lines.forEachIndexed { li, line ->
        line.data.forEachIndexed { bi, pt ->
            val v = pt.value
            if (v > maxVal) {
                maxVal = v
                maxLineIndex = li
                maxBarIndex = bi
            }
        }
    }
    if (maxLineIndex >= 0 && maxBarIndex >= 0) {
        // The label text is the legend amount of the max bar's row.
        val period = legend.getOrNull(maxBarIndex)
        val amount = period?.amount ?: ""
        // Without an amount no max label is made, and onFinished then waits only for the bars.
        if (amount.isEmpty()) {
            maxLabelSkipped = true
            if (barsCreated[0] == totalBars) onFinished(barNodes, null)
            return@renderChartOnce
        }
        val width = computePlateWidth(context, amount)
        val x = xCenterForLine(leftX, maxLineIndex)
        // Starts flat at the bar's foot; updateReportHeights lifts it above the bar each frame.
        val z = zCenterForBar(bottomZ, maxBarIndex)
        val color =
            lineColors[maxLineIndex % lineColors.size].toArgb()
        makeFlatTextPlate(
            context = context,
            parent = parent,
            text = amount,
            widthM = width,
            heightM = CUBE,
            x = x,
            y = 0.005f,
            z = z,
            bgColor = argbWithAlpha(color, 0.35f),
            textColor = legendTextColor,
            isVertical = false,
            onNodeCreated = { node ->
                maxBarLegendNode = node
                if (barsCreated[0] == totalBars) {
                    onFinished(barNodes, maxBarLegendNode)
                }
            }
        )
        println("$TAG: Legend for biggest Bar, Line $maxLineIndex, Bar $maxBarIndex ($x, 0.005, $z)")
    }
}

/**
 * Replaces the alpha byte: 0.35 × 255 = 89.25 → 89.
 */
private fun argbWithAlpha(argb: Int, alpha: Float): Int {
    val a = (alpha.coerceIn(0f, 1f) * 255f).toInt() shl 24
    return (argb and 0x00FFFFFF) or a
}

/**
 * Sets each bar's height to value × panel height × its bar's animation progress, at least 0.5 mm.
 * The base is kept 5 mm above the plane by centring at h/2 + 5 mm. The max label is raised to 1 cm
 * above the top of the largest bar.
 */
private fun updateReportHeights(
    lines: List<Line>,
    barNodes: Array<Array<Node?>>,
    maxBarLegendNode: Node,
    animValues: List<Float>,
    panelHeightMeters: Float
) {
    var top = -1f
    var biggestLineIndex = -1
    var biggestBarIndex = -1
    lines.forEachIndexed { li, line ->
        line.data.forEachIndexed { bi, pt ->
            val v = pt.value
            if (v > top) {
                top = v
                biggestLineIndex = li
                biggestBarIndex = bi
            }
        }
    }
    lines.forEachIndexed { li, line ->
        line.data.forEachIndexed { bi, pt ->
            val v = pt.value
            barNodes[li][bi]?.let { node ->
                val animT = animValues.getOrNull(bi) ?: 1f

                // value 0.5, panel 0.48 m, t 0.5 gives 0.12 m, centred at y = 0.065.
                val hMeters = (v * panelHeightMeters * animT)
                    .coerceAtLeast(0.0005f)

                node.localScale = Vector3(1f, hMeters, 1f)
                node.localPosition = Vector3(
                    node.localPosition.x,
                    hMeters / 2f + 0.005f,
                    node.localPosition.z
                )
                if (li == biggestLineIndex && bi == biggestBarIndex) {
                    maxBarLegendNode.localPosition = Vector3(
                        maxBarLegendNode.localPosition.x,
                        hMeters + 0.005f + 0.005f,
                        maxBarLegendNode.localPosition.z
                    )
                }
            }
        }
    }
}
