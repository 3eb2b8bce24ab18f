/*
 * Bundles many unrelated callback roles into one class: each instance carries a role code in type
 * and a target object in value, and every interface method casts value to the one type its role
 * needs, so an instance only works through the methods of its own role. Methods shared by several
 * roles, such as c_3 and e for task outcomes or onMenuModeChange and onMenuItemSelected for menus,
 * switch on type to pick a branch. Constructors fix the role, and some also build or extract
 * value: a JsonItem list for role 9, a NodeProvider or DelegatingAdapter for roles 21 and 23, an
 * adapter's delegate for roles 0 and 10. Paired methods share state through value, such as the
 * popup Handler used by both hover callbacks, and the counter and flag read by both task
 * callbacks.
 */
package app.stops;

import host.HostCallback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuProvider;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import bars.ActionMenuView;
import bars.Toolbar;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.gy0;
import com.google.android.gms.internal.ads.ia1;
import com.google.android.gms.internal.ads.k91;
import com.google.android.gms.internal.ads.v90;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import dialogparams.DialogFieldHolder;
import ui.ViewLayoutListener;

import app.adapter.DelegatingAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import menu.MarkerInfoWindowAdapter;
import menu.MenuPopup;
import menu.ShownMenu;

import widget.MenuHoverListener;
import widget.MenuItemSelectionHandler;
import widget.PopupItemClickListener;
import widget.ToolbarItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.calrera.utils.RateAppClickListener;
import org.calrera.utils.RateDialogCancelListener;
import org.calrera.utils.RateDialogClickListener;

import tasks.LocationTask;
import tasks.TaskContinuation;

import popup.PopupHolder;

import accessibility.NodeProvider;
import actions.DeferredAction;
import analytics.AnalyticsEventLogger;
import analytics.EventLogger;
import appset.AppSetClient;
import bars.MenuCallback;
import client.AppSetSource;
import app.sequence.BoundQuery;
import alertdialog.AlertDialogFactory;
import events.EventReceiver;
import inject.ValueProvider;
import items.JsonItem;
import json.JsonParamsWriter;
import app.dialogs.ActionClickListener;
import app.dialogs.DismissListener;
import locationupdates.LocationCallbackBase;
import notify.Notifier;
import providers.InstanceFactory;
import remote.RemoteAction;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import shape.InsetSource;
import eventstore.EventStoreConfig;
import sizing.SizeSpec;
import sqlite.SqlProgram;
import sqlite.SqlQuery;
import eventstore.EventStore;
import taskutil.TaskUtils;
import wrapper.ObjectWrapper;

public class Dispatcher implements RemoteAction, TaskContinuation, MenuHoverListener, MarkerInfoWindowAdapter, SqlQuery, Notifier, k91, HostCallback, SizeSpec, InstanceFactory, JsonParamsWriter, EventReceiver {

    /**
     * Role code; only c_3, e, onMenuModeChange and onMenuItemSelected read it, using 5, 6 and 14
     * to pick a branch.
     */
    public final int type;
    /**
     * Target of the callback, cast to a fixed type by each method; public, so a caller may assign
     * it after construction.
     */
    public Object value;

    /**
     * Sets only the role; value starts null here.
     */
    public Dispatcher(int type, boolean value) {
        this.type = type;
    }

    /**
     * Role 0: keeps the adapter's delegate, which must be an AccessState or the cast throws
     * ClassCastException.
     */
    public Dispatcher(DelegatingAdapter o) {
        type = 0;
        value = ((AccessState)o.delegate);
    }

    /**
     * Role 10: keeps the adapter's delegate cast to s_2; the byte argument is not stored.
     */
    public Dispatcher(DelegatingAdapter o, byte zoom) {
        type = 10;
        this.value = (s_2) o.delegate;
    }

    /**
     * Role 9: wraps each object element of the array in a JsonItem, e.g. [{"a":1}, 5, {}] gives
     * two items because optJSONObject returns null for the number; a null array gives an empty
     * list.
     */
    public Dispatcher(JSONArray jArray) {
        type = 9;
        ArrayList list = new ArrayList();

        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject object = jArray.optJSONObject(i);
                if (object != null)
                    list.add(new JsonItem(object));
            }
        }
        value = list;
    }


    public Dispatcher(int type, Object value) {
        this.type = type;
        this.value = value;
    }
    /**
     * Roles 21 and 23 build their own value, the NodeProvider being handed this instance; any
     * other role starts with null.
     */
    public Dispatcher(int type) {
        this.type = type;

        switch (type) {
            case 21:  value = new NodeProvider(Dispatcher.this); break;
            case 23:  value = new DelegatingAdapter(27); break;
            default: value = null; break;
        }
    }

    @Override
    public void notifyRemote() {
        // Sends transaction code 2 with flag 1 (IBinder.FLAG_ONEWAY), so no reply parcel is
        // passed; the request parcel is recycled even when transact throws, and a RemoteException
        // is dropped.
        k_2 service = (k_2)value;
        try {
            com.google.android.gms.internal.play_billing.d_2 binder = (m0_2) service;
            Parcel data = binder.e0();
            try {
                binder.y.transact(2, data, null, 1);
            }
            finally {
                data.recycle();
            }
        }
        catch (RemoteException e1) {
        }
    }


    /**
     * Relative corner sizes pass through unchanged; any other size is wrapped with an adjustment
     * of minus the inset read from value, e.g. an inset of 4 gives -4.
     */
    public CornerSize wrap(CornerSize corner) {
        if (corner instanceof RelativeCornerSize) {return corner;}
        else {return new AdjustedCornerSize(-((InsetSource)value).getInset(), corner);}
    }

    /**
     * Success path of a task: role 14 logs the webview start and, when the vj.gb flag reads true,
     * reports an "sgs" event with the current attempt count from c0, then sets b0, which e checks
     * before retrying; any other role hands the result to the v90 target.
     */
    @Override
    public void c_3(Object result) {

        switch (type) {
                case 14:
                zzbj signals = (zzbj)result;

                zzo.zzd("Initialized webview successfully for SDKCore.");
                if ((Boolean)zzbd.zzc().a(vj.gb)) {
                    zzau generator = (zzau)value;
                    zzaa.zze(generator.K, null, "sgs", new Pair[] {new Pair("se", "query_g"), new Pair("ad_format", AdFormat.BANNER.name()), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.c0.get()))});
                    generator.b0.set(true);
                }

                                  break;
                default:            zzbj signals1 = (zzbj)result;

                    v90 target = (v90)value;
                    // Locks the target so U0 runs under the same monitor as the failure path in e.
                    synchronized (target) {
                        target.U0(new gy0(19, signals1));
                    }
                    break;
        }

    }

    @Override
    public int getPaddingEnd() {
        return (((ExtendedFloatingActionButton)value).getPaddingEnd());
    }

    /**
     * Failure counterpart of c_3: role 14 reports an "sgf" event carrying the exception message
     * and the attempt count read before this failure's increment; any other role forwards the
     * message to the v90 target.
     */
    @Override
    public void e(Throwable throwable) {
        switch (type) {
                case 14:
                zzt.zzh().d("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
                zzau generator = (zzau)value;
                zzaa.zze(generator.K, null, "sgf", new Pair[] {new Pair("sgf_reason", throwable.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", AdFormat.BANNER.name()), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.c0.get()))});

                zzo.zzg("Failed to initialize webview for loading SDKCore. ", throwable);
                // Example: with vj.hb at 3 and b0 still false, failures that find the counter at
                // 0, 1 and 2 call d1, and one that finds 3 stops; the counter advances only when
                // b0 is false, because the && short-circuits.
                if ((Boolean)zzbd.zzc().a(vj.gb)) {
                    // Retries while the attempt count stays below the configured limit.
                    if (!generator.b0.get() &&
                            generator.c0.getAndIncrement() < ((Integer)zzbd.zzc().a(vj.hb)).intValue())
                        generator.d1();
                }

                                  break;
                default:            v90 target = (v90)value;
                    // Wraps the message with code 6 and passes it to the target under the same
                    // lock that c_3 uses.
                    ia1 failure = (new ia1((String)throwable.getMessage(), 6));
                    synchronized (target) {
                        target.U0(failure);
                    }
                    break;
        }

    }

    @Override
    public void notifyListener(Object listener) {
        ((LocationCallbackBase)listener).onLocationResult((LocationResult)value);
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        MenuPopup popup = (MenuPopup)value;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public Object get() {
        return new EventStore((Context)((ValueProvider)value).get(), new EventStoreConfig(200));
    }

    @Override
    public int getHeight() {
        return (((ExtendedFloatingActionButton)value).getMeasuredHeight());
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public int getWidth() {
        // The measured width already holds the button's start and end padding.
        ExtendedFloatingActionButton ex_btn = ((ExtendedFloatingActionButton)value);
        return ex_btn.getMeasuredWidth();
    }

    private final void ignore(MenuBuilder menu) {
    }

    /**
     * Role 5 forwards to the action menu view's V listener when one is set; role 6 does nothing;
     * any other role treats value as a Toolbar.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        switch (type) {
            case 5:
                ActionMenuView actionMenuView = (ActionMenuView)this.value;

                MarkerInfoWindowAdapter listener = actionMenuView.V;

                if (listener != null) {
                    listener.onMenuModeChange(menu);
                }

                break;
            case 6:
                break;
            default: {
                Toolbar toolbar = (Toolbar)this.value;
                bars.OverflowPresenter popupMenu = toolbar.x.T;
                // Providers prepare the menu only when the overflow presenter is absent or its h()
                // returns false; r0 is notified in either case.
                if (popupMenu == null || !popupMenu.h()) {

                    // CopyOnWriteArrayList iterates over a snapshot, so providers added during the
                    // loop are not visited.
                    for (MenuProvider menuProvider : (CopyOnWriteArrayList<MenuProvider>) toolbar.j0.C) {
                        menuProvider.onPrepareMenu(menu);
                    }
                }

                MenuCallback callback = toolbar.r0;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                break;
            }
        }
    }

    /**
     * Writes a params object; the Base64 text (flag 0, DEFAULT, which inserts line breaks) is
     * written inline only when the raw byte count is under 10000, otherwise only a digest of that
     * text, and only if zzf returns one. Example: 9999 bytes give body, 10000 give bodydigest;
     * bodylength is the raw count in both cases.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        Object ignored = zzl.b;
        writer.name("params").beginObject();
        byte[] body = (byte[])value;
        int length = body.length;
        String str = Base64.encodeToString(body, 0);
        if (length < 10000) {
            writer.name("body").value(str);
        }
        else {
            String digest = zzf.zzf(str);
            if (digest != null)
                writer.name("bodydigest").value(digest);
        }
        writer.name("bodylength").value(length);
        writer.endObject();
    }

    /**
     * Role 5 offers the item to each toolbar MenuProvider and stops at the first that handles it,
     * then falls back to the l0 listener's owner window callback with feature id 0; role 6 calls
     * the popup click listener and reports the item handled whatever that listener does.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuitem) {
        switch (type) {
            case 5: {

                ActionMenuView actionMenuView = (ActionMenuView)value;
                MenuItemSelectionHandler selectionHandler = actionMenuView.d0;

                if (selectionHandler != null) {
                    // The selection handler must be a DelegatingAdapter whose delegate is a
                    // Toolbar; any other implementation throws ClassCastException.
                    DelegatingAdapter decorator = (DelegatingAdapter) (Object) selectionHandler;
                    Toolbar toolbar = (Toolbar)decorator.delegate;

                    Iterator it = ((CopyOnWriteArrayList) toolbar.j0.C).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            ToolbarItemClickListener popup = toolbar.l0;

                            if (popup != null) {
                                if (((ViewLayoutListener) popup).owner.windowCallback.onMenuItemSelected(0, menuitem)) {

                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                // No provider handled the item and no l0 listener is set.
                                return false;
                            }
                        }
                        MenuProvider t = (MenuProvider)it.next();
                        if (t.onMenuItemSelected(menuitem)) {


                            return true;
                        }
                    }
                }
                return false;
            }
            case 6: {
                PopupItemClickListener listener = (PopupItemClickListener)((PopupHolder)value).clickListener;
                if (listener != null) {
                    listener.onMenuItemClick(menuitem);
                    return true;
                }
                return false;

            }

            default:
                return false;
        }

    }

    @Override
    public void onEvent(Bundle bundle) {
        ((AnalyticsEventLogger)(EventLogger)value).logEvent("clx", "_ae", bundle);
    }

    public AccessibilityNodeInfoCompat createLoader(int id) {return null;}

    @Override
    public int getPaddingStart() {
        return (((ExtendedFloatingActionButton)value).getPaddingStart());
    }
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem info) {

        MenuPopup popup = (MenuPopup)this.value;
        Handler handler = popup.handler;
        // A null token clears every pending callback on the handler, including actions queued for
        // other menus.
        handler.removeCallbacksAndMessages(null);

        ArrayList l = popup.shownMenus;

        int j = -1;
        int i = 0;
        int size = l.size();
        while (true) {
            if (i >= size) {
                break;
            }
            // Menus are matched by reference, not equals; a menu not in the list leaves the
            // handler cleared and posts nothing.
            if (menu == ((ShownMenu)l.get(i)).menu) {
                j = i;
                break;
            }
            i++;
        }

        if (j == -1) {
            return;
        }

        // The menu shown after the hovered one, if any.
        ShownMenu next = null;
        int k = j + 1;

        if (k < l.size()) {
            // next stays null when the hovered menu is the last one shown.
            next = (ShownMenu)l.get(k);
        }
        long l2 = 200;
        DeferredAction a = new DeferredAction(this, next, info, menu, 3, false);

        long uptimeMillis = SystemClock.uptimeMillis();
        // Runs 200 ms later on the uptime clock, with the menu as token so onItemHoverExit can
        // cancel it.
        handler.postAtTime(a, menu, uptimeMillis + l2);
    }

    public AccessibilityNodeInfoCompat onCreateLoader(int id) {return null;}

    public boolean handleCommand(int action, int extra, Bundle b) {return false;}

    @Override
    public String getSql() {
        return (((BoundQuery) value).sql);
    }

    /**
     * Binds positions 1 through length-1, each index matching the SQLite parameter number, so slot
     * 0 of every array is never read. Type 1 binds a long, 2 a double, 3 a string, 4 a blob, 5
     * null; any other code leaves the parameter unbound. Example: bindingTypes {0, 1, 3} binds a
     * long at 1 and a string at 2.
     */
    @Override
    public void bindTo(SqlProgram consumer) {
        BoundQuery query = (BoundQuery)value;

        int length = query.bindingTypes.length;
        for (int i = 1; i < length; i++) {
            switch (query.bindingTypes[i]) {
                case 1:  consumer.bindLong(i, query.longBindings[i]); break;
                case 2:  consumer.bindDouble(i, query.doubleBindings[i]); break;
                // getClass throws NullPointerException for a null string or blob before anything
                // is bound at that index.
                case 3:  String str = query.stringBindings[i];str.getClass();consumer.bindString(i, str); break;
                case 4:  byte[] bArr = query.blobBindings[i];bArr.getClass();consumer.bindBlob(i, bArr); break;
                case 5:  consumer.bindNull(i); break;
                default:
            }
        }
    }

    /**
     * Builds and shows the rate dialog for the Activity held in value; the editor from the
     * "apprater" preferences is passed to the listeners, and this method does not commit it.
     */
    public void showRateDialog(boolean showNo) {
        Activity activity = (Activity)value;
        AlertDialogFactory builder = new AlertDialogFactory(activity, 2132083465);
        SharedPreferences preferences = activity.getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = preferences.edit();


        View rateView = activity.getLayoutInflater().inflate(2131558601, null);


        ((DialogFieldHolder)builder.params).view = rateView;


        // Both texts are formatted with the same string resource as their argument.
        String str = activity.getString(2132017639, activity.getString(2132017217));
        ((TextView)rateView.findViewById(2131362695)).setText(str);
        String str2 = activity.getString(2132017641,  activity.getString(2132017217));
        ((TextView)rateView.findViewById(2131362349)).setText(str2);

        AlertDialog dialog = builder.create();
        AlertDialog controller = dialog;
        // With showNo, a cancel listener, a positive button (-1) and a neutral button (-3) are
        // added, told apart by modes 0 and 1; otherwise only a negative button (-2) that
        // dismisses.
        if (showNo) {
            dialog.setOnCancelListener(new RateDialogCancelListener(this, editor));

            controller.setButton(-1, activity.getString(2132017640), new RateDialogClickListener(this, editor, dialog, 0));

            controller.setButton(-3, activity.getString(2132017642), new RateDialogClickListener(this, editor, dialog, 1));


        }
        else {
            controller.setButton(-2, activity.getString(2132017254), new DismissListener(0));
        } MaterialButton rateItBtn = rateView.findViewById(2131362489);
        // The two buttons inside the layout are wired in both cases.
        rateItBtn.setOnClickListener(new RateAppClickListener(this, editor, dialog));
        MaterialButton btnRemindMeLater = rateView.findViewById(2131362565);
        btnRemindMeLater.setOnClickListener(new ActionClickListener(3, this, dialog));
        dialog.show();
    }

    /**
     * Sends the scale type to the native ad's delegate wrapped in an ObjectWrapper; does nothing
     * without a delegate or with a null type, and a RemoteException is logged, not thrown.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        NativeAdView nativeAdView = (NativeAdView)value;
        fm delegate = nativeAdView.y;
        if (delegate == null || scaleType == null)
            return ;
        try {
            delegate.zzdB(new ObjectWrapper(scaleType));
        }
        catch (RemoteException e2) {
            zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e2);
        }
    }

    /**
     * Only failed, non-cancelled tasks carrying an ApiException are remapped: status 43001, 43002,
     * 43003 or 17 gets a new task from the fallback source's getAppSetId, 43000 and 15 become
     * failed tasks with readable messages, and anything else, success included, returns the
     * original task.
     */
    @Override
    public Object then(LocationTask task) {
        AppSetClient appSetClient = (AppSetClient)this.value;
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {

                int statusCode = ((ApiException)exception).getStatusCode();
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17)
                    task = ((AppSetSource)appSetClient.fallback).getAppSetId();

                else {
                    if (statusCode == 43000)
                        return TaskUtils.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));

                    if (statusCode == 15)
                        return TaskUtils.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }
        return task;
    }
}
