/*
 * Exercises ThreadDAOImpl's resume records for a single URL through one cycle: absent, inserted,
 * progress updated, read back, then deleted.
 */
package com.galdeza.libs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdeza.libs.base.down.http.ThreadDAO;
import com.galdeza.libs.base.down.http.ThreadDAOImpl;
import com.galdeza.libs.base.down.info.DownFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The resume records of downloads (thread_info in downfile.db). */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {
    private static final String URL = "https://cdn.example/pack/faces.zip";

    @Test
    public void recordIsKeptUpdatedAndDeletedPerUrl() {
        ThreadDAO dao = new ThreadDAOImpl(RuntimeEnvironment.getApplication());
        assertFalse(dao.isExits(URL));
        // The record starts with length 2048, indexs 3 and type "1", which the reads below expect
        // unchanged after the update.
        dao.insert(new DownFileInfo(URL, 0, 2048, 0, 3, "1", "faces", true));
        // update changes only the progress; length, indexs and type must survive it.
        dao.update(URL, 512);

        List<DownFileInfo> saved = dao.get(URL);
        assertEquals(1, saved.size());
        DownFileInfo info = saved.get(0);
        assertEquals(2048, info.getLength());
        assertEquals(512, info.getNow());
        assertEquals(3, info.getIndexs());
        assertEquals("1", info.getType());
        assertTrue(dao.isExits(URL));
        // A URL with no record gives an empty list, not null.
        assertTrue(dao.get("https://cdn.example/other.zip").isEmpty());

        dao.delete(URL);
        assertFalse(dao.isExits(URL));
    }
}
