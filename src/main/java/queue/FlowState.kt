package queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicInteger

/** Values queued in channel for block, how many are pending, and the scope that handles them. */
class FlowState<T>(
    val scope: CoroutineScope,
    val channel: Channel<T>,
    val block: suspend (T) -> Unit,
) {
    /**
     * Counts values sent to channel but not yet handled by block. The drain loop handles one value
     * per count.
     */
    val pending = AtomicInteger()
}
