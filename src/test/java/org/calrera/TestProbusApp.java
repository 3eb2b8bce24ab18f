package org.calrera;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import org.robolectric.TestLifecycleApplication;

import app.stops.viewmodel.StopListViewModel;

/**
 * The app as Robolectric runs it in tests (Robolectric picks "Test" + the manifest's application).
 * Each test gets a new application, but the view-model factory keeps the first one it saw in a
 * static; forgetting it around each test hands view models the application of the test that runs.
 * AppCompat likewise keeps every activity not destroyed, and a night-mode change recreates them
 * all: earlier tests' activities, never destroyed, are forgotten too. A post to the static stops
 * LiveData whose delivery a test's end drops from the main looper would swallow every later post,
 * so after each test that post is forgotten as well.
 */
public class TestProbusApp extends ProbusApp implements TestLifecycleApplication {
    private static void forgetViewModelFactory() {
        try {
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
        forgetViewModelFactory();
    }

    @Override
    public void prepareTest(Object test) {
        forgetViewModelFactory();
    }

    @Override
    public void afterTest(Method method) {
        forgetViewModelFactory();
        try {
            Field pending = LiveData.class.getDeclaredField("mPendingData");
            pending.setAccessible(true);
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            notSet.setAccessible(true);
            pending.set(StopListViewModel.stopsLiveData, notSet.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
