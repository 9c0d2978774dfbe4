package com.jaltenia.moneyproandroid.ui.compose.ar

object Settings {
    /**
     * Lengths are in meters, as the 0.010f "1 см" entries show.
     */
    const val HORIZONTAL_GAP = 0.010f

    //Bar Settings
    const val BASE_THICKNESS = 0.005f
    const val LEGEND_TEXT_PADDING = 0.005f
    const val BAR_SIZE = 0.040f
    const val TEXT_SIZE_SP = 11f
    const val LEGEND_ALPHA = 0.35f
    const val BAR_ALPHA = 0.9f

    //Animated Settings
    const val ANIMATION_MILLIS = 1200
    const val ANIMATION_DELAY_BETWEEN_BARS = 75 // ms задержка между барами
    const val VERTICAL_GAP: Float = 0.010f // 1 см
    const val LEGEND_GAP: Float = 0.010f     // 1 см

    //Offset for placing AR Anchor
    const val OFFSET_METERS = 0.25f
    // Высота панели в долях
    const val PANEL_HEIGHT_PERCENT = 0.20f

    const val REQUIRED_STABLE_FRAMES = 10
    /**
     * At 1000 dp per meter, BAR_SIZE 0.040 m gives 40 dp.
     */
    const val DP_PER_METER = 1000
}
