/*
 * A Kotlin coroutine body that starts AppMetrica analytics for the given Application. It reads the
 * API key from a string resource, builds a config from it, activates the library with the
 * application context and then turns on automatic activity tracking. create and invoke follow the
 * SuspendLambda protocol: each run gets a fresh instance bound to the same application, and
 * invokeSuspend is then called on it.
 */
package app.ui;

import android.app.Application;

import com.adisoft.topishmoqlar.R;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import kotlinx.coroutines.CoroutineScope;


import util.Checks;

public final class AppMetricaInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Application application;

    public AppMetricaInitializer(Application application, Continuation continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the completion
        // continuation.
        super(2, continuation);
        this.application = application;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppMetricaInitializer(this.application, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object completion) {
        return ((AppMetricaInitializer) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * There are no suspension points, so a single call runs every step and returns Unit.
     */
    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Checks.throwOnFailure(obj);
        String string = application.getString(R.string.appmetica_key);
        Checks.checkNotNullExpressionValue(string, "app.getString(R.string.appmetica_key)");
        Checks.checkNotNullParameter(application, "<this>");
        AppMetricaConfig build = AppMetricaConfig.newConfigBuilder(string).build();
        Checks.checkNotNullExpressionValue(build, "newConfigBuilder(appMetricaKey).build()");
        AppMetrica.activate(application.getApplicationContext(), build);
        AppMetrica.enableActivityAutoTracking(application);
        return Unit.INSTANCE;
    }
}
