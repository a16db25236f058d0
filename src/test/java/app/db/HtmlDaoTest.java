/*
 * Runs HtmlDao against the test application's context. A record inserted under a name reads back
 * by that name, a name never inserted reads as null, and an update replaces data and version.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.HtmlRecord;

@RunWith(RobolectricTestRunner.class)
public class HtmlDaoTest {
    @Test
    public void insertsReadsAndUpdatesByName() {
        HtmlDao dao = new HtmlDao(RuntimeEnvironment.getApplication());
        HtmlRecord rec = new HtmlRecord();
        rec.name = "splash";
        rec.data = "<p>v1</p>";
        rec.version = "1";
        rec.createDate = "2026-12-16";
        dao.insert(rec);
        // An unknown name gives null rather than an empty record, so callers have to check for
        // null.
        assertNull(dao.queryByName("other"));

        HtmlRecord read = dao.queryByName("splash");
        assertEquals("<p>v1</p>", read.data);
        assertEquals("1", read.version);

        read.data = "<p>v2</p>";
        read.version = "2";
        dao.update(read);
        HtmlRecord updated = dao.queryByName("splash");
        assertEquals("<p>v2</p>", updated.data);
        assertEquals("2", updated.version);
        // The same recordId before and after shows the update changed the existing row and did not
        // insert a second one under the same name.
        assertEquals(read.recordId, updated.recordId);
        dao.close();
    }
}
