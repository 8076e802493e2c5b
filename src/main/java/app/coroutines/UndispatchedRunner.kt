/*
 * Runs a suspend block in the calling thread, without dispatch, up to its first suspension.
 * startUndispatched reports a synchronous result or exception to completion and leaves a suspended
 * block to resume completion later. undispatchedResult does the same for a ScopeCoroutine, but
 * hands the outcome back to its caller: the value, a thrown failure or COROUTINE_SUSPENDED.
 */
@file:JvmName("UndispatchedRunner")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.withCoroutineContext

fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    // Every later resume goes through the probe-wrapped continuation, and withCoroutineContext
    // installs completion's context elements only while the first step of the block runs.
    val probeCompletion = probeCoroutineCreated(completion)
    val result = try {
        withCoroutineContext(completion.context, null) {
            block.startCoroutineUninterceptedOrReturn(receiver, probeCompletion)
        }
    } catch (e: Throwable) {
        probeCompletion.resumeWithException(e)
        return
    }
    @Suppress("UNCHECKED_CAST")
    if (result !== COROUTINE_SUSPENDED) probeCompletion.resume(result as T)
}

fun <T, R> ScopeCoroutine<in T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce completes the scope job with the result; while children still run, it
    // returns COMPLETING_WAITING_CHILDREN and the caller is told the block suspended.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // An exception thrown by the block was wrapped as CompletedExceptionally above, so its cause
    // is rethrown here.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
