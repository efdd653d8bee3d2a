/*
 * Packs many small jobs into one Runnable whose run method branches on kind. Each branch reads the
 * three untyped slots, source, target and payload, as whatever it casts them to. Some branches
 * chain: kind 2 runs a Callable and posts a new kind 1 task to a Handler, which later hands the
 * result to a ResultListener, and kind 7 reposts itself each animation frame until the scroller
 * stops. The second constructor takes the slots in a different order and ignores marker, so
 * callers must match argument order to the constructor they use.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.material.appbar.AppBarLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import async.AsyncResult;

import behavior.ScrollingHeaderBehavior;

import callback.ResultListener;

import core.SliderBinder;

import util.Checks;

import ui.DivViewUtils;

import errors.ErrorCollector;

import expression.ExpressionToken;

import kotlin.jvm.functions.Function1;

import lifecycle.CallbackFragment;
import lifecycle.SupportCallbackFragment;

import messaging.ImmediateExecutor;
import messaging.MessageRequest;
import messaging.MessengerClient;

import reporting.TokenErrorHandler;

import slider.SliderView;

import text.TypefaceRequest;

import validation.ErrorHolder;

import widget.TypefaceCallback;

/**
 * The kind of task.
 * 0 - hands a loaded typeface to the request's callback
 * 1 - passes the payload to a result listener
 * 2 - runs a callable and posts its result to a handler
 * 3 - acknowledges a cloud message and adds a completion listener with the latch
 * 4, 5 - replays lifecycle callbacks up to the fragment's state
 * 7 - continues scrolling an app bar
 * 8 - passes a token's value to a handler
 * 9 - reports slider ticks that overlap
 * other - passes a view's width to a function
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object source, Object target, Object payload, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                TypefaceRequest target = (TypefaceRequest) this.target;
                Typeface typeface = (Typeface) payload;
                TypefaceCallback callback = (TypefaceCallback) target.callback;
                // A request without a callback simply drops the typeface.
                if (callback != null) {
                    callback.onTypefaceLoaded(typeface);
                }
            }
            case 1 -> ((ResultListener) target).onResult(payload);
            case 2 -> {
                Object obj;
                try {
                    // The Callable runs on whatever thread calls run, not on the handler's thread.
                    obj = ((Callable<?>) target).call();
                } catch (Exception e) {
                    // A failing Callable is reported to the listener as a null result rather than
                    // an exception.
                    obj = null;
                }
                ((Handler) source).post(new TaskRunnable(this, (ResultListener) payload, obj, 1));
            }
            case 3 -> {
                CloudMessage message = (CloudMessage) payload;
                // The id is read from google.message_id first, and from message_id only if that
                // extra is absent.
                String messageId = message.getIntent().getStringExtra("google.message_id");
                if (messageId == null) {
                    messageId = message.getIntent().getStringExtra("message_id");
                }
                AsyncResult result;
                if (TextUtils.isEmpty(messageId)) {
                    // A message with no id gets an already completed result, so a listener is
                    // still attached below while nothing is sent.
                    result = DivViewUtils.completed(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("google.message_id", messageId);
                    if (message.getIntent().hasExtra("google.product_id")) {
                        // The product id is copied only when present, and getIntExtra yields 0 if
                        // the extra holds another type.
                        bundle.putInt("google.product_id", message.getIntent().getIntExtra("google.product_id", 0));
                    }
                    bundle.putBoolean("supports_message_handled", true);
                    MessengerClient client = MessengerClient.getInstance((Context) target);
                    int requestId;
                    synchronized (client) {
                        // Taking and incrementing nextId under the client's lock gives concurrent
                        // senders distinct request ids.
                        requestId = client.nextId++;
                    }
                    result = client.send(new MessageRequest(requestId, 2, bundle, 0));
                }
                // The listener is attached with ImmediateExecutor and is built around the
                // CountDownLatch held in source.
                result.addListener(ImmediateExecutor.INSTANCE, new LayoutSpec(0, (CountDownLatch) source));
            }
            // Replays, in order, the callbacks the fragment has already passed: state 3, for
            // example, calls onCreate, onStart and onResume but not onStop. onCreate gets the
            // sub-bundle saved under the payload key, or null when the fragment has no saved
            // state.
            case 4 -> {
                if (((CallbackFragment) source).state > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) target;
                    Bundle bundle = ((CallbackFragment) source).savedState;
                    lifecycleCallback.onCreate(bundle != null ? bundle.getBundle((String) payload) : null);
                }
                if (((CallbackFragment) source).state >= 2) {
                    ((LifecycleCallback) target).onStart();
                }
                if (((CallbackFragment) source).state >= 3) {
                    ((LifecycleCallback) target).onResume();
                }
                if (((CallbackFragment) source).state >= 4) {
                    ((LifecycleCallback) target).onStop();
                }
                // State 5 or higher adds no lifecycle call of its own.
                if (((CallbackFragment) source).state >= 5) {
                    ((LifecycleCallback) target).getClass();
                }
            }
            // Same replay as kind 4, for the support-library fragment type.
            case 5 -> {
                if (((SupportCallbackFragment) source).state > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) target;
                    Bundle bundle = ((SupportCallbackFragment) source).savedState;
                    lifecycleCallback.onCreate(bundle != null ? bundle.getBundle((String) payload) : null);
                }
                if (((SupportCallbackFragment) source).state >= 2) {
                    ((LifecycleCallback) target).onStart();
                }
                if (((SupportCallbackFragment) source).state >= 3) {
                    ((LifecycleCallback) target).onResume();
                }
                if (((SupportCallbackFragment) source).state >= 4) {
                    ((LifecycleCallback) target).onStop();
                }
                if (((SupportCallbackFragment) source).state >= 5) {
                    ((LifecycleCallback) target).getClass();
                }
            }
            case 7 -> {
                View childAt = (View) payload;
                // A null child ends the animation without touching the behavior.
                if (childAt != null) {
                    ScrollingHeaderBehavior behavior = (ScrollingHeaderBehavior) source;
                    if (behavior.scroller != null) {
                        // While the scroller still has offset to give, the header moves to
                        // getCurrY and this task reposts itself for the next animation frame.
                        if (behavior.scroller.computeScrollOffset()) {
                            behavior.setScrollOffset((CoordinatorLayout) target, childAt, behavior.scroller.getCurrY());
                            childAt.postOnAnimation(this);
                        } else {
                            // Once the scroller is done the bar is settled, and a lift-on-scroll
                            // bar is lifted or lowered according to shouldLift.
                            behavior.settle((CoordinatorLayout) target, (AppBarLayout) childAt);
                            if (((AppBarLayout) childAt).isLiftOnScroll()) {
                                ((AppBarLayout) childAt).setLifted(behavior.shouldLift((CoordinatorLayout) target));
                            }
                        }
                    }
                }
            }
            case 8 -> {
                String tokenValue = ((ExpressionToken) payload).value;
                ((TokenErrorHandler) target).handle((ErrorCollector) source, tokenValue);
            }
            case 9 -> {
                SliderView slider = (SliderView) payload;
                // Ticks overlap when the widest tick drawable times the value range exceeds the
                // slider width: 8 px ticks over values 0 to 100 need 800 px, so a 600 px slider
                // reports overlap.
                if ((slider.getActiveTickMarkDrawable() != null || slider.getInactiveTickMarkDrawable() != null) &&
                        (Math.max(slider.getActiveTickMarkDrawable() != null ? slider.getActiveTickMarkDrawable().getIntrinsicWidth() : 0,
                                slider.getInactiveTickMarkDrawable() != null ? slider.getInactiveTickMarkDrawable().getIntrinsicWidth() : 0) *
                                (slider.getMaxValue() - slider.getMinValue()) > (float) slider.getWidth())) {
                    boolean flag = false;
                    ErrorHolder holder = ((SliderBinder) source).errorHolder;
                    // Without an error holder the overlap is not reported.
                    if (holder != null) {
                        for (Object throwable : holder.errors) {
                            // Any earlier error with the same message marks the report as already
                            // present, so the error is added at most once.
                            if (Checks.areEqual(((Throwable) throwable).getMessage(), "Slider ticks overlap each other.")) {
                                flag = true;
                            }
                        }
                        if (!flag) {
                            ErrorHolder errorHolder = ((SliderBinder) source).errorHolder;
                            if (errorHolder != null) {
                                errorHolder.errors.add(new Throwable("Slider ticks overlap each other."));
                                errorHolder.notifyChanged();
                            }
                        }
                    }
                }
            }
            // Kind 6 and any unlisted kind land here: source is read as a View, and its width goes
            // to the function in payload.
            default -> ((Function1) this.payload).invoke(((View) source).getWidth());
        }
    }

    /**
     * marker only distinguishes this overload and is never stored.
     */
    public TaskRunnable(Object target, Object payload, Object source, int kind, int marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.source = source;
    }
}
