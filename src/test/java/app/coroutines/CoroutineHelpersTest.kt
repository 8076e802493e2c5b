/*
 * Tests the package's coroutine start helpers against their threading and failure rules. A
 * single-thread executor named "dispatcher" lets each test tell which thread ran a piece of code
 * by its name. Results are handed over through one-slot blocking queues: polled with a timeout
 * when they arrive from the executor thread, and polled at once where the helper must already have
 * delivered them. The file-level suppression allows calls to internal coroutine members such as
 * ScopeCoroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import java.io.IOException
import java.util.Collections
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** CoroutineLauncher and UndispatchedRunner, one example each. */
class CoroutineHelpersTest {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "dispatcher") }
    private val dispatcher = executor.asCoroutineDispatcher()

    /** Refuses every dispatch. */
    private object Refusing : CoroutineDispatcher() {
        // Throws on every dispatch, so any attempt to dispatch shows up as an exception at the
        // point of dispatch.
        override fun dispatch(context: CoroutineContext, block: Runnable) = throw IllegalStateException("refused")
    }

    /**
     * Shuts the executor down so its thread does not outlive the test.
     */
    @After
    fun shutDown() = executor.shutdown()

    @Test
    fun launcherDispatchesAndReportsFailures() {
        val result = ArrayBlockingQueue<Result<String>>(1)
        startCoroutineCancellable<Unit, String>({ Thread.currentThread().name }, Unit,
            Continuation(dispatcher) { result.put(it) })
        // A null poll after five seconds fails through the !! operator. The thread name proves the
        // block ran on the dispatcher, not on the caller.
        assertEquals("dispatcher", result.poll(5, TimeUnit.SECONDS)!!.getOrThrow())

        val reported = ArrayBlockingQueue<Result<Any?>>(1)
        // The coroutine is created in the Refusing context without interception, so nothing is
        // dispatched until it is started.
        val created = suspend { }.createCoroutineUnintercepted(Continuation(Refusing) { })
        val thrown = assertThrows(IllegalStateException::class.java) {
            startCoroutine(created, Continuation<Any?>(EmptyCoroutineContext) { reported.put(it) })
        }
        // The exception that reached the caller must be the same object the completion received.
        assertSame(thrown, reported.poll()!!.exceptionOrNull())
    }

    @Test
    fun undispatchedRunsOnCallerUntilFirstSuspension() {
        val caller = Thread.currentThread().name
        val threads = Collections.synchronizedList(mutableListOf<String>())
        val result = ArrayBlockingQueue<Result<Int>>(1)
        startUndispatched<Unit, Int>({
            threads += Thread.currentThread().name
            yield()
            threads += Thread.currentThread().name
            42
        }, Unit, Continuation(dispatcher) { result.put(it) })
        // The first segment ran on the caller before startUndispatched returned, so its entry is
        // already in the list.
        assertEquals(caller, threads[0])
        assertEquals(42, result.poll(5, TimeUnit.SECONDS)!!.getOrThrow())
        // yield hands the rest of the body to the dispatcher of the completion's context, so the
        // second entry comes from the executor thread.
        assertEquals(listOf(caller, "dispatcher"), threads.toList())

        // a synchronous failure goes to the completion, not to the caller
        val failed = ArrayBlockingQueue<Result<Int>>(1)
        startUndispatched<Unit, Int>({ throw IOException("broken") }, Unit,
            Continuation(EmptyCoroutineContext) { failed.put(it) })
        // A poll without a timeout works here because the failure was delivered before
        // startUndispatched returned.
        assertTrue(failed.poll()!!.exceptionOrNull() is IOException)

        // a scope's body that returns at once yields its value; a failing one throws
        val scope = ScopeCoroutine<Int>(EmptyCoroutineContext, Continuation(EmptyCoroutineContext) { })
        // A body that completes without suspending gives its value straight back from
        // undispatchedResult.
        assertEquals(7, scope.undispatchedResult(Unit) { 7 })
        val failing = ScopeCoroutine<Int>(EmptyCoroutineContext, Continuation(EmptyCoroutineContext) { })
        assertThrows(IOException::class.java) { failing.undispatchedResult<Int, Unit>(Unit) { throw IOException("x") } }
    }
}
