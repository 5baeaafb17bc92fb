/*
 * Turns a navigation record (a numeric page type held as text, an optional URL and a title) into
 * an Android Intent for the matching screen. getIntent parses the type, asks getClassName for a
 * fully qualified activity name, binds the intent to it through the application context, and then
 * attaches extras that depend on the type. An unparseable type yields null instead of an Intent.
 * If the named class cannot be loaded, the intent is retargeted to whatever getClassName returns
 * for -1. A URL pointing at the statistics path is requested once through QNet and removed from
 * the record before any extras are written.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.branovia.m.toefl.global.TOEFLApplication;

public class PageIndexUtils {
    /**
     * Page type codes compared against the integer parsed from InitInfo.productType. Both
     * getIntent and getClassName switch on the same codes, so a new code needs a case in
     * getClassName to reach a screen, and a case in getIntent if that screen needs data.
     */
    public static final int PRODUCT_TYPE_NO_RESPONSE                   = 0;
    public static final int PRODUCT_TYPE_HOMEPAGE                      = 1;    //新的首页

    /**
     * The two small game codes, 101 and 102, each map to their own activity and receive no extras
     * from getIntent.
     */
    public static final int PRODUCT_TYPE_XIAOXIAOLE                    = 101;
    public static final int PRODUCT_TYPE_GAMEFF                        = 102;

    public static final int PRODUCT_TYPE_CORRECTING                        = 40;    // 写作批改

    public static final int PRODUCT_TYPE_WORDS_BOOK_RECITE 		   	   = 220;  //单词书句型/词汇/习题列表 (背诵阶段)
    public static final int PRODUCT_TYPE_WORDS_BOOK_TEST 		   	   = 221;  //单词书句型/词汇/习题列表(测试阶段)


    public static final int PRODUCT_TYPE_CONVERSATION_WORD_EXEC        = 225;
    public static final int PRODUCT_TYPE_WORD_STAR 					   = 210;
    public static final int PRODUCT_TYPE_TOEFL_TEST                    = 2011;
    public static final int PRODUCT_TYPE_WORDSINDEX                    = 2020; //单词首页

    /**
     * The four skill codes 2001-2004 all open the same index activity in getClassName. What tells
     * them apart is the fixed list URL that getIntent puts in the URL extra: classify 2, 3, 1 and
     * 4 for listening, speaking, reading and writing.
     */
    public static final int PRODUCT_TYPE_LISTENING                     = 2001;
    public static final int PRODUCT_TYPE_SPEAKING                      = 2002;
    public static final int PRODUCT_TYPE_READING                       = 2003;
    public static final int PRODUCT_TYPE_WRITING                       = 2004;
    public static final int PRODUCT_TYPE_WORDS                         = 2005;
    public static final int PRODUCT_TYPE_LIVE                          = 2006;    //直播列表
    public static final int PRODUCT_TYPE_ONDEMAND                         = 2007;    //点播列表
    public static final int PRODUCT_TYPE_MIANSHOU                          = 2008;    //免授列表
    public static final int PRODUCT_TYPE_MINICLASS                     = 2009;    //小班课列表
    public static final int PRODUCT_TYPE_ABROAD                     = 2010; //留学服务




    /**
     * Generic web page code: getClassName maps it to the shared web view activity, and getIntent
     * passes the URL and an optional title under fully qualified extra keys.
     */
    public static final int PRODUCT_TYPE_WEBVIEW                       = 9999;//用webview打开url
    public static final int PRODUCT_TYPE_ORDER                         = 310;
    public static final int PRODUCT_TYPE_BOOK_LIST                     = 90;

    public static final int LEVEL_TEST                                 = 2023; //能力测试指导
    public static final int LEVEL_TEST_RESULT                          = 2024; //测试结果
    public static final int TOEFL_LISTEN_DETAIL                        = 2025;
    public static final int TOEFL_LISTEN_LIST                          = 2030;
    public static final int TOEFL_READ_LIST                            = 2031;
    public static final int TOEFL_CAMB_LIST                            = 2027;
    public static final int TOEFL_CAMB_DETAIL                          = 2028;
    public static final int TOEFL_SIMPLE_LIST                          = 2029;  //简单列表
    public static final int PRODUCT_TYPE_LISTENING_EXEC                = 2026;  //听力练习
    public static final int TOEFL_SPEAK_DETAIL                         = 2032;
    public static final int TOEFL_WRITE_DETAIL                         = 2034;
    public static final int TOEFL_WRITE_DETAIL_ALONE                   = 2033;
    public static final int TASK_LIST                                  = 2021;  //任务计划列表
    public static final int TASK_CUSTOM                                = 2022;  //任务计划自定义
    public static final int PRODUCT_TYPE_ONDEMAND_DETAIL               = 2100;
    public static final int PRODUCT_TYPE_BROADCAST_DETAIL              = 2101;




    /**
     * Values for the second argument of getClassName. getIntent picks URL_IS_NOT_EMPTY when
     * InitInfo.url is non-null and non-empty. They are a separate set of values from the page
     * codes, even though 1 also equals PRODUCT_TYPE_HOMEPAGE.
     */
    public static final int URL_IS_EMPTY                               = 1; //没有url
    public static final int URL_IS_NOT_EMPTY                           = 2; //有url


	/**
	 * Mutable input record for getIntent. All three fields are text, productType must hold a
	 * decimal integer, and getIntent may set url to null as a side effect.
	 */
	public static class InitInfo {
		public String productType;
		public String url;
		public String title;
	}


    /**
     * 给普通页面初始化使用
     * @param InitInfo 跳转信息（产品类型、url、标题）
     * @return 产品类型无法解析时返回 null
     */
    public static Intent getIntent(InitInfo InitInfo) {
        int pageType;
        try{
            // parseInt throws for a null, empty or non-numeric productType, and a null InitInfo
            // throws here too. The broad catch turns every such case into a null return, so
            // callers must check the result before starting an activity.
            pageType = Integer.parseInt(InitInfo.productType );
        }catch (Exception e){
            return null;
        }


        Intent intent = new Intent();
        int flag = URL_IS_EMPTY;
        // The flag is computed before the statistics URL below is cleared, so a statistics link
        // still counts as having a URL when the class name is chosen.
        if(InitInfo.url != null && !TextUtils.isEmpty(InitInfo.url))
            flag = URL_IS_NOT_EMPTY;
        String className = getClassName(pageType, flag);
        try {
            // Class.forName checks that the named activity exists in the app before the intent is
            // bound to it; the application-wide context supplies the package.
            intent.setClass(TOEFLApplication.mcontext, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Fallback when the class is missing: -1 has no case in getClassName, so it resolves
            // through the default branch to DefaultFoundActivity. setClassName takes that name as
            // text without loading it.
            intent.setClassName(TOEFLApplication.mcontext, getClassName(-1, flag));
        }


        // 统计地址只请求一次，不再传给目标页面
        if ( !TextUtils.isEmpty(InitInfo.url) && InitInfo.url.contains("/lsts/statistics")) {
            String url = InitInfo.url;
            // Clearing the field changes the caller's InitInfo, so every case below that copies
            // InitInfo.url passes null for a statistics link.
            InitInfo.url = null;
            // Mode 2 is QNet.CACHE_FRESH. The response is ignored, and because no error listener
            // is passed, a failure is dropped silently.
            QNet.stringR(2, url, new QNet.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                }
            });
        }

        // Adds extras by page type. Types without a case here, such as the live and mini class
        // codes, get an intent with a target class but no extras. Extra keys are case-sensitive,
        // so "URL", "url", "buyurl" and the fully qualified keys are distinct and must match what
        // each target screen reads.
        switch (pageType) {
            case PRODUCT_TYPE_LISTENING :
                // These four fixed addresses take the place of InitInfo.url, so a URL supplied by
                // the caller is not forwarded for the skill codes.
                intent.putExtra("URL", "http://v.branovia.com/apitoefl/tpolist?classify=2");
                break;
            case PRODUCT_TYPE_READING :
                intent.putExtra("URL", "http://v.branovia.com/apitoefl/tpolist?classify=1");
                break;
            case PRODUCT_TYPE_WRITING :
                intent.putExtra("URL", "http://v.branovia.com/apitoefl/tpolist?classify=4");
                break;
            case PRODUCT_TYPE_SPEAKING :
                intent.putExtra("URL", "http://v.branovia.com/apitoefl/tpolist?classify=3");
                break;
            case PRODUCT_TYPE_CONVERSATION_WORD_EXEC :
                intent.putExtra("URL", InitInfo.url);
                intent.putExtra("fromBookList", true);
                break;
            case PRODUCT_TYPE_WEBVIEW:
                intent.putExtra("com.branovia.m.CommonWebViewAty.URL", InitInfo.url);
                // The title is added only when non-empty, otherwise no title extra is sent.
                // PRODUCT_TYPE_ONDEMAND below sends its title even when it is null.
                if (InitInfo.title != null && !TextUtils.isEmpty(InitInfo.title)) {
                    intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", InitInfo.title);}
                break;
            case PRODUCT_TYPE_TOEFL_TEST:
                intent.putExtra("com.branovia.m.test.TestActivity.URL", InitInfo.url);
                break;
            case PRODUCT_TYPE_WORDS_BOOK_RECITE:
                intent.putExtra("URL", InitInfo.url);
                break;
            case PRODUCT_TYPE_WORDS_BOOK_TEST:
                intent.putExtra("URL", InitInfo.url);
                break;
            case PRODUCT_TYPE_BOOK_LIST:
                intent.putExtra("url", InitInfo.url);
                break;
            case PRODUCT_TYPE_ORDER:
                intent.putExtra("buyurl", InitInfo.url);
                break;
            case TOEFL_LISTEN_DETAIL :
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_WRITE_DETAIL_ALONE :
                intent.putExtra("URL" , InitInfo.url);
                break;
            // Listening and reading lists share ReadingListAty in getClassName. The type extra,
            // "3" here and "1" for reading, together with testmode true, is what distinguishes
            // them.
            case TOEFL_LISTEN_LIST :
                intent.putExtra("type" , "3");
                intent.putExtra("testmode" , true);
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_CAMB_LIST :
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_CAMB_DETAIL :
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_READ_LIST :
                intent.putExtra("type" , "1");
                intent.putExtra("testmode" , true);
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_SIMPLE_LIST :
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_SPEAK_DETAIL :
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TOEFL_WRITE_DETAIL :
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TASK_LIST:
                intent.putExtra("URL" , InitInfo.url);
                break;
            case TASK_CUSTOM:
                intent.putExtra("URL" , InitInfo.url);
                break;
            case LEVEL_TEST_RESULT:
                intent.putExtra("URL" , InitInfo.url);
                break;
            case PRODUCT_TYPE_ONDEMAND :
                intent.putExtra("URL" , InitInfo.url);
                intent.putExtra("title",InitInfo.title);
                break;
            case PRODUCT_TYPE_BROADCAST_DETAIL :
                // The broadcast detail page gets its URL under lower-case "url", unlike the
                // on-demand detail below, which uses a fully qualified key.
                intent.putExtra("url" , InitInfo.url);
                break;
            case PRODUCT_TYPE_ONDEMAND_DETAIL:
                intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL" , InitInfo.url);
                break;
        }
        return intent;
    }

    /**
     * 获取activity类名
     */
    public static String getClassName(int pageType, int type) {

        // Starts empty, but every branch, including default, assigns a name, so the returned
        // string is never empty.
        String className = "";
        switch (pageType) {
            // Several codes share an activity: the four skill codes go to ReadingIndexAty, and
            // TOEFL_LISTEN_LIST and TOEFL_READ_LIST both go to ReadingListAty. The extras added by
            // getIntent tell them apart.
            case PRODUCT_TYPE_LISTENING : //乐听力
                className = "com.branovia.m.toefl.reading.ReadingIndexAty";
                break;
            case PRODUCT_TYPE_MIANSHOU : //免授
                className = "com.branovia.m.toefl.mianshou.LessonsOfflineAty";
                break;
            case PRODUCT_TYPE_ONDEMAND : //点播
                className = "com.branovia.m.toefl.ondemand.onDemandListAty";
                break;
            case PRODUCT_TYPE_LIVE : //直播
                className = "com.branovia.m.toefl.broadcast.BroadcastAty";
                break;
            case PRODUCT_TYPE_READING : //乐阅读
                className = "com.branovia.m.toefl.reading.ReadingIndexAty";
                break;
            case PRODUCT_TYPE_WRITING : //乐写作
                className = "com.branovia.m.toefl.reading.ReadingIndexAty";
                break;
            case PRODUCT_TYPE_SPEAKING : //乐口语
                className = "com.branovia.m.toefl.reading.ReadingIndexAty";
                break;
            case PRODUCT_TYPE_WORDS :
                className = "com.branovia.m.toefl.words.WordsListAty";
                break;
            case PRODUCT_TYPE_MINICLASS : //小班课
                className = "com.branovia.m.toefl.miniclass.MiniClassAty";
                break;
            case PRODUCT_TYPE_XIAOXIAOLE :	//单词小游戏
                className = "com.branovia.m.toefl.keyword.wgame.GameIndexAty";
                break;
            case PRODUCT_TYPE_CORRECTING :	//写作批改
                className = "com.branovia.m.toefl.correct.IndexAty";
                break;
            case PRODUCT_TYPE_WEBVIEW:
                className = "com.branovia.m.toefl.global.CommonWebViewAty";
                break;
            case PRODUCT_TYPE_CONVERSATION_WORD_EXEC :
                className = "com.branovia.m.toefl.keyword.study.ErrorBookAty";
                break;
            case PRODUCT_TYPE_TOEFL_TEST :
                className = "com.branovia.m.toefl.test.TestActivity";
                break;
            case PRODUCT_TYPE_GAMEFF :
                className = "com.branovia.m.toefl.keyword.gameff.IndexAty";
                break;
            case PRODUCT_TYPE_WORD_STAR:
                className = "com.branovia.m.toefl.keyword.wordthree.SpokenWordsAty";
                break;
            case PRODUCT_TYPE_WORDSINDEX:	//词汇健康首页
                className = "com.branovia.m.toefl.keyword.index.KeywordIndexAty";
                break;
            case PRODUCT_TYPE_WORDS_BOOK_RECITE:	//单词书句型/词汇/习题阶段
                className = "com.branovia.m.toefl.keyword.study.StudyAty";
                break;
            case PRODUCT_TYPE_WORDS_BOOK_TEST:
                className = "com.branovia.m.toefl.keyword.study.TestingAty";
                break;
            case PRODUCT_TYPE_BOOK_LIST:
                className = "com.branovia.m.toefl.keyword.study.BookListAty";
                break;
            case PRODUCT_TYPE_ORDER:
                className = "com.branovia.m.toefl.pay.OrderAty";
                break;
            case PRODUCT_TYPE_ABROAD: //留学服务
                className = "com.branovia.m.toefl.abroad.AbroadAty";
                break;
            case LEVEL_TEST: //能力测试指导页
                className = "com.branovia.m.toefl.level.LevelInstructionAty";
                break;
            case LEVEL_TEST_RESULT: //测试结果页
                className = "com.branovia.m.toefl.level.LevelTestResultAty";
                break;
            case TOEFL_LISTEN_DETAIL:
                className = "com.branovia.m.toefl.reading.ListeningAllAty";
                break;
            case PRODUCT_TYPE_LISTENING_EXEC:
                className = "com.branovia.m.toefl.listening.ListeningIndexAty";
                break;
            case TOEFL_LISTEN_LIST:
            case TOEFL_READ_LIST:
                className = "com.branovia.m.toefl.reading.ReadingListAty";
                break;
            case TOEFL_SIMPLE_LIST:
                className = "com.branovia.m.toefl.task.TaskGuideAty";
                break;
            case TOEFL_CAMB_LIST:
                className = "com.branovia.m.toefl.listening.ListeningChapterAty";
                break;
            case TOEFL_CAMB_DETAIL:
                className = "com.branovia.m.toefl.listening.ListeningAty";
                break;
            case TOEFL_SPEAK_DETAIL:
                className = "com.branovia.m.toefl.reading.speaking.SpeakingAty";
                break;
            case TOEFL_WRITE_DETAIL:
                className = "com.branovia.m.toefl.writing.WritingAllAty";
                break;
            case TOEFL_WRITE_DETAIL_ALONE:
                className = "com.branovia.m.toefl.writing.WritingAty";
                break;

            case TASK_LIST:
                className = "com.branovia.m.toefl.task.TaskIndexAty";
                break;
            case TASK_CUSTOM:
                className = "com.branovia.m.toefl.task.personal.TaskPersonalAty";
                break;
            case PRODUCT_TYPE_ONDEMAND_DETAIL:
                className = "com.branovia.m.toefl.tutor.OndemandCourseItemAty";
                break;
            case PRODUCT_TYPE_BROADCAST_DETAIL:
                className = "com.branovia.m.toefl.broadcast.BroadcastDetailAty";
                break;
            // Code 0 opens the startup home page, so a productType of "0" routes there rather than
            // to the not-found screen.
            case PRODUCT_TYPE_NO_RESPONSE :
                className = "com.branovia.m.toefl.index.StartupHomePageAty";
                break;
            // Any other code, including the -1 used by the fallback in getIntent, resolves to
            // DefaultFoundActivity.
            default :
                if ("0".equals(pageType) || "".equals(pageType))
                    className = "com.branovia.m.toefl.index.StartupHomePageAty";
                else
                    className = "com.branovia.m.toefl.pay.DefaultFoundActivity";
                break;

        }
        return className;
    }

}
