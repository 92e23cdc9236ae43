/*
 * Drag-to-reorder for a LazyColumn: rememberDragDropState ties the state to the list, the list
 * takes Modifier.dragContainer, and each row is wrapped in DraggableItem with its index. A long
 * press picks a row up; while it is dragged, its middle crossing another row reports onMove(from,
 * to) once, and the caller reorders its list.
 */
package com.nortazo.moodlightnlp.ui.common

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    onMove: (Int, Int) -> Unit
): DragDropState {
    // The latest onMove is used even though the state itself is kept across recompositions.
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(lazyListState) {
        DragDropState(lazyListState) { from, to -> currentOnMove(from, to) }
    }
}

class DragDropState internal constructor(
    private val lazyListState: LazyListState,
    private val onMove: (Int, Int) -> Unit
) {
    /**
     * Index of the row being dragged, or null when none is.
     */
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    // Pointer travel since the drag started, and the row's offset in the list at that moment.
    private var draggedDistance by mutableFloatStateOf(0f)
    private var initialItemOffset by mutableIntStateOf(0)

    private val draggingItemInfo: LazyListItemInfo?
        get() = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /**
     * How far the dragged row is drawn from the place the list lays it out at. It follows the
     * pointer even after a move has given the row a new place.
     */
    internal val draggingItemOffset: Float
        get() = draggingItemInfo?.let { initialItemOffset + draggedDistance - it.offset } ?: 0f

    internal fun onDragStart(offset: Offset) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) }
            ?.also {
                draggingItemIndex = it.index
                initialItemOffset = it.offset
                draggedDistance = 0f
            }
    }

    internal fun onDrag(offset: Offset) {
        draggedDistance += offset.y
        val dragging = draggingItemInfo ?: return
        val middle = (initialItemOffset + draggedDistance + dragging.size / 2f).toInt()
        val target = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != dragging.index && middle in it.offset..(it.offset + it.size)
        } ?: return
        onMove(dragging.index, target.index)
        draggingItemIndex = target.index
    }

    internal fun onDragEnd() {
        draggingItemIndex = null
        draggedDistance = 0f
        initialItemOffset = 0
    }
}

/**
 * Listens on the list for long-press drags and feeds them to [dragDropState].
 */
fun Modifier.dragContainer(dragDropState: DragDropState): Modifier =
    pointerInput(dragDropState) {
        detectDragGesturesAfterLongPress(
            onDragStart = { offset -> dragDropState.onDragStart(offset) },
            onDrag = { change, dragAmount ->
                change.consume()
                dragDropState.onDrag(dragAmount)
            },
            onDragEnd = { dragDropState.onDragEnd() },
            onDragCancel = { dragDropState.onDragEnd() }
        )
    }

/**
 * One row of a drag-to-reorder list; [index] must be the row's index in the list. The dragged row
 * is drawn above the others at the pointer, and [content] learns whether its row is the one.
 */
@Composable
fun DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    val isDragging = index == dragDropState.draggingItemIndex
    val draggingModifier = if (isDragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = dragDropState.draggingItemOffset }
    } else {
        Modifier
    }
    Column(modifier = modifier.then(draggingModifier)) {
        content(isDragging)
    }
}
