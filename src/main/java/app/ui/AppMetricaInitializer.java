package app.ui;

import android.app.Application;

import com.adisoft.topishmoqlar.R;

import core.Unit;

import coroutines.Continuation;

import functions.ObjectFactory;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import kotlinx.coroutines.CoroutineScope;

import lambdas.SuspendBlock;

import util.Checks;

/**
 * Coroutine block that activates AppMetrica for the given application.
 */
public final class AppMetricaInitializer extends SuspendBlock implements ObjectFactory {
    public final Application application;

    public AppMetricaInitializer(Application application, Continuation continuation) {
        super(2, continuation);
        this.application = application;
    }

    @Override // SuspendBlock
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppMetricaInitializer(this.application, continuation);
    }

    @Override // ObjectFactory
    public final Object invoke(Object scope, Object completion) {
        return ((AppMetricaInitializer) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendBlock
    public final Object invokeSuspend(Object obj) {
        // obj is the resume result and is checked before any setup runs.
        Checks.throwOnFailure(obj);
        Application application = this.application;
        String string = application.getString(R.string.appmetica_key);
        Checks.checkNotNullExpressionValue(string, "app.getString(R.string.appmetica_key)");
        Checks.checkNotNullParameter(application, "<this>");
        AppMetricaConfig build = AppMetricaConfig.newConfigBuilder(string).build();
        Checks.checkNotNullExpressionValue(build, "newConfigBuilder(appMetricaKey).build()");
        // Activation uses the application context and the key from resources. Activity
        // auto-tracking is enabled only after activation.
        AppMetrica.activate(application.getApplicationContext(), build);
        AppMetrica.enableActivityAutoTracking(application);
        return Unit.INSTANCE;
    }
}
