/*
 * bindEvent casts the target to FansclubWebComponent, so any other target throws
 * ClassCastException. It routes each FansCLubPageDialogCloseEvent from RxBus.getDefault() to that
 * component's onCloseFansClubPage, and mDisposable holds the subscription that unBindEvent ends.
 * If unBindEvent runs before any bindEvent, it does nothing, because the field is still null.
 */
package com.yy.mobile.unionyyfansclub.common;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent;

import io.reactivex.disposables.Disposable;

/** What sniper's annotation processor makes from the @BusEvent method: it hears its RxBus event while bound. */
public class FansclubWebComponent$$EventBinder implements EventBinder {
    private Disposable mDisposable;

    @Override
    public void bindEvent(Object target) {
        final FansclubWebComponent component = (FansclubWebComponent) target;
        mDisposable = RxBus.getDefault().register(FansCLubPageDialogCloseEvent.class)
                .subscribe(component::onCloseFansClubPage);
    }

    @Override
    public void unBindEvent() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
