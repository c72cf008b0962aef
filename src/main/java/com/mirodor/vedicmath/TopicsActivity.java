package com.mirodor.vedicmath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists the topics read from two XML resources, ordered by each file's theme list, with scores
 * taken from DataStore.
 */
public class TopicsActivity extends AppCompatActivity implements Constants {
    /**
     * The read-once flags and topicAtTop are static, so they outlive this activity and keep their
     * values for the life of the process. Each XML file is parsed at most once per process.
     */
    private static boolean freeXmlRead;
    /**
     * -1 means no scroll position has been saved yet.
     */
    private static int topicAtTop = -1;
    private static boolean xmlRead;
    private static boolean skipResume;
    final Context context = this;
    private ArrayList<Topic> rawTopicList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    DataStore dataStore = DataStore.getInstance();
    ListView topicListView;
    TopicListAdapter topicListAdapter;
    XmlResourceParser parser;
    private Toolbar toolbar;
    private TopicList topicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        NavigationBar.getInstance().display(TOPICS_SCREEN, this);

        sharedPreferences = MyAppContext.getAppContext().getSharedPreferences(USER_SETTINGS_FILE, MODE_PRIVATE);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        topicList = new TopicList();
        topicListView = (ListView) findViewById(R.id.list);
        NetworkConnection connection = new NetworkConnection();
        connection.isConnected(this);

        ProgressBar pBar = (ProgressBar) findViewById(R.id.progressBar);

        // vedicmath is read before free, and each read appends to topicList, so its topics come
        // first.
        if (!xmlRead) {
            parser = getResources().getXml(R.xml.vedicmath);
            getTopics(parser);
            xmlRead = true;
        }

        if (!freeXmlRead) {
            parser = getResources().getXml(R.xml.free);
            getTopics(parser);
            freeXmlRead = true;
        }

        Log.e("topicList", topicList.size() + "        " + topicList.toString());
        topicList = dataStore.getAllScores(topicList);
        for (Topic topic : topicList) {
            Log.e("Topic ", "getName " + topic.getName());
            Log.e("Topic ", "getId " + topic.getId());
            Log.e("Topic ", "getPercent " + topic.getPercent());
            Log.e("Topic ", "getScore " + topic.getScore());
            Log.e("Topic ", "getType " + topic.getType());
        }

        displayTopics();
        // Lets the onResume that follows straight after onCreate skip a second redisplay.
        skipResume = true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // the email item is not offered on this screen
        MenuItem mail = menu.findItem(R.id.email);
        mail.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.resetAllScore) {
            MyAlertDialog.showResetAlert(context, topicListAdapter, ALL, -1);
        }
        if (id == R.id.email) {
            invalidateOptionsMenu();
        }

        if(id == R.id.help){
            // launch the help screen
            startActivity(new Intent(getBaseContext(), HelpActivity.class));
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        // Saved so onResume can scroll back to the same topic.
        topicAtTop = topicListView.getFirstVisiblePosition();
        Log.v("TopicsActivity:onPause", "topicAtTop:" + topicAtTop);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // we don't need to re-read and reorder topics if this is first resume
        if (skipResume) {
            skipResume = false; // but we'll need to do it the next time we come to this method
        } else {
            dataStore.getScore(topicList);
            Log.e("T", "" + dataStore.getScore(topicList));
            displayTopics();
        }

        Log.v("TopicsActivity:onResume", "topicAtTop:" + topicAtTop);
        // Only restore when onPause has saved a position.
        if (topicAtTop != -1) {
            topicListView.setSelection(topicAtTop);
        }

        if (topicList.isTriedFreeTopic()) {
            topicList.setTriedFreeTopic(false);
        }

    }

    /**
     * Topic dicts whose keys sit at depth 5 are collected into rawTopicList. A theme list met at
     * depth 3 copies them into topicList in its own order. Topics must come before the theme list
     * in the file, because rawTopicList is cleared when parsing ends, so later or unlisted topics
     * are dropped. The parser is closed here and cannot be reused.
     */
    public void getTopics(XmlPullParser parser) {
        int questionNestingLevel = TOPIC_START_DEPTH;
        int questionNestingLevelNew;
        try {
            // advance to the first tag, such as <dict>
            parser.next();
            questionNestingLevelNew = parser.getDepth();
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                // while we're above the level topics begin at, keep going down
                while (questionNestingLevelNew < questionNestingLevel) {
                    parser.next();
                    int questionNestingLevelNewer = parser.getDepth();
                    // if we're dropping back to a higher level, stop descending;
                    // at level 3 this is the theme list, which orders the topics read so far
                    if (questionNestingLevelNewer < questionNestingLevelNew) {
                        if (questionNestingLevelNewer == THEME_LIST_DEPTH) {
                            processThemeList(parser);
                            questionNestingLevelNew = parser.getDepth();
                        }
                        break;
                    }
                    questionNestingLevelNew = questionNestingLevelNewer;
                }

                if (questionNestingLevelNew == questionNestingLevel) {
                    // pick out the attributes for this topic
                    processTopic(parser);
                }

                // advance to next <dict> at questionNestingLevel level
                questionNestingLevelNew = positionParserAfter(parser, questionNestingLevelNew, TOPIC_START_DEPTH, MOVING_OUT);

            }
        } catch (XmlPullParserException | IOException e) {
            // parsing stops at the first error; topics placed so far are kept
        } finally {
            // Clearing here means each file's theme list sees only that file's topics.
            rawTopicList.clear();
            ((XmlResourceParser) parser).close();
        }
    }

    public void displayTopics() {
        topicListAdapter = new TopicListAdapter(this, topicList);
        topicListView.setAdapter(topicListAdapter);
    }

    /**
     * Reads the keys of one topic until the depth leaves 5. If the depth goes deeper, that level
     * is treated as the question list and counted. The finished topic goes into rawTopicList, not
     * topicList.
     */
    private void processTopic(XmlPullParser parser) throws IOException, XmlPullParserException {

        String key;
        Topic topic = new Topic();

        // read every <key> at this level and store its value on the topic
        int questionNestingLevelNew = parser.getDepth();
        while (questionNestingLevelNew == TOPIC_START_DEPTH) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("key")) {
                    key = parser.nextText();
                    setTopicAttribute(parser, topic, key);
                    // nextText leaves the parser on an end tag, so step past it before checking
                    // the depth.
                    parser.next();
                    questionNestingLevelNew = parser.getDepth();
                    continue;
                }
            }
            parser.next();
            questionNestingLevelNew = parser.getDepth();
        }

        int questionsInTopic = countQuestionsInTopic(parser);
        topic.setQuestionCount(questionsInTopic);
        rawTopicList.add(topic);
    }

    /**
     * Counts <key> start tags at depth 6 until the parser climbs back above it; tags deeper than 6
     * are passed over. Example: three question keys at depth 6, each with a nested dict at 7,
     * gives 3. Returns 0 if the parser is not already below depth 5.
     */
    private int countQuestionsInTopic(XmlPullParser parser) throws IOException, XmlPullParserException {
        int questionNestingLevelNew = parser.getDepth();
        int questionCount = 0;
        while (questionNestingLevelNew >= QUESTION_START_DEPTH) {
            if (questionNestingLevelNew == QUESTION_START_DEPTH && parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                questionCount++;
            }
            parser.next();
            questionNestingLevelNew = parser.getDepth();
        }
        return questionCount;
    }

    /**
     * Moves down to depth 4 and reads each <string> as a topic id until the depth leaves 4. Each
     * id adds the first raw topic with that id. Ids with no match are skipped, and an id listed
     * twice adds its topic twice. Afterwards topicList is replaced by the result of getAllScores.
     */
    private void processThemeList(XmlPullParser parser) throws IOException, XmlPullParserException {

        String nextTopic;
        int questionNestingLevelNew = parser.getDepth();
        questionNestingLevelNew = positionParserAfter(parser, questionNestingLevelNew, THEME_LIST_DEPTH, MOVING_IN);
        while (questionNestingLevelNew == 4) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("string")) {
                nextTopic = parser.nextText();

                // now use the topic ID to select it from the raw topic list and place it in
                // the proper order in topicList
                for (int i = 0; i < rawTopicList.size(); i++) {
                    if (rawTopicList.get(i).getId().equals(nextTopic)) {
                        Topic t = rawTopicList.get(i);
                        t.getName();
                        t.getScore();
                        t.getPercent();
                        topicList.add(t);
                        break;
                    }
                }
            }
            parser.next();
            questionNestingLevelNew = parser.getDepth();
        }

        for (Topic topic : topicList) {
            Log.e("Topic ", "getName " + topic.getName());
            Log.e("Topic ", "getId " + topic.getId());
            Log.e("Topic ", "getPercent " + topic.getPercent());
            Log.e("Topic ", "getScore " + topic.getScore());
            Log.e("Topic ", "getType " + topic.getType());
        }

        topicList = dataStore.getAllScores(topicList);
        for (Topic topic : topicList) {
            Log.e("Topic ", "getName " + topic.getName());
            Log.e("Topic ", "getId " + topic.getId());
            Log.e("Topic ", "getPercent " + topic.getPercent());
            Log.e("Topic ", "getScore " + topic.getScore());
            Log.e("Topic ", "getType " + topic.getType());
        }
    }

    /**
     * Reads an XML text element for this tag
     *
     * @param xpp    - an XmlPullParser positioned just after a <key> element
     * @param topic  - a topic; must not be null
     * @param tagKey - a key such as Name, Tag or ThemeType
     * @throws IOException           thrown by an XmlPullParser
     * @throws XmlPullParserException thrown by an XmlPullParser
     */
    private void setTopicAttribute(XmlPullParser xpp, Topic topic, String tagKey) throws IOException, XmlPullParserException {

        if (tagKey.equals("Name")) {
            topic.setName(getStringText(xpp));
            // Mode is copied from the "mode" preference (default 1) when the Name key is read.
            topic.mode = sharedPreferences.getInt(MODE_SETTING, MODE_PRACTICE);
        } else if (tagKey.equals("Tag")) {
            topic.setId(getStringText(xpp));
        } else if (tagKey.equals("ThemeType")) {
            topic.setType(getStringText(xpp));
        } else if (tagKey.equals("AppDesc")) {
            topic.setAppDesc(getStringText(xpp));
        } else if (tagKey.equals("AppLink")) {
            topic.setAppLink(getStringText(xpp));
            // Only topics carrying an AppLink are marked free. Unknown keys are ignored and leave
            // the parser where it was.
            topic.setFree(true);
        }
    }

    /**
     * Expects the next event to be a <string> start tag. Otherwise that event is consumed and an
     * empty string is returned.
     */
    private String getStringText(XmlPullParser xpp) throws IOException, XmlPullParserException {
        xpp.next();
        if (xpp.getName().equals("string"))
            return xpp.nextText();
        return "";
    }

    /**
     * positions xpp after desiredDepth
     *
     * @param xml_parser          - the XmlPullParser to move
     * @param currentNestingLevel - the current depth
     * @param desiredDepth        - depth to move past
     * @param direction           - MOVING_IN to move down past desiredDepth, MOVING_OUT to move up
     *                            above it
     * @return - the parser's depth after moving
     */
    public int positionParserAfter(XmlPullParser xml_parser, int currentNestingLevel, int desiredDepth, int direction) throws IOException, XmlPullParserException {
        // Any other direction value leaves the parser unmoved. Example: MOVING_IN with
        // desiredDepth 3 from depth 3 stops on the first event at depth 4. MOVING_OUT with
        // desiredDepth 5 from depth 6 stops at the first depth of 4 or less.
        switch (direction) {
            case MOVING_IN:
                while (currentNestingLevel <= desiredDepth) {
                    xml_parser.next();
                    currentNestingLevel = xml_parser.getDepth();
                }
                break;
            case MOVING_OUT:
                while (currentNestingLevel >= desiredDepth) {
                    xml_parser.next();
                    currentNestingLevel = xml_parser.getDepth();
                }
                break;
        }
        return currentNestingLevel;
    }
}
