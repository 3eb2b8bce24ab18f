/*
 * Reimports the bundled stop and route tables when a fingerprint shipped as a raw resource differs
 * from the one saved in preferences, then finishes main-screen startup. onPreExecute must run
 * first: it builds the shared helper and clears upToDate only on a mismatch, and that flag alone
 * decides whether doInBackground imports and whether showDialog shows a blocking progress dialog.
 * doInBackground replaces stop_info, then route_info, each in its own transaction, and saves the
 * new fingerprint only if both succeed. onPostExecute then handles the what's-new and first-boot
 * dialogs and wires view models to the activity.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.calrera.ProbusApp;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.LoadingDialog;

import app.database.DatabaseSetup;
import app.journey2.LocalStore;
import app.journey2.ProbusDatabaseHelper;
import app.journey2.TimetableTask;
import app.observers.ResultCallback;
import app.startup.WelcomeRunnable;
import app.stops.viewmodel.PinSessionViewModel;
import app.stops.viewmodel.PinViewModel;
import app.stops.viewmodel.StatusViewModel;
import app.stops.viewmodel.StopListViewModel;
import app.stops.viewmodel.StopsUpdateJob;

public final class DatabaseLoadTask extends TimetableTask {
    /**
     * Posted to the main handler 100 ms after startup on every launch except the first boot.
     */
    public final WelcomeRunnable welcomeRunnable;
    /**
     * Set by onPreExecute; holds the context, the open helper and the current writable database
     * that both imports use.
     */
    public DatabaseSetup helper;
    public int state;
    /**
     * True until onPreExecute finds a differing fingerprint; while true, doInBackground skips the
     * import and showDialog shows nothing.
     */
    public boolean upToDate;

    public DatabaseLoadTask() {
        super(1, true);
        upToDate = true;
        welcomeRunnable = new WelcomeRunnable(9, this);
        state = 0;
    }

    /** The activity the task runs for (its dialog host), or null once it is gone. */
    public final BaseActivity getActivity() {
        return getHost();
    }

    @Override
    public Void doInBackground(Object[] voidArr) {
        // The whole import is skipped when the fingerprints matched; the journey check after it
        // still runs.
        if (!upToDate) {
            boolean success = true;
            Context context = (Context) helper.context;
            ProbusDatabaseHelper db = (ProbusDatabaseHelper) helper.dbHelper;
            // Rows for stop_info come from this raw resource, one row per line.
            InputStream fileStore = context.getResources().openRawResource(2131951626);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileStore));
            try {
                // A failure here leaves helper.database as it was; if that is null, the import
                // below is skipped and success ends up false.
                helper.database = db.getWritableDatabase();
            } catch (Exception ignore) {
            }
            // isComplete: the transaction was run and its error handling finished; inserted: all rows were written
            boolean isComplete = false;
            boolean inserted = false;
            try {
                SQLiteDatabase db2 = (SQLiteDatabase) helper.database;
                if (db2 != null) {
                    try {
                        // The delete and all inserts share one transaction, so a failing line
                        // rolls back to the old rows instead of leaving a half-filled table.
                        db2.beginTransaction();
                        SQLiteDatabase db3 = (SQLiteDatabase) helper.database;
                        db3.delete("stop_info", null, null);
                        // One compiled statement is rebound for every line; its six placeholders
                        // match the six semicolon-separated fields.
                        SQLiteStatement statement = ((SQLiteDatabase) helper.database).compileStatement("insert into stop_info values (?,?,?,?,?,?)");
                        try {
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // TextUtils.split keeps empty fields, so "a;b;1.5;2.5;;" still
                                // gives six entries with the last two empty; a line with fewer
                                // fields, or a non-numeric third or fourth field, throws and ends
                                // the import.
                                String[] fields = TextUtils.split(readLine, ";");
                                statement.bindString(1, fields[0]);
                                statement.bindString(2, fields[1]);
                                statement.bindDouble(3, Double.parseDouble(fields[2]));
                                statement.bindDouble(4, Double.parseDouble(fields[3]));
                                statement.bindString(5, fields[4]);
                                statement.bindString(6, fields[5]);
                                statement.executeInsert();
                            }
                        } finally {
                            // Closed whether or not a row failed, before the transaction is ended.
                            statement.close();
                        }
                        ((SQLiteDatabase) helper.database).setTransactionSuccessful();
                        inserted = true;
                    } catch (Exception e) {
                        ((SQLiteDatabase) helper.database).endTransaction();
                    } catch (Throwable th) {
                        ((SQLiteDatabase) helper.database).endTransaction();
                        // Reached only for Errors, since Exceptions are caught just above: the
                        // transaction is rolled back, the reader is closed and the Error is
                        // rethrown out of doInBackground.
                        try {
                            bufferedReader.close();
                        } catch (Exception ignore) {
                        }
                        throw th;
                    }
                    isComplete = true;
                }
            } catch (Exception ignore) {
            }
            // i becomes 1 only when rows were inserted and the transaction reached its commit
            // step; it gates the route import.
            int i;
            // Not complete means there was no database, or the rollback itself threw; the reader
            // is closed and the route import is skipped.
            if (!isComplete) {
                try {
                    bufferedReader.close();
                } catch (Exception ignore) {
                }
                i = 0;
            } else if (inserted) {
                i = 1;
                // If the commit throws, the reader and database stay open, but i is already 1, so
                // the route import still runs.
                boolean ended = true;
                try {
                    ((SQLiteDatabase) helper.database).endTransaction();
                } catch (Exception e) {
                    ended = false;
                }
                if (ended) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ignore) {
                    }
                    try {
                        db.close();
                    } catch (Exception ignore) {
                    }
                }
            } else {
                // The rows failed and were already rolled back in the catch above; only cleanup
                // remains.
                try {
                    bufferedReader.close();
                } catch (Exception ignore) {
                }
                i = 0;
                try {
                    db.close();
                } catch (Exception ignore) {
                }
            }
            if (i != 0) {
                // Rows for route_info come from a second raw resource in the same one-row-per-line
                // form.
                InputStream fileStore2 = context.getResources().openRawResource(2131951625);
                BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(fileStore2));
                try {
                    // Reopened because the stop import closed the helper.
                    helper.database = db.getWritableDatabase();
                } catch (Exception ignore) {
                }
                boolean isComplete2 = false;
                boolean inserted2 = false;
                try {
                    SQLiteDatabase db4 = (SQLiteDatabase) helper.database;
                    if (db4 != null) {
                        try {
                            // Same delete-then-insert transaction as for stop_info, with four
                            // string columns.
                            db4.beginTransaction();
                            SQLiteDatabase db5 = (SQLiteDatabase) helper.database;
                            db5.delete("route_info", null, null);
                            SQLiteStatement statement = ((SQLiteDatabase) helper.database).compileStatement("insert into route_info values (?,?,?,?)");
                            try {
                                while (true) {
                                    String readLine2 = bufferedReader2.readLine();
                                    if (readLine2 == null) {
                                        break;
                                    }
                                    // String.split drops trailing empty strings, so "a;b;c;"
                                    // yields three entries and throws at fields[3].
                                    String[] fields = readLine2.split(";");
                                    statement.bindString(1, fields[0]);
                                    statement.bindString(2, fields[1]);
                                    statement.bindString(3, fields[2]);
                                    statement.bindString(4, fields[3]);
                                    statement.executeInsert();
                                }
                            } finally {
                                statement.close();
                            }
                            ((SQLiteDatabase) helper.database).setTransactionSuccessful();
                            inserted2 = true;
                        } catch (IllegalStateException e2) {
                            ((SQLiteDatabase) helper.database).endTransaction();
                        } catch (Throwable th3) {
                            ((SQLiteDatabase) helper.database).endTransaction();
                            // Any exception other than IllegalStateException lands here: rollback,
                            // reader and database closed, then rethrown; an Exception is swallowed
                            // by the outer catch, leaving isComplete2 false, while an Error leaves
                            // doInBackground.
                            try {
                                bufferedReader2.close();
                            } catch (Exception ignore) {
                            }
                            try {
                                db.close();
                            } catch (Exception ignore) {
                            }
                            throw th3;
                        }
                        isComplete2 = true;
                    }
                } catch (Exception ignore) {
                }
                boolean success2;
                // success2 is true only when the route rows reached the commit step, mirroring i
                // above.
                if (!isComplete2) {
                    try {
                        bufferedReader2.close();
                    } catch (Exception ignore) {
                    }
                    success2 = false;
                } else if (inserted2) {
                    success2 = true;
                    boolean ended = true;
                    try {
                        ((SQLiteDatabase) helper.database).endTransaction();
                    } catch (Exception e) {
                        ended = false;
                    }
                    if (ended) {
                        try {
                            bufferedReader2.close();
                        } catch (Exception ignore) {
                        }
                        try {
                            db.close();
                        } catch (Exception ignore) {
                        }
                    }
                } else {
                    try {
                        bufferedReader2.close();
                    } catch (Exception ignore) {
                    }
                    success2 = false;
                    try {
                        db.close();
                    } catch (Exception ignore) {
                    }
                }
                // A route failure fails the whole update, even though stop_info may already be
                // committed.
                if (!success2) {
                    success = false;
                }
            } else {
                success = false;
            }
            // Saving the fingerprint only on success means a failed import is retried on the next
            // launch, because onPreExecute will still see a mismatch.
            if (success) {
                try (InputStream ins = ProbusApp.instance.getResources().openRawResource(2131951620)) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(ins));
                    String fingerprint = br.readLine().trim();
                    // Same 64-character rule as onPreExecute, so only a fingerprint that check
                    // would accept is stored.
                    if (fingerprint.length() == 64) {
                        // Stored under the key stops_fingerprint in a private preferences file of
                        // the same name, which is where onPreExecute reads it.
                        SharedPreferences.Editor editor = ProbusApp.instance.getSharedPreferences("stops_fingerprint", 0).edit();
                        editor.putString("stops_fingerprint", fingerprint);
                        editor.apply();
                    }
                } catch (IOException ignore) {
                }
            }
        }
        // Runs on every execution, imported or not; a missing or non-MainActivity host throws, and
        // the catch returns early.
        try {
            StatusViewModel nearbyViewModel = ((MainActivity) getActivity()).nearbyViewModel;
            // Throws NullPointerException if the view model field is null, which the catch below
            // turns into an early return.
            nearbyViewModel.getClass();
            LocalStore localStore = ProbusApp.instance.localStore;
            localStore.getClass();
            kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();
            booleanRef.element = localStore.hasOldJourneys();
            // The update job is launched only when the local store reports old journeys.
            if (booleanRef.element) {
                // The job runs in the view model's coroutine scope, so it is cancelled when that
                // view model is cleared.
                coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(nearbyViewModel), null, new StopsUpdateJob(nearbyViewModel, localStore, null), 3);
            }
        } catch (Exception e3) {
            // The task's result is null on both paths; failures here are not reported.
            return null;
        }
        return null;
    }

    /**
     * Shows a progress dialog only when an import will run; back press and outside touch cannot
     * dismiss it, and the activity takes it over through setUiState.
     */
    @Override
    public void showDialog() {
        BaseActivity activity;
        if (!upToDate) {
            activity = getActivity();
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.cancelable = false;
            loadingDialog.dialog.setCanceledOnTouchOutside(false);
            loadingDialog.dialog.setCancelable(false);
            String string = activity.getString(2132017400);
            // Null check on the loaded string before it is displayed.
            string.getClass();
            loadingDialog.messageView.setText(string);
            if (!loadingDialog.dialog.isShowing()) {
                loadingDialog.dialog.show();
            }

            MainActivity activity2 = (MainActivity) getActivity();
            activity2.setUiState(loadingDialog);
        }
    }

    /**
     * Does its work only while the host activity still exists, and first clears the activity's
     * loadTask reference.
     */
    @Override
    public void onPostExecute(Object unused) {
        super.onPostExecute(unused);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.loadTask = null;

            Context appContext = mainActivity.getApplicationContext();

            SharedPreferences settings = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);


            SharedPreferences syncPrefs = mainActivity.getSharedPreferences("welcome_screen", 0);
            int oldVer = syncPrefs.getInt("version", 0);
            // The what's-new dialog is for upgrades only; a stored version of 0 means none was
            // recorded, which the first-boot branch handles. Example: a stored 230 shows the
            // dialog and stores 244, while a stored 244 skips it.
            if (oldVer > 0 && 244 > oldVer) {
                SharedPreferences prefs = mainActivity.getSharedPreferences("welcome_screen", 0);
                SharedPreferences.Editor editor = prefs.edit();
                // Written before the dialog is built, so the dialog is attempted only once per
                // upgrade, even if loading or parsing fails.
                editor.putInt("version", 244);
                editor.apply();
                com.google.android.material.dialog.MaterialAlertDialogBuilder dlgFactory = new com.google.android.material.dialog.MaterialAlertDialogBuilder(mainActivity, 2132083465);
                LayoutInflater inf = mainActivity.getLayoutInflater();
                View flipperView = inf.inflate(2131558631, null);
                dlgFactory.setView(flipperView);
                final androidx.appcompat.app.AlertDialog dlg = dlgFactory.create();
                // The close button dismisses the dialog.
                flipperView.findViewById(2131362185)
                        .setOnClickListener(new DismissOnClickListener(dlg));

                LinearLayout whatsnewlayout = flipperView.findViewById(2131362302);

                // Check for new news
                String configAssetStr = "";
                // The config resource is read at once into a UTF-8 string; a read error leaves it
                // empty, and then no dialog appears.
                try (InputStream stream = mainActivity.getResources().openRawResource(2131951624)) {
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    configAssetStr = new String(buffer, StandardCharsets.UTF_8);
                } catch (Exception ignore) {
                }

                // Any exception while parsing the config or filling the views skips the dialog
                // silently.
                try {
                    if (!configAssetStr.isEmpty()) {
                        com.google.gson.Gson builder = new com.google.gson.Gson();
                        MainActivity.RemoteConfig remoteConfig = (MainActivity.RemoteConfig) builder.fromJson(
                                configAssetStr,
                                MainActivity.RemoteConfig.class
                        );
                        // A config with show set to false skips the dialog, though the version was
                        // already bumped.
                        if (remoteConfig.show) {
                            // Each news string gets its own inflated, trimmed row in the
                            // what's-new list.
                            for (String message : remoteConfig.news) {
                                View view = mainActivity.getLayoutInflater().inflate(2131558450, null);
                                TextView body = view.findViewById(2131362031);
                                body.setText(message.trim());
                                whatsnewlayout.addView(view);
                            }
                            TextView version = flipperView.findViewById(2131362735);
                            version.setText("v" + "1.6.30".toLowerCase());

                            SpannableStringBuilder stringBuilder0 = new SpannableStringBuilder();
                            // Two HTML strings are joined with a blank line; the first takes
                            // another string resource as its format argument.
                            stringBuilder0.append(Html.fromHtml(
                                    mainActivity.getString(2132017830,
                                            mainActivity.getString(2132017217))));
                            stringBuilder0.append("\n");
                            stringBuilder0.append("\n");
                            stringBuilder0.append(Html.fromHtml(
                                    mainActivity.getString(2132017831)));

                            TextView rateFeedback = flipperView.findViewById(2131362214);

                            rateFeedback.setText(stringBuilder0);

                            dlg.show();
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            SharedPreferences welcomeSharedPreferences0 = mainActivity.getSharedPreferences(
                    "welcome_screen", 0);
            // first_boot defaults to true, so a fresh install with no saved preferences takes the
            // first branch.
            boolean flag = welcomeSharedPreferences0.getBoolean("first_boot", true);

            if (flag) {
                SharedPreferences.Editor mainActivity$StartupCheckTaskEditor0 = mainActivity.getSharedPreferences(
                        "welcome_screen", 0).edit();
                // Records the current version so later upgrades compare against 244, then clears
                // the flag and calls openScreen(14) instead of posting the welcome runnable.
                mainActivity$StartupCheckTaskEditor0.putInt("version", 244);
                mainActivity$StartupCheckTaskEditor0.apply();

                SharedPreferences.Editor mainActivity$StartupCheckTaskEditor1 = mainActivity.getSharedPreferences(
                        "welcome_screen", 0).edit();
                mainActivity$StartupCheckTaskEditor1.putBoolean("first_boot", false);
                mainActivity$StartupCheckTaskEditor1.apply();
                mainActivity.openScreen(14);
            } else {
                MainActivity.mainHandler.postDelayed(welcomeRunnable, 100L);
            }

            MainActivity.refreshNearby(mainActivity, false);
            ViewModelStore f1 = mainActivity.getViewModelStore();
            ViewModelProvider.Factory defaultValue = mainActivity.getDefaultViewModelProviderFactory();
            CreationExtras defaultCreationExtras = mainActivity.getDefaultViewModelCreationExtras();
            defaultValue.getClass();
            // The provider is built from the activity's own store, factory and extras, so view
            // models fetched here are the activity's instances.
            ViewModelProvider provider = new ViewModelProvider(f1, defaultValue, defaultCreationExtras);

            kotlin.reflect.KClass modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PinSessionViewModel.class);
            String className = modelClass.getQualifiedName();
            if (className != null) {
                // This is ViewModelProvider's default key format, so the call returns the same
                // PinSessionViewModel that a plain lookup by class would.
                Object obj = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
                PinSessionViewModel updatePinSession = (PinSessionViewModel) obj;

                BaseDataRetriever p = ProbusApp.instance.getSalClient();

                // A new PinViewModel backed by the application's data retriever replaces any
                // earlier one on the session and is observed for the activity's lifecycle.
                PinViewModel vm = new PinViewModel(p);
                updatePinSession.pinViewModel = vm;

                ResultCallback rescallback = new ResultCallback(18);
                vm.observe(mainActivity, rescallback);

                mainActivity.favouritesViewModel.getClass();
                StopListViewModel.stopsLiveData.observe(mainActivity, new MainActivityCallback(mainActivity, 17));
                MainActivity.mainHandler.post(new MainActivityRunnable(mainActivity, 5));

            } else {
                // Reached only for classes without a qualified name, such as local or anonymous
                // ones.
                r0.b_2.h("Local and anonymous classes can not be ViewModels");
            }
            return;
        }
    }

    /**
     * Must run before doInBackground, because it builds the helper that both imports use and
     * decides upToDate.
     */
    @Override
    public void onPreExecute() {
        Activity activity = getActivity();
        ProbusApp instance = ProbusApp.instance;
        ProbusApp probus = (ProbusApp) activity.getApplication();
        Context appContext = probus.getApplicationContext();
        Context appContext2 = probus.getApplicationContext();

        ProbusDatabaseHelper db = new ProbusDatabaseHelper(appContext2);
        DatabaseSetup helper = new DatabaseSetup(0);
        helper.dbHelper = db;
        helper.context = appContext;
        this.helper = helper;

        // Stays false, which keeps upToDate true, when the resource line is not exactly 64
        // characters or cannot be read.
        boolean fingerprintsDiffer = false;
        try {
            InputStream fis = ProbusApp.instance.getResources().openRawResource(2131951620);
            try {
                InputStreamReader is = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(is);
                String fingerprint = br.readLine().trim();
                if (fingerprint.length() == 64) {
                    SharedPreferences sp = ProbusApp.instance.getSharedPreferences("stops_fingerprint", Context.MODE_PRIVATE);
                    String existingFingerprint = sp.getString("stops_fingerprint", "").trim();
                    // Case is ignored, so a stored lowercase copy of the same value counts as
                    // equal; a missing stored value reads as empty and always differs.
                    fingerprintsDiffer = fingerprint.compareToIgnoreCase(existingFingerprint) != 0;
                }
            } finally {
                fis.close();
            }
        } catch (IOException ignore) {
        }

        if (fingerprintsDiffer) {
            upToDate = false;
            // super.onPreExecute runs only when an import is needed.
            super.onPreExecute();
        }
    }

}
