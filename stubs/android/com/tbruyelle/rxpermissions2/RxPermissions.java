package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Stand-in for the unserved RxPermissions library: request emits true at once when every
 * permission is already granted. Otherwise, on subscribe, it asks for them through the activity's
 * ActivityResultRegistry (which calls ActivityCompat.requestPermissions and gets the answer back
 * from the activity's onRequestPermissionsResult) and emits whether all were granted. The
 * registry's lifecycle-free register may be called at any time, unlike registerForActivityResult.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // The check runs here when request is called, where the library checks on subscribe; with
        // no permissions this emits true, where the library throws IllegalArgumentException.
        if (granted) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> {
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        boolean all = !result.isEmpty();
                        for (Boolean b : result.values()) {
                            all &= Boolean.TRUE.equals(b);
                        }
                        emitter.onNext(all);
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
