/*
 * Filters a list of AboutLibraries entries down to those whose class path names a class the
 * running app can load, keeping input order in a new list. Each entry with a non-empty class path
 * is probed through the class loader of a package context for the app's own package.
 */
package app.libs;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mikepenz.aboutlibraries.entity.Library;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryChecker {
    public static final LibraryChecker INSTANCE = new LibraryChecker();

    private LibraryChecker() {
    }

    public final List<Library> filterLoadable(Context mCtx, List<Library> libraries) {
        // Kotlin null checks throw at once if either argument is null.
        Intrinsics.checkNotNullParameter(mCtx, "mCtx");
        Intrinsics.checkNotNullParameter(libraries, "libraries");
        ArrayList<Library> arrayList = new ArrayList<>();
        for (Library next : libraries) {
            // Entries with an empty class path are dropped without any lookup.
            if (next.getClassPath().length() > 0) {
                try {
                    // Keep only libraries whose class can be found by the app's own class loader
                    Context ctx = mCtx.createPackageContext(mCtx.getPackageName(), 3);
                    String className = next.getClassPath();
                    Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                    // Passing false loads the class without running its static initializers.
                    Class.forName(className, false, ctx.getClassLoader());
                    arrayList.add(next);
                } catch (ClassNotFoundException ignored) {
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }
        return arrayList;
    }
}
