package com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook

/**
 * Complete UI state for the flipbook screen.
 */
data class FlipBookUiState(
    val isLoading: Boolean = false,
    val loadingProgress: Float = 0f,
    val months: List<FlipBookMonth> = emptyList(),
    val coverPhotos: List<FlipBookCoverPhoto> = emptyList(),
    val spreads: List<FlipBookSpread> = emptyList(),
    val papers: List<FlipBookPaper> = emptyList(),
    val leftStackPapers: List<FlipBookPaper> = emptyList(),
    val currentSpread: Int = 0,
    val memoMode: FlipBookMemoMode = FlipBookMemoMode.ACTIVITIES,
    val error: String? = null,

    // ── Filter ─────────────────────────────────────
    val availableFilters: List<FlipBookFilter> = emptyList(),
    val selectedFilterId: Long? = null,
    val showFilterSheet: Boolean = false,

    // ── Pre-render cache ─────────────────────────
    val prerenderProgress: Float = 0f,
    val isPrerenderComplete: Boolean = false,

    // ── Fullscreen mode ──────────────────────────
    val isFullscreen: Boolean = false
)
