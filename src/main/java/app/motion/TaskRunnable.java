/*
 * Packs twenty-one unrelated deferred actions into one Runnable. The constructor stores a type
 * code and two untyped slots, and run() switches on the code, casts target and payload to the
 * types that branch expects, and performs the action. Passing the wrong pair of objects for a code
 * fails with ClassCastException only when run() executes, not when the instance is built. Codes
 * outside 0 to 19 fall to the default branch, which completes a task from a Callable. The fields
 * are final, so every run uses the same arguments, and the static todayUtc helper serves only the
 * date-format error branch.
 */
package app.motion;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import android.os.Build;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import priority.Priority;
import transport.TransportContext;

import app.util.AppUtils;
import app.error.AppErrorHandler;
import org.calrera.activities.MainActivity;
import org.calrera.activities.NearStopMapActivity;

// Runs one of several deferred actions, chosen by taskType, on a target with a payload.
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); any value outside 0 to 19, including negatives, reaches the
     * default branch.
     */
    public final int taskType;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for type 2, which records exception e as a non-fatal event through the recorder's
     * controller.
     */
    public TaskRunnable(crashes.CrashRecorder recorder, Exception e) {
        this.taskType = 2;
        target = recorder;
        payload = e;
    }

    /** Today at midnight, UTC. */
    private static Calendar todayUtc() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The six-argument set leaves milliseconds alone, so the next line zeroes them to land
        // exactly on midnight.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                TagTransition applyOperation = (TagTransition) target;
                View[] viewArr = (View[]) payload;
                // A value of -1 means no tag id. Each view gets its own System.nanoTime() reading,
                // and because setting runs before clearing, equal ids leave the tag null.
                if (applyOperation.setTagId != -1) {
                    for (View view : viewArr) {
                        view.setTag(applyOperation.setTagId, System.nanoTime());
                    }
                }
                if (applyOperation.clearTagId != -1) {
                    for (View view2 : viewArr) {
                        view2.setTag(applyOperation.clearTagId, null);
                    }
                    return;
                }
                return;
            }
            case 1: {
                crashes.CrashController controller = (crashes.CrashController) target;
                controller.recordSessionFlag((String) payload, Boolean.FALSE);
                break;
            }
            case 2: {
                crashes.CrashRecorder recorder = (crashes.CrashRecorder) this.target;
                Exception exc = (Exception) this.payload;
                Map map = Collections.EMPTY_MAP;
                long currentTimeMillis = System.currentTimeMillis();
                crashes.CrashController controller = recorder.controller;
                Thread currentThread = Thread.currentThread();
                // Whole seconds since the epoch; 12,345 ms gives 12.
                long j = currentTimeMillis / 1000;
                crashes.CrashHandler crashHandler = controller.crashHandler;
                // Nothing is written while the crash handler is in the middle of handling a crash;
                // with no crash handler at all, the event goes ahead.
                if (crashHandler == null || !crashHandler.handlingCrash.get()) {
                    String sessionId = controller.getCurrentSessionId();
                    // Without an open session, the event is dropped after a warning.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        events.EventMetadata metadata = new events.EventMetadata(sessionId, j, map);
                        persistence.EventStore eventStore = controller.eventStore;
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        eventStore.persistEvent(exc, currentThread, "error", metadata, false);
                    }
                }
                break;
            }
            case 3: {
                DispatchQueue queueRunner = (DispatchQueue) target;
                Runnable runnable = (Runnable) payload;
                // The queue takes the runnable (at once on the main thread) and drains itself.
                queueRunner.dispatchAndEnqueue(EmptyCoroutineContext.INSTANCE, runnable);
                break;
            }
            case 4: {
                Runnable runnable2 = (Runnable) this.target;
                work.WorkTracker tracker = (work.WorkTracker) this.payload;
                try {
                    // The return inside try still runs the finally block, so the tracker is
                    // finished whether the runnable completes or throws. Case 8 does the same with
                    // target and payload swapped.
                    runnable2.run();
                    return;
                } finally {
                    tracker.finish();
                }
            }
            case 5: {
                ComponentActivity activity = (ComponentActivity) target;
                OnBackPressedDispatcher callback = (OnBackPressedDispatcher) payload;
                // Once created, the activity's system back dispatcher is handed to the callback.
                activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    // getOnBackInvokedDispatcher exists only from API 33, so on older devices the
                    // observer never acts. It stays registered and sees every lifecycle event but
                    // reacts to ON_CREATE alone.
                    if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                        callback.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
                    }
                });
                break;
            }
            case 6: {
                persistence.EventStore eventStore = (persistence.EventStore) this.target;
                List list = (List) this.payload;
                ((events.EntryListListener) eventStore.listener).onEntriesUpdated((String) eventStore.key, list);
                break;
            }

            case 7: {
                DateFormatWatcher watcher = (DateFormatWatcher) target;
                String str = (String) payload;
                TextInputLayout r = watcher.textInputLayout;
                DateFormat dateFormat = watcher.dateFormat;
                Context context = r.getContext();
                String string = context.getString(R.string.mtrl_picker_invalid_format);
                // Spaces in the expected pattern and in the example become char 160, a
                // non-breaking space, so neither value wraps partway when shown.
                String format = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), str.replace(' ', (char) 160));
                String string2 = context.getString(R.string.mtrl_picker_invalid_format_example);
                Object[] objArr = new Object[1];
                // The example is today's UTC midnight, formatted with the watcher's own
                // DateFormat.
                objArr[0] = dateFormat.format(new Date(todayUtc().getTimeInMillis())).replace(' ', (char) 160);
                // The error text has three lines: the invalid-format message, the expected pattern
                // and the example; onInvalidDate runs only after it is set.
                r.setError(string + "\n" + format + "\n" + String.format(string2, objArr));
                watcher.onInvalidDate.run();
                break;
            }

            case 8: {
                work.WorkTracker tracker2 = (work.WorkTracker) this.target;
                Runnable runnable3 = (Runnable) this.payload;
                try {
                    runnable3.run();
                    return;
                } finally {
                    tracker2.finish();
                }
            }
            case 9: {
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                break;
            }
            case 10: {

                reporting.ReportSender reportSender = (reporting.ReportSender) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                try {
                    // Upload errors are swallowed, so the latch below is always counted down and a
                    // waiting thread is released whether or not the upload worked.
                    TransportContext sendContext = ((TransportContext) reportSender.transportHolder.y).withPriority(Priority.HIGHEST);
                    runtime.DeliveryRuntime.getInstance().uploader.upload(sendContext, 1);
                } catch (Exception ignored) {
                }
                countDownLatch.countDown();
            }
            break;
            case 11: {
                ((handlers.ResultHandler) target).handle((messages.ResultMessage) payload);
                break;
            }
            case 12: {
                components.DeferredProvider deferredProvider = (components.DeferredProvider) target;
                providers.ValueProvider provider = (providers.ValueProvider) payload;
                // EMPTY marks a provider not yet resolved; a second call finds a real delegate and
                // fails instead.
                if (deferredProvider.delegate == components.DeferredProvider.EMPTY) {
                    providers.ProviderHandler handler;
                    // The handler is taken and cleared and the delegate set under the provider's
                    // lock, and the handler is then called outside that lock.
                    synchronized (deferredProvider) {
                        handler = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = provider;
                    }
                    handler.handle(provider);
                    break;
                } else {
                    AppErrorHandler.fail("provide() can be called only once.");
                    break;
                }

            }

            case 13: {
                components.LazySet lazySet = (components.LazySet) target;
                providers.ValueProvider provider2 = (providers.ValueProvider) payload;
                synchronized (lazySet) {
                    // While values is null the provider is queued without calling get(); otherwise
                    // get() runs at once and its result is added. Both paths hold the set's lock.
                    if (lazySet.values == null) {
                        lazySet.pendingProviders.add(provider2);
                    } else {
                        lazySet.values.add(provider2.get());
                    }
                }
                break;
            }

            case 14: {
                executors.PriorityThreadFactory threadFactory = (executors.PriorityThreadFactory) target;
                Runnable runnable4 = (Runnable) payload;
                // The one-argument setThreadPriority and setThreadPolicy both apply to the calling
                // thread, so this branch configures whichever thread runs it before running the
                // payload there.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable4.run();
                break;
            }

            case 15: {
                Callable callable = (Callable) target;
                ResolvableFuture future = (ResolvableFuture) payload;
                try {
                    // The future is settled either by the callable's result or by the exception it
                    // throws; exactly one of set and setException is called.
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            }

            case 16: {
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) payload;
                // Passing false tells the scheduler that the finished job needs no rescheduling.
                jobService.jobFinished(jobParameters, false);
            }
            break;

            case 17: {
                MainActivity mainActivity = (MainActivity) target;
                TextInputEditText textInputEditText = (TextInputEditText) payload;
                // Shows the soft keyboard for the field, using the application context.
                AppUtils.setKeyboardVisible(mainActivity.getApplicationContext(), textInputEditText, true);
                break;
            }
            case 18: {
                MainActivity mainActivity2 = (MainActivity) target;
                TextView s = (TextView) payload;
                s.setVisibility(View.VISIBLE);
                // The view is made visible before the slide-up animation starts, so the animation
                // can be seen.
                s.startAnimation(AnimationUtils.loadAnimation(mainActivity2, org.calrera.R.anim.slid_up));
            }
            break;
            case 19: {
                NearStopMapActivity nearStopMapActivity = (NearStopMapActivity) target;
                String address = (String) payload;
                nearStopMapActivity.showAddress(address);
            }
            break;
            default: {
                // Any other type code lands here: the Callable's result completes the task source,
                // and a thrown exception is set on its inner task instead.
                Callable fetchTask = (Callable) target;
                tasks.TaskSource task = (tasks.TaskSource) payload;
                try {
                    Object obj = fetchTask.call();
                    task.setResult(obj);
                } catch (Exception e) {
                    task.task.setException(e);
                }
            }
        }
    }
}
