// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. It hands on
// to Android's permission calls: request() emits true at once when every permission is held,
// otherwise it asks Android through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                if (isGranted(permissions)) {
                    return Observable.just(true);
                }
                RxPermissionsFragment fragment = getFragment();
                PublishSubject<Boolean> subject = PublishSubject.create();
                fragment.mSubject = subject;
                fragment.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
                return subject;
            }
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            // Calls Activity.checkSelfPermission on every API level, which the platform offers
            // only from API 23; the library instead counts every permission as granted below that
            // level.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the answer to the permission request. */
    public static class RxPermissionsFragment extends Fragment {

        PublishSubject<Boolean> mSubject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != PERMISSIONS_REQUEST_CODE || mSubject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = mSubject;
            mSubject = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
