// Stand-in for Google Maps' GoogleMap. Nothing is drawn: markers, polylines, camera, style and
// listeners are kept in memory, and the listeners the app registers are called back on the main thread.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /**
     * Zoom is always clamped to these fixed bounds, while the real map's maximum zoom varies with
     * map type and location.
     */
    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;

    private final Context context;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** What the map holds, in the order it was added. */
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    public MapStyleOptions mapStyle;
    private boolean trafficEnabled;
    public boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private Marker infoWindowMarker;
    /** The view the info window adapter gave for the open window; null when none is open. */
    public View infoWindowView;
    public InfoWindowAdapter infoWindowAdapter;
    public OnInfoWindowClickListener onInfoWindowClickListener;
    public OnInfoWindowCloseListener onInfoWindowCloseListener;
    public OnCameraMoveStartedListener onCameraMoveStartedListener;
    public OnCameraIdleListener onCameraIdleListener;
    /**
     * No touch input is handled, so nothing here calls the map-click, marker-click or
     * info-window-click listeners; a real map calls them when the user taps.
     */
    public OnMapClickListener onMapClickListener;
    public OnMarkerClickListener onMarkerClickListener;

    public GoogleMap(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            closeInfoWindow();
        }
        markers.remove(marker);
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public void clear() {
        closeInfoWindow();
        markers.clear();
        polylines.clear();
    }

    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            closeInfoWindow();
        }
        infoWindowMarker = marker;
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        // When no adapter is set, or both adapter methods give null, the view stays null; the real
        // map then draws its default window from the marker's title and snippet.
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        infoWindowView = window;
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    private void closeInfoWindow() {
        Marker closed = infoWindowMarker;
        infoWindowMarker = null;
        infoWindowView = null;
        if (closed != null && onInfoWindowCloseListener != null) {
            onInfoWindowCloseListener.onInfoWindowClose(closed);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = resolve(update);
        cameraMoved(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The camera jumps to its target at once, so getCameraPosition already returns it; a real map
     * moves the camera over the animation.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = resolve(update);
        cameraMoved(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        // Past the check the duration is dropped, since every move here takes no time.
        animateCamera(update, callback);
    }

    // The listeners hear of a move as a real map reports it: later, on the main thread.
    private void cameraMoved(int reason, CancelableCallback callback) {
        // A given callback's onFinish always runs and its onCancel never does; a real map calls
        // onCancel when another camera move or a gesture interrupts the animation.
        handler.post(() -> {
            if (onCameraMoveStartedListener != null) {
                onCameraMoveStartedListener.onCameraMoveStarted(reason);
            }
            if (callback != null) {
                callback.onFinish();
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    private CameraPosition resolve(CameraUpdate u) {
        switch (u.kind) {
            case CameraUpdate.TO_POSITION:
                return new CameraPosition(u.position.target, clampZoom(u.position.zoom), u.position.tilt, u.position.bearing);
            case CameraUpdate.TO_LATLNG:
                return new CameraPosition(u.latLng, camera.zoom, camera.tilt, camera.bearing);
            case CameraUpdate.TO_LATLNG_ZOOM:
                return new CameraPosition(u.latLng, clampZoom(u.zoom), camera.tilt, camera.bearing);
            default:
                int w = u.kind == CameraUpdate.TO_BOUNDS ? view.getWidth() - paddingLeft - paddingRight : u.width;
                int h = u.kind == CameraUpdate.TO_BOUNDS ? view.getHeight() - paddingTop - paddingBottom : u.height;
                if (u.kind == CameraUpdate.TO_BOUNDS && (view.getWidth() == 0 || view.getHeight() == 0)) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                return fit(u.bounds, w - 2 * u.padding, h - 2 * u.padding);
        }
    }

    private CameraPosition fit(LatLngBounds bounds, int width, int height) {
        double spanX = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        if (spanX < 0) {
            spanX += 1.0;
        }
        double spanY = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double zoomX = spanX > 0 ? log2(Math.max(width, 1) / (256.0 * spanX)) : MAX_ZOOM;
        double zoomY = spanY > 0 ? log2(Math.max(height, 1) / (256.0 * spanY)) : MAX_ZOOM;
        return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zoomX, zoomY)), camera.tilt, camera.bearing);
    }

    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.json);
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    double centerX() {
        return paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2.0;
    }

    double centerY() {
        return paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2.0;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2.0);
    }
}
