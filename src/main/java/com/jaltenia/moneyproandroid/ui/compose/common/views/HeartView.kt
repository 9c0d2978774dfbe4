/*
 * Fills a heart shape on a Canvas from a HeartModel's width, stretch factors and animated scale.
 * Heart converts the derived heights to pixels inside a cached draw lambda and asks the private
 * geometry helpers for two sweep angles and for the point where both top lobes meet the centre
 * line. It then draws each half as an arc closed by a line to the bottom tip.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Composable
fun Heart(modifier: Modifier = Modifier, model: HeartModel) {
    val color = MaterialTheme.moneyProTheme.tint
    // With the default 100 dp width and topStretch 0.55, topHeight is 55 dp and heartHeight is 55
    // + 50 × 0.5 = 80 dp.
    val topHeight = model.width * model.topStretch
    val heartHeight = topHeight + (model.width / 2) * model.bottomStretch
    // Scale is not a key and is applied by a modifier, so the pulse never rebuilds the lambda; a
    // width change alters topHeight and so does rebuild it.
    val onDraw: DrawScope.() -> Unit = remember(model, topHeight, heartHeight, color) {
        {
            val width = model.width.toPx()
            val rectWidth = (topHeight / 2).toPx()
            val topH = topHeight.toPx()
            val height = heartHeight.toPx()
            val leftArc = calculateStartArcLength(rectWidth, width)
            val rightArc = calculateArcLengthToTangent(rectWidth, width, height) - leftArc
            // leftPoint is the upper y where the centre line x = width / 2 meets the left lobe
            // circle, whose centre is (r, r) with r = rectWidth.
            val leftPoint = calculatePerpendicularDistance(rectWidth, width)
            val leftRect = Rect(Offset(0f, 0f), Offset(topH, topH))
            val rightRect = Rect(Offset(width - topH, 0f), Offset(width, topH))
            val mainPoint = Offset(width / 2, leftPoint)
            val path = Path().apply {
                moveTo(mainPoint.x, mainPoint.y)
                // A negative sweep runs counter-clockwise on screen, and with forceMoveTo false
                // the arc is joined to mainPoint by a straight line.
                arcTo(
                    leftRect,
                    -leftArc.toFloat(),
                    -rightArc.toFloat(),
                    false,
                )

                lineTo(model.width.toPx() / 2, height)

                moveTo(mainPoint.x, mainPoint.y)

                // leftArc - 180 mirrors -leftArc across the vertical axis, and the positive sweep
                // mirrors the left arc's direction.
                arcTo(
                    rightRect,
                    leftArc.toFloat() - 180f,
                    rightArc.toFloat(),
                    false,
                )
                lineTo(model.width.toPx() / 2, height)
            }
            drawPath(path, color)
        }
    }
    Box(
        // Do not resize based on scale
        modifier = modifier
            .width(model.width * (1f + model.scaleStep))
            .height(heartHeight * (1f + model.scaleStep)),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier
                .width(model.width)
                .height(heartHeight)
                .scale(model.scale),
            onDraw = onDraw,
        )
    }
}

@Composable
@Preview
private fun HeartPreview() {
    Heart(model = HeartModel(50.dp))
}

// Helper function to calculate the angle between three points
private fun angleBetweenPoints(a: Offset, b: Offset, c: Offset): Double {
    // Gives the angle at a between a→b and a→c in degrees, via acos of the normalized dot product.
    val baX = b.x - a.x
    val baY = b.y - a.y
    val bcX = c.x - a.x
    val bcY = c.y - a.y

    val dotProduct = baX * bcX + baY * bcY
    val magnitudeBA = hypot(baX, baY)
    val magnitudeBC = hypot(bcX, bcY)

    val cosTheta = dotProduct / (magnitudeBA * magnitudeBC)
    val theta = acos(cosTheta)

    return Math.toDegrees(theta.toDouble())
}

// Function to calculate the start arc length
private fun calculateStartArcLength(rectWidth: Float, width: Float): Double {
    // Measures the angle at the left lobe centre from the rightward horizontal to the centre-line
    // point; r = 27.5 and width = 100 give the vector (22.5, -15.81) of length 27.5, so acos(22.5
    // / 27.5) ≈ 35.1°.
    val radius = rectWidth

    val bottomLeftRect = Offset(radius, radius)
    val bottomRightRect = Offset(radius * 2, radius)
    val perpendicularPointToLeftRect = calculatePerpendicularDistance(rectWidth, width)
    val lineStartPoint = Offset(width / 2, perpendicularPointToLeftRect)

    return angleBetweenPoints(bottomLeftRect, bottomRightRect, lineStartPoint)
}

// Helper function to calculate the arc length from bottomRightRect to the tangent
private fun calculateArcLengthToTangent(rectWidth: Float, width: Float, height: Float): Double {
    // Returns a fixed 175° plus the angle, at the tangent point from the tip (width / 2, height),
    // between the lobe centre and (0, r).
    val radius = rectWidth
    val bottomRightRect = Offset(radius, radius)

    val centerLeftRect = Offset(radius, radius)
    // Point H (farthest point of the line from the center of the left circle)
    val farthestPoint = Offset(width / 2, height)

    // Calculate tangent point G
    val pointG = leftTangent(centerLeftRect, radius, farthestPoint)

    val twiceAngle = 95.0 + 80

    // Calculate the angle GoC
    val angleGoC = angleBetweenPoints(
        pointG,
        bottomRightRect,
        Offset(0f, radius)
    )

    return twiceAngle + angleGoC
}

private fun leftTangent(circleCenter: Offset, circleRadius: Float, lineFirstPoint: Offset): Offset {
    val distanceOH = sqrt(
        (lineFirstPoint.x - circleCenter.x).toDouble().pow(2)
                + (lineFirstPoint.y - circleCenter.y).toDouble().pow(2)
    )
    val angleOH = atan2(
        (lineFirstPoint.y - circleCenter.y).toDouble(), (lineFirstPoint.x - circleCenter.x).toDouble()
    )

    // A point on or inside the circle has no tangent, so it is returned as is; otherwise r / |OH|
    // < 1 keeps acos defined.
    if (circleRadius >= distanceOH) {
        return lineFirstPoint
    }

    // Angle GOH
    val angleGOH = acos(circleRadius / distanceOH)
    val angleGAxis = angleOH + if (angleGOH.isNaN() || angleGOH < 0) 0.0 else angleGOH

    // Tangent point G returned
    return Offset(
        (circleCenter.x + circleRadius * cos(angleGAxis)).toFloat(),
        (circleCenter.y + circleRadius * sin(angleGAxis)).toFloat()
    )
}

/**
 * Subtracts the half-chord sqrt(r² - (width / 2 - r)²) from the centre y; r = 27.5 and width = 100
 * give 27.5 - 15.81 ≈ 11.69. Since HeartModel keeps topStretch ≥ 0.505, the r passed from Heart
 * exceeds width / 4, so the root is real.
 */
private fun calculatePerpendicularDistance(rectWidth: Float, width: Float): Float {
    val radius = rectWidth
    val loBottomLeftRect = Offset(radius, radius)

    val sqrt = sqrt((radius.pow(2) - (width / 2 - radius).pow(2)).toDouble()).toFloat()

    return loBottomLeftRect.y - sqrt
}
