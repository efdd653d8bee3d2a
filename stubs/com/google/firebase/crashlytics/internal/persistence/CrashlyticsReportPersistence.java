// Stand-in for Firebase Crashlytics' report persistence, whose file orderings the served library
// keeps private: the two orderings of crash report files that OrderComparator hands files to.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    private CrashlyticsReportPersistence() {
    }

    /** Newest first: report file names start with their session's time, so by name, descending. */
    public static int c(File first, File second) {
        return second.getName().compareTo(first.getName());
    }

    /** Oldest first: by name, ascending. */
    public static int a(File first, File second) {
        return first.getName().compareTo(second.getName());
    }
}
