package async

/** A suspended call waiting for a result that can also be cancelled. */
typealias PendingContinuation = kotlinx.coroutines.CancellableContinuation<Any?>
