/*
 * Checks that LibraryChecker.filterLoadable keeps only the libraries whose class path names a
 * class that loads in the test application.
 */
package app.libs;

import static org.junit.Assert.assertEquals;

import com.mikepenz.aboutlibraries.entity.Library;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryCheckerTest {
    /**
     * Only the class path, the last argument, varies; every other field is blank or fixed.
     */
    private static Library library(String classPath) {
        return new Library("", false, false, "", "", "", "", "", "", "", Collections.emptySet(), true, "", classPath);
    }

    @Test
    public void keepsOnlyLibrariesWhoseClassLoads() {
        Library present = library(LibraryChecker.class.getName());
        // Candidates are a blank class path, the checker's own class and a name that does not
        // exist. Only the loadable one must remain.
        List<Library> loadable = LibraryChecker.INSTANCE.filterLoadable(RuntimeEnvironment.getApplication(),
                Arrays.asList(library(""), present, library("no.such.Type")));
        assertEquals(Collections.singletonList(present), loadable);
    }
}
