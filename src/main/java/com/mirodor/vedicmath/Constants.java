package com.mirodor.vedicmath;

/**
 * Shared constants. Classes implement this interface to use the names without a prefix.
 */
public interface Constants {
    boolean SHOW_AD = false;
    boolean TEST_MODE_VALUE = true;
    String TEST_DEVICE_ID = "THIS_IS_RANDOM";


    // Publish app status: free/paid/lite
    String APP_NAME_VALUE = "GrammarBasicLite";

    // Free or Paid
    int XML_FILENAME = R.xml.vedicmath;
    int FREE_XML_FILENAME = R.xml.free;

    /**
     * Link to app on Google Play
     */
    String APP_LINK = "https://play.google.com/store/apps/details?id=com.mirodor.englishgrammarlite&hl=en";

    String PENDING_ACTION_BUNDLE_KEY = "com.mirodor.englishgrammarlite:PendingAction";

    String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Used by SharedPreference
     * for save/get user settings to/from pref file.
     */
    String USER_SETTINGS_FILE = "user_settings";
    String USER_NAME_SETTING = "user_name";
    String MODE_SETTING = "mode";
    String SOUND_SETTING = "sound";
    String PAUSE_SETTING = "pause";
    String HIDE_SETTING = "hide";

    /**
     * Used by DataStore
     * for store question counts to pref files.
     */
    String QUESTION_COUNTS_FILE = "question_counts";

    /**
     * Used by DataStore
     * for store topic scores to pref files.
     */
    String PRACTICE_SCORES_FILE = "practice_scores";
    String EXAM_SCORES_FILE = "exam_scores";

    /**
     * Keys of the extras passed between screens in intents.
     */
    String USER_NAME = "com.example.dell.englishgrammar.userName";
    String TOPIC_TYPE = "com.example.dell.englishgrammar.topicType";
    String TOPIC_ID = "com.example.dell.englishgrammar.topic";
    String TOPIC_NAME = "com.example.dell.englishgrammar.topicName";
    String TOPIC_POSITION = "com.example.dell.englishgrammar.topicPosition";
    String USER_MODE = "com.example.dell.englishgrammar.userMode";

    // choice number, used to uniqually identify each choice
    int CHOICE_1 = 0;
    int CHOICE_2 = 1;
    int CHOICE_3 = 2;
    int CHOICE_4 = 3;

    // function return value, used to indicate the type of return value
    int ALL = 0;
    int ONE = 1;
    int ANSWER = 4;

    // depth of each screen, where the top level screen depth starts at 1
    int SETTINGS_SCREEN = 1;
    int TOPICS_SCREEN = 2;
    int QUESTION_SCREEN = 3;
    int FINISH_SCREEN = 4;
    int HELP_SCREEN = 5;

    // depth of each level in the question bank XML
    int THEME_LIST_DEPTH = 3;
    int TOPIC_START_DEPTH = 5;
    int QUESTION_START_DEPTH = 6;
    int CHOICE_LIST_DEPTH = 8;

    // moving status
    int MOVING_IN = 1;
    int MOVING_OUT = 2;

    // the app can run on either one of the two modes
    int MODE_PRACTICE = 1;
    int MODE_EXAM = 2;

    // default font size for WebView
    int WEBVIEW_FONT_SIZE = 20;
    /**
     * Delay in milliseconds: 700 ms is 0.7 s.
     */
    int PAUSE_DURATION = 700; // ms

    // colors
    String COLOR_DEFAULT = "#FFFFFF"; // when value == ANSWER
    String COLOR_GREEN = "#1BE063"; // correct answer
    String COLOR_LIGHTGREEN = "#90EE90"; // user checked answer
    String COLOR_RED = "#FC5170"; // wrong answer
    String COLOR_BLUE = "#0777D9"; // question in blue
    String COLOR_BLACK = "#000000";
    String COLOR_LIGHT_GREY = "#EEECEC";
    String COLOR_GREY = "#9E9B9C";
}
