package futures;

import java.util.concurrent.CompletableFuture;

/** Stand-in for the ads SDK's listenable future: a value or a failure that arrives later. */
public class FutureResult extends CompletableFuture<Object> {
}
