/*
 * Acts as MainActivity's callback in many roles, and kind chooses which role a given instance
 * plays. Location-settings results go through onSuccess, consent results through onConsentResult,
 * drawer taps through onNavigationItemSelected and page toggles through onToggled. LiveData values
 * go through onChanged, whose switch on kind covers billing results, recent-journey diffs,
 * favourites, pins and the boot message. Several paths write the shared "hasGAEnabled" preference:
 * premium or purchase results set it false, while consent and non-premium status copy it from
 * "analytics_user_pref", which defaults to true. All work reads and writes the activity's fields.
 */
package app.ui3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import alerts.JourneyAdapter;
import alerts.StopListAdapter;
import app.billing.FetchResult;
import app.billing.PremiumStatus;
import app.billing.PurchaseFlowResult;
import app.billing.RestoreResult;
import app.billing.ResponseCode;
import app.billing.SetupResult;
import app.billing.SubscriptionDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import android.content.Intent;
import android.view.MenuItem;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.AdapterListUpdateCallback;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import alertdialog.AlertDialogFactory;
import app.dialogs.DismissListener;
import app.dialogs.MessageDialogFragment;
import app.journey2.RecentJourneyUpdate;
import app.journey2.ToggleListener;
import app.lists.ListDiffCallback;
import app.stops.Dispatcher;
import appui.DrawerToggle;
import consent.ConsentListener;
import consentform.FormError;
import prefs.PrefsNames;
import id.SearchResultType;
import app.stops.viewmodel.PinResult;
import tasks.SuccessListener;
import updates.LocationSettingsResult;
import updates.ProviderHolder;
import app.ui.BatchingUpdates;
import app.ui.Diagonal;
import app.ui.DiagonalComparator;
import app.ui.DiffResult;
import app.ui.PostponedUpdate;
import app.ui.Range;
import app.ui.Snake;
import app.util.AppUtils;
import org.calrera.R;
import org.calrera.activities.FaqActivity;
import org.calrera.activities.MainActivity;
import org.calrera.activities.SettingsActivity;
import org.calrera.utils.BadgeDrawable;

public final class MainActivityCallback implements SuccessListener, Observer<Object>, ConsentListener, NavigationView.OnNavigationItemSelectedListener, ToggleListener
{
    /**
     * Selects the role. onSuccess treats 0 as the first location-settings handler and any other
     * value as the second; onChanged switches on it and treats any unlisted value as a favourites
     * list.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The provider holder is accepted and ignored, so the instance behaves exactly as one built
     * with the two-argument constructor.
     */
    public MainActivityCallback(MainActivity activity, @SuppressWarnings("unused") ProviderHolder providerHolder, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onConsentResult(FormError task)
    {
        // Only a null error leads to any work; a non-null FormError is ignored.
        if(task == null) {
            MainActivity a = activity;
            // When isAllowed() holds, the stored analytics choice (true if never set) is copied
            // into hasGAEnabled before enable() is called. Otherwise the subscriptions dialog
            // opens when online, or an offline toast appears when not.
            if(a.subscriptionHelper.isAllowed()) {
                Context context = a.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
                boolean hasGA = prefs.getBoolean("analytics_user_pref", true);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("hasGAEnabled", hasGA);
                editor.apply();
                a.subscriptionHelper.enable();
            }
            else {
                if(AppUtils.isOnline(a))
                    a.showSubscriptionsDialog(true);
                else
                    AppUtils.showLongToast(a, R.string.text_offline);
            }
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        // Kind 0 reacts only to status code 3 and any other kind only to status code 2; every
        // other result is dropped.
        if(kind == 0)
            onSuccess0(result);
        else
            onSuccess1(result);
    }

    private void onSuccess0(Object result) {
        MainActivity a = activity;
        LocationSettingsResult settingsResult = (LocationSettingsResult) result;
        // A SendIntentException is swallowed, so if the resolution can't be launched nothing else
        // happens.
        if(settingsResult.statusCode == 3) {
            try {
                ProviderHolder.startResolutionForResult(settingsResult, a);
            }
            catch(IntentSender.SendIntentException ignored) {
            }
        }
    }

    private void onSuccess1(Object result) {
        MainActivity a = activity;
        LocationSettingsResult settingsResult = (LocationSettingsResult) result;
        // Status code 2 with a non-null resolution first badges the drawer toggle, then starts the
        // resolution only if remote config lists 244 among its codes.
        if(settingsResult.statusCode == 2) {
            PendingIntent intent = settingsResult.resolution;
            if ((intent != null ? intent : null) != null) {
                DrawerToggle drawerToggle = a.drawerToggle;
                if (drawerToggle != null) {
                    // The badge replaces the toggle's arrow drawable. Its paint starts red and is
                    // switched to menu_hint_color, with the badge invalidated, whenever the two
                    // colours differ. Menu group 0x4 is also made visible.
                    BadgeDrawable badge = new BadgeDrawable(a.toolbar.getContext());
                    badge.visible = true;
                    Paint p = new Paint();
                    (badge.paint = p).setColor(Color.RED);
                    p.setAntiAlias(true);
                    int color = a.getResources().getColor(R.color.menu_hint_color);
                    if (p.getColor() != color) {
                        p.setColor(color);
                        badge.invalidateSelf();
                    }
                    drawerToggle.setDrawerArrowDrawable(badge);
                    a.navigationView.getMenu().setGroupVisible(0x4, true);
                }
                try {
                    // The remote value must be a JSON object with a "codes" array. For example,
                    // {"codes":[12,244]} goes on to the resolution, while {"codes":[12]} or a
                    // blank string returns. A parse error or a non-integer entry is caught and
                    // also returns.
                    String value = FirebaseRemoteConfig.getInstance().getString("force_update_codes_2");
                    value = value.trim();
                    if (value.isEmpty()) return;
                    JsonElement elem = JsonParser.parseString(value);
                    JsonObject entries = elem.getAsJsonObject();
                    if (!entries.has("codes")) return;
                    JsonArray codes = entries.getAsJsonArray("codes");
                    boolean showDialog = false;
                    for (int i = 0; i < codes.size(); ++i) {
                        if (codes.get(i).getAsInt() == 244) {
                            showDialog = true;
                            break;
                        }
                    }
                    if (!showDialog) return;
                } catch (Exception ignored) {
                    return;
                }
                try {
                    // Reached only when 244 was found; a failure to launch the resolution is
                    // ignored.
                    ProviderHolder.startResolutionForResult(settingsResult, a);
                } catch (IntentSender.SendIntentException ignored) {
                }
            }
        }
    }

    /**
     * Kind 6: a drawer item. The page items switch pages, the others open their screen or action;
     * the drawer closes and its checked item follows the page.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        MainActivity a = activity;
        // The drawer closes before the item is looked up, so it also closes for ids missing from
        // QuickMenuItem.BY_CODE.
        a.drawerLayout.closeDrawer(a.navigationView);
        QuickMenuItem selected = (QuickMenuItem) QuickMenuItem.BY_CODE.get(item.getItemId());
        // Unknown ids become UNKNOWN, are still logged, and fall to the default branch, which
        // returns false without calling updateDrawerMenu.
        if (selected == null) {
            selected = QuickMenuItem.UNKNOWN;
        }
        AppUtils.logEvent("DRAWER", selected.toString());
        switch (selected) {
            case QUICKMENU_JOURNEY:
                // Pages 0, 1 and 2 are the indexes other callbacks rely on too; for example,
                // onToggled acts only on page 2 and kind 14 reads the favourites list from page 1.
                a.viewPager.setCurrentItem(0);
                break;
            case QUICKMENU_FAVOURITE:
                a.viewPager.setCurrentItem(1);
                break;
            case QUICKMENU_NEARBY:
                a.viewPager.setCurrentItem(2);
                break;
            case QUICKMENU_SETTINGS:
                a.startActivity(new Intent(a, SettingsActivity.class));
                break;
            case QUICKMENU_FAQ:
                a.startActivity(new Intent(a, FaqActivity.class));
                break;
            case QUICKMENU_RATE:
                new Dispatcher(18, a).showRateDialog(false);
                break;
            case QUICKMENU_SHARE: {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The share text is formatted with the app name and the package name as its two
                // arguments, and the chooser is titled from share_with.
                share.putExtra(Intent.EXTRA_TEXT, a.getString(R.string.share_text, a.getString(R.string.app_name), a.getPackageName()));
                a.startActivity(Intent.createChooser(share, a.getString(R.string.share_with)));
                break;
            }
            case QUICKMENU_EMAIL_PROBUS:
                AppUtils.sendFeedbackEmail(a);
                break;
            case QUICKMENU_NEW_VERSION:
                AppUtils.openStoreListing(a);
                break;
            case QUICKMENU_AD_FREE:
                a.showSubscriptionsDialog(true);
                break;
            default:
                return false;
        }
        // Reached for every recognised item, so the drawer menu is refreshed after each handled
        // selection.
        a.updateDrawerMenu();
        return true;
    }

    @Override
    public void onToggled(boolean track)
    {
        MainActivity a = activity;
        ViewPager vp = a.viewPager;
        // The FAB is managed only on page 2 and not while the nearby search type is ROUTE; with no
        // pager, nothing happens.
        if(vp == null) return;
        if(vp.getCurrentItem() != 2) return;
        if(a.nearbyType == SearchResultType.ROUTE) return;
        FloatingActionButton fab = a.fab;
        // In view mode 1 the button hides while tracking and reappears when tracking stops; in
        // every other mode it stays hidden.
        if(a.viewMode == 1) {
            if(track) {
                fab.hide();
            }
            else {
                fab.show();
            }
        }
        else {
            fab.hide();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onChanged(Object arg)
    {
        MainActivity a = activity;
        // Each case casts the value to the type its kind expects, so an observer must be
        // registered with the kind that matches its LiveData.
        switch(kind)
        {
            case 1: {
                FetchResult fetchResult = (FetchResult) arg;
                ((List) fetchResult.subscriptions).size();
                ResponseCode responseCode = fetchResult.code;
                List subscriptions = (List) fetchResult.subscriptions;
                subscriptions.size();
                Objects.toString(responseCode);
                // The list and code reach the dialog only if a fragment is found under the
                // "subscriptions_dialog" tag; otherwise the result is dropped.
                SubscriptionDialogFragment dialogFragment = (SubscriptionDialogFragment)
                        a.getSupportFragmentManager().findFragmentByTag("subscriptions_dialog");
                if (dialogFragment != null)
                    dialogFragment.showResult(responseCode, subscriptions);
                break;
            }
            case 2: {
                PurchaseFlowResult pfr = (PurchaseFlowResult) arg;
                Objects.toString(pfr);
                // A successful purchase schedules MainActivityRunnable kind 0 on the main handler
                // after 100 ms and turns analytics off; other codes do nothing here.
                if (pfr.code == ResponseCode.OK) {
                    MainActivity.mainHandler.postDelayed(new MainActivityRunnable(a, 0), 100L);
                    Context context = a.getApplicationContext();
                    SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("hasGAEnabled", false);
                    editor.apply();
                }
                break;
            }
            case 3: {
                RestoreResult restoreResult = (RestoreResult) arg;
                Objects.toString(restoreResult);
                // Results marked handled are skipped entirely, including the menu refresh and the
                // reset below.
                boolean skip = restoreResult.handled;
                if(!skip) {
                    ResponseCode responseCode = restoreResult.code;
                    // With no subscription found, the user gets an OK-only dialog when notify is
                    // set and the subscription dialog otherwise. A successful restore turns
                    // analytics off and shows a toast only with notify set. An unavailable service
                    // reopens the subscription dialog. Other codes change nothing but still reach
                    // the menu refresh.
                    if (responseCode == ResponseCode.NO_SUBSCRIPTION_RESTORED) {
                        if (restoreResult.notify) {
                            AlertDialogFactory builder = new AlertDialogFactory(a, R.style.DialogTheme_Premium5);
                            builder.setTitle(R.string.dialog_no_subscription_title);
                            String okText = a.getString(R.string.text_ok);
                            builder.setPositiveButton(okText, new DismissListener(2));
                            builder.create().show();
                        } else {
                            a.showSubscriptionDialog();
                        }
                    } else if (responseCode == ResponseCode.OK) {
                        if (restoreResult.notify) {
                            Toast.makeText(a, "The subscription has been restored successfully",
                                    Toast.LENGTH_LONG).show();
                        }
                        Context context = a.getApplicationContext();
                        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("hasGAEnabled", false);
                        editor.apply();
                    } else if (responseCode == ResponseCode.SERVICE_UNAVAILABLE) {
                        a.showSubscriptionDialog();
                    } else {
                        Objects.toString(responseCode);
                    }
                    a.updateDrawerMenu();
                    // After any unhandled result, the purchases value is overwritten with a fresh
                    // UNDEFINED result.
                    a.billingViewModel.manager.purchases.setValue(
                            new RestoreResult(ResponseCode.UNDEFINED, true, true));
                }
                break;
            }
            case 4: {
                SetupResult setupResult = (SetupResult) arg;
                // subscriptionsFlag is true only for an OK setup code; any other code clears it
                // before the menu is rebuilt.
                a.subscriptionsFlag = setupResult.code == ResponseCode.OK;
                a.updateDrawerMenu();
                break;
            }
            case 5: {
                PremiumStatus premium = (PremiumStatus) arg;
                boolean b = premium.premium;
                a.updateDrawerMenu();
                Context context = a.getApplicationContext();
                SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
                // Premium users always get hasGAEnabled false; others get their
                // analytics_user_pref back, which is true if it was never stored.
                if(premium.premium) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("hasGAEnabled", false);
                    editor.apply();
                }
                else {
                    boolean hasGA = prefs.getBoolean("analytics_user_pref", true);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("hasGAEnabled", hasGA);
                    editor.apply();
                }
                break;
            }
            case 8: {
                // Diffs the stored recent items against the update and dispatches batched changes to the adapter
                RecentJourneyUpdate recentsUpdate = (RecentJourneyUpdate) arg;
                // The adapter's own items list is the old side of the diff, and it is overwritten
                // with the new items once the diff is built.
                JourneyAdapter adapter = a.journeyAdapter;
                List newItems = recentsUpdate.updatedItems;
                ArrayList oldItems;
                ListDiffCallback diffCallback = new ListDiffCallback(21, oldItems = adapter.items, newItems);
                int oldSize = oldItems.size();
                int newSize = newItems.size();
                // Runs a Myers diff. Ranges still to match wait on stack, each is split around the
                // middle snake found in it, and matched runs are collected as diagonals.
                ArrayList diagonals = new ArrayList<>();
                ArrayList stack = new ArrayList<>();
                Range range = new Range();
                range.oldListStart = 0;
                range.oldListEnd = oldSize;
                range.newListStart = 0;
                range.newListEnd = newSize;
                stack.add(range);
                // forward and backward hold the furthest x reached on each diagonal k, at index k
                // + mid. The length is odd and at least oldSize + newSize + 1; for example, 3 old
                // and 2 new items give max 7 and mid 3.
                int max = (oldSize + newSize + 1) / 2 * 2 + 1;
                int[] forward = new int[max];
                int mid = max / 2;
                int[] backward = new int[max];
                ArrayList rangePool = new ArrayList<>();
                while (!stack.isEmpty()) {
                    Range current = (Range) stack.remove(stack.size() - 1);
                    Snake snake;
                    findSnake: {
                        // A range that is empty on either side has no snake, so it drops to snake
                        // = null and is recycled into rangePool.
                        if (current.oldSize() >= 1 && current.newSize() >= 1) {
                            int oldRangeSize = current.oldSize();
                            // maxD bounds the rounds of d; for example, 3 old and 2 new items give
                            // (2 + 3 + 1) / 2 = 3.
                            int maxD = (current.newSize() + oldRangeSize + 1) / 2;
                            int oldStart = current.oldListStart;
                            int center = 1 + mid;
                            // Both searches are seeded at diagonal k = 1 because at d = 0 the
                            // single k = 0 step reads its start from index k + 1.
                            forward[center] = oldStart;
                            backward[center] = current.oldListEnd;
                            for (int d = 0; d < maxD; d++) {
                                int checkBackward;
                                // With an odd size difference, paths can only be found to overlap
                                // during the forward pass; with an even one, only during the
                                // backward pass.
                                if (Math.abs(current.oldSize() - current.newSize()) % 2 == 1) {
                                    checkBackward = 1;
                                } else {
                                    checkBackward = 0;
                                }
                                int delta = current.oldSize() - current.newSize();
                                int minK = -d;
                                int k = minK;
                                while (true) {
                                    if (k > d) {
                                        snake = null;
                                        break;
                                    }
                                    int startX;
                                    int x;
                                    // At k = -d the step comes down from diagonal k + 1 (an
                                    // insertion, x unchanged). At k = d it comes right from k - 1
                                    // (a deletion, x + 1). Between them, it comes from whichever
                                    // neighbour reaches further, preferring k - 1 on a tie.
                                    if (k != minK && (k == d || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                        startX = forward[k - 1 + mid];
                                        x = startX + 1;
                                    } else {
                                        startX = forward[k + 1 + mid];
                                        x = startX;
                                    }
                                    int newStart = current.newListStart;
                                    // y follows from y - newStart = (x - oldStart) - k. startY
                                    // records where the snake's one edit step began, one row above
                                    // when x did not move.
                                    int y = x - current.oldListStart + newStart - k;
                                    int startY;
                                    if (d != 0 && x == startX) {
                                        startY = y - 1;
                                    } else {
                                        startY = y;
                                    }
                                    // Slides along matching items as far as the range allows; this
                                    // slide is the snake's diagonal part.
                                    for (; x < current.oldListEnd && y < current.newListEnd && diffCallback.areItemsTheSame(x, y); x++, y++) {}
                                    forward[k + mid] = x;
                                    if (checkBackward != 0) {
                                        int backwardK = delta - k;
                                        // The backward diagonal delta - k must be one that the d -
                                        // 1 backward rounds have reached, and its x must not be
                                        // past this one; only then is this the middle snake.
                                        if (backwardK >= minK + 1 && backwardK <= d - 1 && backward[backwardK + mid] <= x) {
                                            snake = new Snake();
                                            snake.startX = startX;
                                            snake.startY = startY;
                                            snake.endX = x;
                                            snake.endY = y;
                                            snake.reverse = false;
                                            break;
                                        }
                                    }
                                    k += 2;
                                }
                                if (snake != null) {
                                    break findSnake;
                                }
                                // The backward pass mirrors the forward one from the range's end,
                                // moving x down, and checks for overlap only when the size
                                // difference is even.
                                int checkForward = (current.oldSize() - current.newSize()) % 2 == 0 ? 1 : 0;
                                int backwardDelta = current.oldSize() - current.newSize();
                                int k2 = minK;
                                while (true) {
                                    if (k2 > d) {
                                        snake = null;
                                        break;
                                    }
                                    int startX2;
                                    int x2;
                                    if (k2 != minK && (k2 == d || backward[k2 + 1 + mid] >= backward[k2 - 1 + mid])) {
                                        startX2 = backward[k2 - 1 + mid];
                                        x2 = startX2 - 1;
                                    } else {
                                        startX2 = backward[k2 + 1 + mid];
                                        x2 = startX2;
                                    }
                                    // The backward diagonal measures k2 = (oldEnd - x2) - (newEnd
                                    // - y2), which gives y2 here.
                                    int y2 = current.newListEnd - (current.oldListEnd - x2 - k2);
                                    int startY2 = d != 0 && x2 == startX2 ? y2 + 1 : y2;
                                    for (; x2 > current.oldListStart && y2 > current.newListStart && diffCallback.areItemsTheSame(x2 - 1, y2 - 1); x2--, y2--) {}
                                    backward[k2 + mid] = x2;
                                    if (checkForward != 0) {
                                        int forwardK = backwardDelta - k2;
                                        if (forwardK >= minK && forwardK <= d && forward[forwardK + mid] >= x2) {
                                            // A backward snake is stored in list order, from the
                                            // low end of its slide up to where its edit step
                                            // began, and flagged reverse.
                                            snake = new Snake();
                                            snake.startX = x2;
                                            snake.startY = y2;
                                            snake.endX = startX2;
                                            snake.endY = startY2;
                                            snake.reverse = true;
                                            break;
                                        }
                                    }
                                    k2 += 2;
                                }
                                if (snake != null) {
                                    break findSnake;
                                }
                            }
                        }
                        snake = null;
                    }
                    if (snake != null) {
                        // Only snakes with matching items add a diagonal. When the x and y spans
                        // differ, one end holds the edit step: a reverse snake has it at its end,
                        // so its diagonal starts at startX, startY. A forward snake starts with
                        // it, so its diagonal starts one row on for an insertion or one column on
                        // for a deletion. For example, (2,1) to (4,4) forward gives yDiff 3 >
                        // xDiff 2 and a diagonal starting at (2,2).
                        if (snake.diagonalSize() > 0) {
                            int snakeEndY = snake.endY;
                            int snakeStartY = snake.startY;
                            int yDiff = snakeEndY - snakeStartY;
                            int snakeEndX = snake.endX;
                            int snakeStartX = snake.startX;
                            int xDiff = snakeEndX - snakeStartX;
                            diagonals.add(yDiff != xDiff
                                    ? snake.reverse ? new Diagonal(snakeStartX, snakeStartY, snake.diagonalSize())
                                    : yDiff > xDiff ? new Diagonal(snakeStartX, ++snakeStartY, snake.diagonalSize()) : new Diagonal(++snakeStartX, snakeStartY, snake.diagonalSize())
                                    : new Diagonal(snakeStartX, snakeStartY, xDiff));
                        }
                        // The part before the snake becomes a new range, taken from rangePool when
                        // one is free, and current is reused for the part after it. Both go back
                        // on the stack, and the part after is popped first.
                        Range left;
                        if (rangePool.isEmpty()) {
                            left = new Range();
                        } else {
                            left = (Range) rangePool.remove(rangePool.size() - 1);
                        }
                        left.oldListStart = current.oldListStart;
                        left.newListStart = current.newListStart;
                        left.oldListEnd = snake.startX;
                        left.newListEnd = snake.startY;
                        stack.add(left);
                        current.oldListEnd = current.oldListEnd;
                        current.newListEnd = current.newListEnd;
                        current.oldListStart = snake.endX;
                        current.newListStart = snake.endY;
                        stack.add(current);
                    } else {
                        // Ranges without a snake need no further work and are kept for reuse.
                        rangePool.add(current);
                    }
                }
                // Diagonals are collected in search order, not list order, so they are sorted with
                // DiagonalComparator before the result is built.
                Collections.sort(diagonals, DiagonalComparator.INSTANCE);
                DiffResult diffResult = new DiffResult(diffCallback, diagonals, forward, backward);
                // The adapter's list is replaced only after DiffResult has been built, and before
                // any change is dispatched.
                oldItems.clear();
                oldItems.addAll(newItems);
                // Changes are dispatched by walking the diagonals from last to first and each list
                // from its end, so positions below the walk are still unchanged when an event goes
                // out. currentListSize tracks the adapter's size as removals and insertions are
                // applied.
                AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(adapter);
                int currentListSize = diffResult.oldListSize;
                BatchingUpdates batching = new BatchingUpdates(adapterCallback);
                ArrayDeque postponedUpdates = new ArrayDeque<>();
                int posY = diffResult.newListSize;
                int diagonalIndex = diagonals.size() - 1;
                int posX = currentListSize;
                while (diagonalIndex >= 0) {
                    Diagonal diagonal = (Diagonal) diagonals.get(diagonalIndex);
                    int diagonalX = diagonal.x;
                    int diagonalY = diagonal.y;
                    int diagonalSize = diagonal.size;
                    int endX = diagonalX + diagonalSize;
                    int endY = diagonalY + diagonalSize;
                    while (posX > endX) {
                        posX--;
                        // After DiffResult is built, forward is read as one status per old item.
                        // Bits 4 and 8 mark a move whose partner position sits above bit 4, bit 4
                        // also means the moved item changed, and a low nibble of 2 marks an
                        // in-place change.
                        int status = forward[posX];
                        if ((status & 0xc) != 0) {
                            // A move is sent once both ends are known. If the matching insertion
                            // was already postponed, this end becomes onMoved to its position
                            // counted from the current size, plus onChanged when bit 4 is set;
                            // otherwise this removal is postponed.
                            PostponedUpdate update = DiffResult.findPostponedUpdate(postponedUpdates, status >> 4, false);
                            if (update != null) {
                                int updatedNewPos = currentListSize - update.currentPos - 1;
                                batching.onMoved(posX, updatedNewPos);
                                if ((status & 4) != 0) {
                                    batching.onChanged(updatedNewPos, 1);
                                }
                            } else {
                                postponedUpdates.add(new PostponedUpdate(posX, currentListSize - posX - 1, true));
                            }
                        } else {
                            int lastPos;
                            // Removals coalesce while walking back: a removal at posX joins a
                            // pending removal (type 2) sitting at posX or posX + 1. For example,
                            // pending at 5 with posX 4 makes it start at 4 with count + 1;
                            // anything else flushes the pending event first.
                            if (batching.lastEventType == 2 && (lastPos = batching.lastEventPosition) >= posX && lastPos <= posX + 1) {
                                batching.lastEventCount++;
                                batching.lastEventPosition = posX;
                            } else {
                                batching.dispatchLastEvent();
                                batching.lastEventPosition = posX;
                                batching.lastEventCount = 1;
                                batching.lastEventType = 2;
                            }
                            currentListSize--;
                        }
                    }
                    while (posY > endY) {
                        posY--;
                        // New items take their statuses from newItemStatuses, which uses the same
                        // flag layout.
                        int status = ((int[]) diffResult.newItemStatuses)[posY];
                        if ((status & 0xc) != 0) {
                            PostponedUpdate update = DiffResult.findPostponedUpdate(postponedUpdates, status >> 4, true);
                            if (update == null) {
                                // The insertion end of a move is postponed with its distance from
                                // the end of the current list.
                                postponedUpdates.add(new PostponedUpdate(posY, currentListSize - posX, false));
                                continue;
                            }
                            batching.onMoved(currentListSize - update.currentPos - 1, posX);
                            if ((status & 4) != 0) {
                                batching.onChanged(posX, 1);
                            }
                            continue;
                        }
                        insertion: {
                            // An insertion at posX merges into a pending insertion (type 1) when
                            // posX lies within lastPos to lastPos + count; otherwise the pending
                            // event is flushed and a new one starts.
                            if (batching.lastEventType == 1) {
                                int lastPos = batching.lastEventPosition;
                                if (posX >= lastPos) {
                                    int lastCount = batching.lastEventCount;
                                    if (posX <= lastPos + lastCount) {
                                        lastCount++;
                                        batching.lastEventCount = lastCount;
                                        batching.lastEventPosition = Math.min(posX, lastPos);
                                        break insertion;
                                    }
                                }
                            }
                            batching.dispatchLastEvent();
                            batching.lastEventPosition = posX;
                            batching.lastEventCount = 1;
                            batching.lastEventType = 1;
                        }
                        currentListSize++;
                    }
                    // Items on the diagonal stay in place, and only those with status 2 are
                    // reported as changed.
                    int pos = diagonalX;
                    for (int i = 0; i < diagonalSize; i++) {
                        if ((forward[pos] & 0xf) == 2) {
                            batching.onChanged(pos, 1);
                        }
                        pos++;
                    }
                    diagonalIndex--;
                    // The walk toward the next diagonal starts where this one began.
                    posX = diagonalX;
                    posY = diagonalY;
                }
                // Flushes the last coalesced insertion or removal.
                batching.dispatchLastEvent();
                break;
            }
            case 10: {
                PinResult result = (PinResult) arg;
                // A null result shows nothing; any non-null pin result shows the pinned snackbar.
                if(result != null) {
                    AppUtils.showSnackbar(a, a.getString(R.string.info_toast_location_pinned));
                }
                break;
            }
            case 14: {
                List items1 = (List) arg;
                a.favouritesAdapter.setStops(items1, a.favouriteSort);
                // Page 1 of the pager holds the favourites recycler view that MainLayoutListener
                // receives.
                View view = a.pagerAdapter.views.get(1).findViewById(R.id.recyclerview);
                // The listener runs once, just before the recycler view's next draw after the new
                // stops are set.
                OneShotPreDrawListener.add(view, new MainLayoutListener(a, view));
                StopListAdapter nearbyAdapter = a.nearbyAdapter;
                // Favourite flags on the nearby stops are recomputed and the whole nearby list is
                // redrawn.
                nearbyAdapter.updateFavoriteFlags();
                nearbyAdapter.notifyDataSetChanged();
                break;
            }
            case 16: {
                Boolean show = (Boolean) arg;
                // Only a true value checks for the boot message.
                if(show) MessageDialogFragment.checkBootMessage(a);
                break;
            }
            default: {
                // Handles any unlisted kind exactly like kind 14, taking the value as the
                // favourites list.
                List favourites = (List) arg;
                a.favouritesAdapter.setStops(favourites, a.favouriteSort);
                View view = a.pagerAdapter.views.get(1).findViewById(R.id.recyclerview);
                OneShotPreDrawListener.add(view, new MainLayoutListener(a, view));
                StopListAdapter nearbyAdapter = a.nearbyAdapter;
                nearbyAdapter.updateFavoriteFlags();
                nearbyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
