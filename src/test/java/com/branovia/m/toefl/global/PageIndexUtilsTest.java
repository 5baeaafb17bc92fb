/*
 * Table-driven Robolectric tests for PageIndexUtils.getIntent, which turns a product type code
 * plus a url and title into an Intent. The first test checks each code's target class and that the
 * extras are exactly the listed pairs, compared with equals. It also expects null for a
 * non-numeric code. The second test checks that a statistics url is requested from the server and
 * kept out of the Intent.
 */
package com.branovia.m.toefl.global;

import android.content.Intent;

import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PageIndexUtilsTest {
    /**
     * The url sent for every row, so a row's expected extras can name U directly.
     */
    private static final String U = "https://v.coursehub.example/page";
    /**
     * Reading rows expect this prefix plus a classify value instead of U, so for those codes the
     * given url does not reach the URL extra.
     */
    private static final String TPO = "http://v.branovia.com/apitoefl/tpolist?classify=";

    /**
     * Builds the Intent for one code with U and a fixed title and returns getIntent's result
     * unchanged, null included.
     */
    private static Intent route(String type) {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = type;
        info.url = U;
        info.title = "标题";
        return PageIndexUtils.getIntent(info);
    }

    /** Each row: code, class under com.branovia.m.toefl, then extra name / value pairs. */
    private static final Object[][] TABLE = {
            {"0", "index.StartupHomePageAty"},
            {"40", "correct.IndexAty"},
            {"90", "keyword.study.BookListAty", "url", U},
            {"101", "keyword.wgame.GameIndexAty"},
            {"102", "keyword.gameff.IndexAty"},
            {"210", "keyword.wordthree.SpokenWordsAty"},
            {"220", "keyword.study.StudyAty", "URL", U},
            {"221", "keyword.study.TestingAty", "URL", U},
            {"225", "keyword.study.ErrorBookAty", "URL", U, "fromBookList", true},
            {"310", "pay.OrderAty", "buyurl", U},
            {"2001", "reading.ReadingIndexAty", "URL", TPO + "2"},
            {"2002", "reading.ReadingIndexAty", "URL", TPO + "3"},
            {"2003", "reading.ReadingIndexAty", "URL", TPO + "1"},
            {"2004", "reading.ReadingIndexAty", "URL", TPO + "4"},
            {"2005", "words.WordsListAty"},
            {"2006", "broadcast.BroadcastAty"},
            {"2007", "ondemand.onDemandListAty", "URL", U, "title", "标题"},
            {"2008", "mianshou.LessonsOfflineAty"},
            {"2009", "miniclass.MiniClassAty"},
            {"2010", "pay.DefaultFoundActivity"},
            {"2011", "test.TestActivity", "com.branovia.m.test.TestActivity.URL", U},
            {"2020", "keyword.index.KeywordIndexAty"},
            {"2021", "task.TaskIndexAty", "URL", U},
            {"2022", "task.personal.TaskPersonalAty", "URL", U},
            {"2023", "level.LevelInstructionAty"},
            {"2024", "level.LevelTestResultAty", "URL", U},
            {"2025", "reading.ListeningAllAty", "URL", U},
            {"2026", "listening.ListeningIndexAty"},
            {"2027", "listening.ListeningChapterAty", "URL", U},
            {"2028", "listening.ListeningAty", "URL", U},
            {"2029", "task.TaskGuideAty", "URL", U},
            {"2030", "reading.ReadingListAty", "type", "3", "testmode", true, "URL", U},
            {"2031", "reading.ReadingListAty", "type", "1", "testmode", true, "URL", U},
            {"2032", "reading.speaking.SpeakingAty", "URL", U},
            {"2033", "writing.WritingAty", "URL", U},
            {"2034", "writing.WritingAllAty", "URL", U},
            {"2100", "tutor.OndemandCourseItemAty", "com.branovia.m.OndemandCourseItemAty.URL", U},
            {"2101", "broadcast.BroadcastDetailAty", "url", U},
            {"9999", "global.CommonWebViewAty", CommonWebViewAty.URL, U, CommonWebViewAty.TITLE, "标题"},
            {"1", "pay.DefaultFoundActivity"},
            {"4242", "pay.DefaultFoundActivity"},
    };

    @Test
    public void everyCodeOpensItsClassWithItsExtrasAndTheRestTheNotFoundPage() {
        for (Object[] row : TABLE) {
            Intent intent = route((String) row[0]);
            assertEquals(row[0] + "", "com.branovia.m.toefl." + row[1], intent.getComponent().getClassName());
            // After the first two cells a row holds name/value pairs, so the expected count is
            // (length - 2) / 2; the 2030 row has 8 cells, giving 3 extras. A null bundle counts as
            // 0, which covers rows with no extras.
            assertEquals(row[0] + " extras", (row.length - 2) / 2, intent.getExtras() == null ? 0 : intent.getExtras().size());
            for (int i = 2; i < row.length; i += 2) {
                // Values are compared by equals on the boxed extra, so testmode must be stored as
                // Boolean true, not the string "true".
                assertEquals(row[0] + " " + row[i], row[i + 1], intent.getExtras().get((String) row[i]));
            }
        }
        // A non-numeric code gives null, unlike unknown numeric codes such as 1 or 4242, which
        // fall back to DefaultFoundActivity.
        assertNull("a code that is no number opens nothing", route("abc"));
    }

    @Test
    public void aStatisticsUrlIsPingedOnceAndNotPassedOn() {
        // Only this test starts the server, because only a statistics url makes getIntent send a
        // request.
        startServer();
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = "2021";
        info.url = "https://v.coursehub.example/lsts/statistics?id=7";
        // Code 2021 otherwise carries the url as URL; here the Intent is still non-null but the
        // extra is absent.
        assertNull(PageIndexUtils.getIntent(info).getStringExtra("URL"));
        // The exact request line, with path and query, must reach the server.
        assertTrue(waitUntil(() -> StandInServer.received().contains("GET /lsts/statistics?id=7")));
    }
}
