/*
 * Runs the TestData DAO through its whole cycle on a freshly cleared database: two inserts, a full
 * list, lookups by id and by type, an update and a delete. Every DAO call sits inside one offMain
 * block, so the steps run in order on the shared database thread.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.dao.TestDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestDataDaoTest extends TestSupport {

    // insert, update, delete, list, list by type, by id
    @Test
    public void daoStoresAndFindsRecords() throws Exception {
        // emptyDatabase clears every table first, so the counts below see only the two rows
        // inserted here.
        TestDataDao dao = emptyDatabase().testDataDao();
        offMain(() -> {
            // Id 0 goes in for both rows; the asserts below expect the DAO to hand out non-zero,
            // distinct ids. The last argument is what getTestDataListWithType matches: 1 here, 2
            // for the second row.
            dao.insertTestData(new TestData(0, 1, "PH001", "ZCH000001", "wall", 1.5f, 2, 3.25f, 1));
            dao.insertTestData(new TestData(0, 0, "PH101", "ZCH000002", null, 4f, 5, 6f, 2));
            List<TestData> all = dao.getTestDataList();
            assertEquals(2, all.size());
            // The ids are taken by list position, so this relies on the list coming back in
            // insertion order: "first" is the wall row and "second" the PH101 row.
            int first = all.get(0).getId();
            int second = all.get(1).getId();
            assertNotEquals(0, first);
            assertNotEquals(first, second);

            TestData row = dao.getTestDataById(first);
            assertEquals("wall", row.getPosition());
            assertEquals(3.25f, row.getValue3(), 0.0001);
            row.setPosition("pier");
            dao.updateTestData(row);
            assertEquals("pier", dao.getTestDataById(first).getPosition());

            List<TestData> type2 = dao.getTestDataListWithType(2);
            assertEquals(1, type2.size());
            assertEquals("PH101", type2.get(0).getNumber());
            assertNull(type2.get(0).getPosition());

            dao.deleteTestData(type2.get(0));
            assertNull(dao.getTestDataById(second));
            assertEquals(1, dao.getTestDataList().size());
            // offMain takes a Callable, so the block must return a value. A failed assert inside
            // comes back from Future.get as an ExecutionException, which fails the test.
            return null;
        });
    }
}
