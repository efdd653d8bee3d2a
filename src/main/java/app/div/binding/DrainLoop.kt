package app.div.binding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import queue.FlowState

/**
 * Drains queued values from the channel, one per pending count, until none are pending.
 *
 */

fun <T> drainLoop(state: FlowState<T>): suspend CoroutineScope.() -> Unit = {
    check(state.pending.get() > 0)
    while (true) {
        // A cancelled scope ends the loop before the next receive.
        state.scope.coroutineContext.ensureActive()
        state.block(state.channel.receive())
        // The count drops only after a value is handled.
        if (state.pending.decrementAndGet() == 0) break
    }
}
