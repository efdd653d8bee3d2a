package com.mitador

import android.app.Application
import app.ui.AppMetricaInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The game's Application: activates AppMetrica in a coroutine on the main thread. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // The initializer runs as the coroutine's body; onCreate returns without waiting for it.
        @Suppress("UNCHECKED_CAST")
        MainScope().launch(block = AppMetricaInitializer(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
