/*
 * Starts coroutines through their continuation interceptor, such as a dispatcher, in cancellable
 * mode. When the start throws, resumeWithFailure hands the failure to a continuation and then
 * rethrows it, so the caller sees the same exception.
 */
@file:JvmName("CoroutineLauncher")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * completion itself is resumed with Unit, but fallback, not completion, receives any start-up
 * failure.
 */
fun startCoroutine(completion: Continuation<Unit>, fallback: Continuation<*>) {
    try {
        completion.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fallback.resumeWithFailure(e)
    }
}

/**
 * Creates a fresh coroutine from block and receiver and passes onCancellation straight through to
 * resumeCancellableWith.
 */
fun <R, T> startCoroutineCancellable(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

// Reports the failure to the continuation, then rethrows it to the caller.
private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    this.resumeWith(Result.failure(e))
    throw e
}
