package flow

/** A cold stream of values, and what collects it. */
typealias Source = kotlinx.coroutines.flow.Flow<Any?>
typealias Collector = kotlinx.coroutines.flow.FlowCollector<Any?>
