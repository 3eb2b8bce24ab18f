/*
 * A two-argument suspend lambda that runs one of six bodies, selected by variant, against a target
 * object. Each body is a two-step state machine. In state 0 it moves to state 1 and then makes one
 * suspending call on the target. If that call returns COROUTINE_SUSPENDED, the marker is passed
 * up; otherwise the value is mapped at once. When the coroutine resumes, state 1 applies the same
 * mapping to the delivered result.
 */
package app.coroutine

import alerts.AlertListAdapter
import app.journey.JourneyDao
import backend.BackendHolder
import d1.b_2
import app.error.AppErrorHandler
import ja.q_2
import ja.r_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import m7.a_2
import mb.m_2
import oa.i_2
import pb.d_2
import pb.x_2
import settings.PreferencesRepository

/** Suspend lambda with several bodies; [variant] selects the one that runs. */
class ResumableLambda(val target: Any?, completion: Continuation<Any?>?, val variant: Int) : i_2(2, completion), Function2<Any?, Any?, Any?> {
  /**
   * Each invoke starts a fresh copy from create with Unit. The copy begins in state 0 with its own
   * state field, and this instance's state is left unchanged.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as ResumableLambda).invokeSuspend(Unit)

  /**
   * The value argument is ignored. Casting the target to the type its variant expects makes a
   * mismatched target throw ClassCastException. Any variant other than 0 to 4, including negative
   * ones, builds the JourneyDao body.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return when (variant) {
      0 -> ResumableLambda(target as d_2, completion as Continuation<Any?>, 0)
      1 -> ResumableLambda(target as AlertListAdapter, completion as Continuation<Any?>, 1)
      2 -> ResumableLambda(target as m_2, completion as Continuation<Any?>, 2)
      3 -> ResumableLambda(target as PreferencesRepository, completion as Continuation<Any?>, 3)
      4 -> ResumableLambda(target as BackendHolder, completion as Continuation<Any?>, 4)
      else -> ResumableLambda(target as JourneyDao, completion as Continuation<Any?>, 5)
    }
  }

  /**
   * This is 0 before the first run and 1 once the suspending call has been issued. Any other value
   * leads to AppErrorHandler.fail and a null return.
   */
  var state = 0
  override fun invokeSuspend(result: Any?): Any? {
    when (variant) {
      0 -> {
        when (state) {
          0 -> {
            // This is set before the call so that, if the call suspends, the later resume enters
            // the state-1 branch instead of repeating the call.
            state = 1
            return (target as d_2).b(q_2.x, this).let { if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit }
          }
          // Variants 0, 1 and 5 discard the resumed value and return Unit, the same as their
          // immediate path.
          1 -> return Unit
          else -> {
            AppErrorHandler.fail<Unit>("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      1 -> {
        when (state) {
          0 -> {
            state = 1
            return (target as AlertListAdapter).refresh(this).let { if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit }
          }
          1 -> return Unit
          else -> {
            AppErrorHandler.fail<Unit>("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      2 -> {
        when (state) {
          0 -> {
            state = 1
            return (target as m_2).o(this).let { if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else it }
          }
          // Variants 2 and 4 pass the call's value through unchanged, whether it came back
          // immediately or through resume.
          1 -> return result
          else -> {
            AppErrorHandler.fail<Unit>("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      3 -> {
        when (state) {
          0 -> {
            val data = (target as PreferencesRepository).storage.dataStore.data

            state = 1
            return x_2.e(data, this).let { if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else (it as b_2?)?.a() ?: r_2.x }
          }
          1 -> return (result as b_2?)?.a() ?: r_2.x
          else -> {
            AppErrorHandler.fail<Unit>("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      4 -> {
        when (state) {
          0 -> {
            val resume = (target as BackendHolder).backend
            state = 1
            return resume.t(this).let { if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else it }
          }
          1 -> return result
          else -> {
            AppErrorHandler.fail<Unit>("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
      else -> {
        when (state) {
          0 -> {
            val queries = (target as JourneyDao).queries
            state = 1
            // Passes the queries' database, an empty lambda, false and true to a_2.x, then drops
            // whatever it returns.
            return a_2.x(queries.database, this, {}, false, true).let { if (it === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit }
          }
          1 -> return Unit
          else -> {
            AppErrorHandler.fail<Unit>("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }
    }
  }
}
