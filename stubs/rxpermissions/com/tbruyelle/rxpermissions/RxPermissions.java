// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxPermissions library, RxJava 1).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * Asks Android for the permissions not yet granted, on subscription, through the activity's
 * result registry; when Android answers (or at once if all are granted) it reads each
 * permission's state from Android and hands it on through RxJava 1.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            for (Permission answer : answers) {
                if (!answer.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One answer per permission, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                return Observable.from(answers(permissions));
            }
            ReplaySubject<Permission> answers = ReplaySubject.create();
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            // The cast needs a ComponentActivity and throws ClassCastException for any other
            // Activity, unlike the library, which asks through a fragment it adds to any Activity.
            launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher.get(0).unregister();
                        for (Permission answer : answers(permissions)) {
                            answers.onNext(answer);
                        }
                        answers.onCompleted();
                    }));
            launcher.get(0).launch(missing.toArray(new String[0]));
            return answers;
        });
    }

    private List<Permission> answers(String[] names) {
        List<Permission> answers = new ArrayList<>();
        for (String name : names) {
            boolean granted = isGranted(name);
            answers.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return answers;
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }
}
