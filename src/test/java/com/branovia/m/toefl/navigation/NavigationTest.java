/*
 * Checks the navigation tab against SCREENS: every entry the server lists must open the screen its
 * product_type code maps to. The test logs in first so that entries needing a login do not bounce
 * to LoginAty. It launches the tab's content intent from the main tab host, then clicks each grid
 * item of each section in turn. Each started intent is launched to confirm the screen stays open
 * or hands on to a screen other than login. The code-to-class pairs collected in opened must equal
 * the table exactly.
 */
package com.branovia.m.toefl.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.main.MainTabAty;
import com.branovia.m.toefl.reading.ReadingIndexAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /** The README's product_type table: each code and the screen (under com.branovia.m.toefl) it opens. */
    private static final String[][] SCREENS = {
            {"2001", "reading.ReadingIndexAty"}, {"2002", "reading.ReadingIndexAty"}, {"2003", "reading.ReadingIndexAty"},
            {"2004", "reading.ReadingIndexAty"}, {"2005", "words.WordsListAty"}, {"2006", "broadcast.BroadcastAty"},
            {"2101", "broadcast.BroadcastDetailAty"}, {"2007", "ondemand.onDemandListAty"}, {"2100", "tutor.OndemandCourseItemAty"},
            {"2008", "mianshou.LessonsOfflineAty"}, {"2009", "miniclass.MiniClassAty"}, {"2011", "test.TestActivity"},
            {"2020", "keyword.index.KeywordIndexAty"}, {"90", "keyword.study.BookListAty"}, {"220", "keyword.study.StudyAty"},
            {"221", "keyword.study.TestingAty"}, {"225", "keyword.study.ErrorBookAty"}, {"101", "keyword.wgame.GameIndexAty"},
            {"102", "keyword.gameff.IndexAty"}, {"210", "keyword.wordthree.SpokenWordsAty"}, {"2021", "task.TaskIndexAty"},
            {"2022", "task.personal.TaskPersonalAty"}, {"2029", "task.TaskGuideAty"}, {"2023", "level.LevelInstructionAty"},
            {"2024", "level.LevelTestResultAty"}, {"2026", "listening.ListeningIndexAty"}, {"2027", "listening.ListeningChapterAty"},
            {"2028", "listening.ListeningAty"}, {"2033", "writing.WritingAty"}, {"2034", "writing.WritingAllAty"},
            {"40", "correct.IndexAty"}, {"310", "pay.OrderAty"}, {"9999", "global.CommonWebViewAty"},
    };

    @Before
    public void setUp() {
        startServer();
    }

    /** The navigator tab lists the server's sections; an entry of each code of the table opens that code's screen (a skill's entry its own catalogue). */
    @Test
    public void everyCodeHasAnEntryThatOpensItsScreen() throws Exception {
        login();
        MainTabAty main = Robolectric.buildActivity(MainTabAty.class).setup().get();
        NavigationAty nav = launch(shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab1")).getContentAsIntent());
        ViewGroup list = nav.findViewById(R.id.list);
        // Waiting for six sections ensures every grid has been filled before the loops read them.
        assertTrue(waitUntil(() -> list.getChildCount() == 6));
        String text = screenText(nav);
        for (String s : new String[]{"学习导航", "托福四项", "听力", "阅读", "口语", "写作", "词汇", "课程", "学习任务"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        // A TreeMap keyed by code makes the comparison ignore click order. If several entries
        // share a code, the last one clicked wins.
        Map<String, String> opened = new TreeMap<>();
        for (int s = 0; s < list.getChildCount(); s++) {
            GridView grid = list.getChildAt(s).findViewById(R.id.grid);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Read from the adapter, so the entry's code and title are known whatever the row
                // shows.
                NavigationInfo.DataEntity.ListsEntity entry = (NavigationInfo.DataEntity.ListsEntity) grid.getAdapter().getItem(i);
                grid.performItemClick(grid.getChildAt(i), i, i);
                // getNextStartedActivity removes the intent from the queue, so each click is
                // checked against its own start.
                Intent intent = shadowOf(nav).getNextStartedActivity();
                Activity screen = launch(intent);
                Intent next = shadowOf(screen).peekNextStartedActivity();
                // A screen may finish at once only if it has started another screen, and that
                // screen is not LoginAty.
                assertTrue(entry.title + " stays open or hands on", !screen.isFinishing()
                        || next != null && !LoginAty.class.getName().equals(next.getComponent().getClassName()));
                if (screen instanceof ReadingIndexAty) {
                    // A reading screen loads a catalogue whose title is the entry's title prefixed
                    // by 托福.
                    assertTrue(entry.title + " shows its skill's catalogue", waitUntil(() -> screenText(screen).contains("托福" + entry.title)));
                }
                opened.put(entry.product_type, intent.getComponent().getClassName());
            }
        }
        Map<String, String> expected = new TreeMap<>();
        // Class names in the table are relative to com.branovia.m.toefl, so the package is
        // prefixed here.
        for (String[] row : SCREENS) expected.put(row[0], "com.branovia.m.toefl." + row[1]);
        assertEquals(expected, opened);
    }
}
