/*
 * Immutable value record for an app ad, holding a title, a package name and an int img. Equality,
 * hashing and the text form are all built from those three fields. Two ads with equal fields are
 * therefore interchangeable as map keys or list entries.
 */
package app.model;

import kotlinx.coroutines.ValueHelpers;

import util.Checks;

public final class AppAd {
    public final String title;
    public final String packageName;
    public final int img;

    public AppAd(String title, String packageName, int img) {
        this.title = title;
        this.packageName = packageName;
        this.img = img;
    }

    @Override
    public final boolean equals(Object obj) {
        // Stays true; the method returns it on identity, or once title, package name and img all
        // match.
        boolean equal = true;
        if (this == obj) {
            return equal;
        }
        if (!(obj instanceof AppAd)) {
            return false;
        }
        AppAd other = (AppAd) obj;
        String otherTitle = other.title;
        if (!Checks.areEqual(title, otherTitle)) {
            return false;
        }
        String otherPackageName = other.packageName;
        if (!Checks.areEqual(packageName, otherPackageName)) {
            return false;
        }
        int ownImg = img;
        int otherImg = other.img;
        if (ownImg != otherImg) {
            return false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // title.hashCode() throws NullPointerException when title is null, so hashing needs a
        // non-null title.
        int hash = title.hashCode() * 31;
        return ValueHelpers.hashStep(packageName, hash, 31) + img;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppAd(title=");
        sb.append(title);
        sb.append(", packageName=");
        sb.append(packageName);
        sb.append(", img=");
        return ValueHelpers.finish(sb, img, ")");
    }
}
