// Stand-in for Google Maps' MapView: a plain view that owns an in-memory GoogleMap. The map exists
// from onCreate on; getMapAsync callbacks are delivered on the main thread once it does.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_TARGET = "MapView.cameraTarget";
    private static final String STATE_ZOOM = "MapView.cameraZoom";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;
    /** The last lifecycle call forwarded by the host: "created", "started", "resumed", "paused", "stopped", "destroyed". */
    public String lifecycleState = "new";

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(getContext(), this);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_TARGET)) {
            LatLng target = savedInstanceState.getParcelable(STATE_TARGET);
            map.camera = new CameraPosition(target, savedInstanceState.getFloat(STATE_ZOOM), 0, 0);
        }
        lifecycleState = "created";
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        handler.post(() -> {
            // A map destroyed in the meantime is not handed out.
            if (ready == map) {
                callback.onMapReady(ready);
            }
        });
    }

    public void onStart() {
        lifecycleState = "started";
    }

    public void onResume() {
        lifecycleState = "resumed";
    }

    public void onPause() {
        lifecycleState = "paused";
    }

    public void onStop() {
        lifecycleState = "stopped";
    }

    public void onDestroy() {
        lifecycleState = "destroyed";
        pending.clear();
        map = null;
    }

    public void onLowMemory() {
        // An in-memory map has no tile cache; it only sheds an open info window's view.
        if (map != null) {
            map.infoWindowView = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putParcelable(STATE_TARGET, map.camera.target);
            outState.putFloat(STATE_ZOOM, map.camera.zoom);
        }
    }
}
