/*
 * Runs a multiple-choice quiz for one topic. onCreate reads the topic extras and picks the free or
 * full XML resource. getQuestions, isRequestedTopic, processQuestions and positionParserAfter walk
 * that XML into xmlQuestionList, which becomes the shuffled questionList. displayNextQuestion and
 * displayPrevQuestion move currentQuestionNumber and call displayQuestion, which draws the
 * question and its choice cards. choiceClickHandler marks each answer, scores first-try successes
 * and can auto-advance. Stepping past the last question opens FinishActivity, and onPause saves
 * progress and finishes the activity.
 */
package com.mirodor.vedicmath;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuestionActivity extends AppCompatActivity {
    private String topicId;
    private ImageView ivQuestion;
    private String name;
    private String topicName;
    private String topicType;
    private int mode;
    private boolean sound;
    private boolean pause;
    private boolean hide;
    private WebView wvQuestion;
    private TextView tvQuestion;
    private TextView tvNextCount;
    private TextView tvPrevCount;
    private ImageButton btNext;
    private ImageButton btPrev;
    private TextView tvChoice1;
    private TextView tvChoice2;
    private TextView tvChoice3;
    private TextView tvChoice4;
    private CardView cvChoice1;
    private CardView cvChoice2;
    private CardView cvChoice3;
    private CardView cvChoice4;
    /**
     * The list that is actually shown and indexed by currentQuestionNumber. In exam mode it is the
     * same object as xmlQuestionList, so shuffling it reorders both.
     */
    private ArrayList<Question> questionList = new ArrayList<>();
    /**
     * Filled by processQuestions in XML order; onCreate then derives questionList from it.
     */
    private ArrayList<Question> xmlQuestionList = new ArrayList<>();
    /**
     * Starts at -1 so the first displayNextQuestion call moves it to index 0.
     */
    private int currentQuestionNumber = -1;
    /**
     * Correct answer text, read in displayQuestion before displayChoices reorders the first four
     * choice slots. The click handler and the solved-state colouring compare card text against it.
     */
    private String answerText = "";
    private TextView tvScore;
    /**
     * Index of this topic in the TopicList singleton; scoring and saving go through
     * TopicList.get(topicPosition).
     */
    private int topicPosition = 0;
    private int topicScore = 0;
    private Question currentQuestion = new Question();
    /**
     * Used only to delay the automatic move to the next question after a correct answer.
     */
    private Handler mHandler = new Handler();
    final Context context = this;
    private UserSettings userSettings = UserSettings.getInstance();
    FooterText footerText = new FooterText();
    private boolean isConnected;
    /**
     * Set each time a question is shown, false once a wrong choice of that question was clicked, so
     * only a first-try correct answer adds to the score, even after going back to it.
     */
    private boolean crackedFlag;
    DataStore dataStore = DataStore.getInstance();
    private TopicList topicList = TopicList.getInstance();
    /**
     * Assigned in onCreate and closed by getQuestions in its finally block, so it is read once.
     */
    XmlResourceParser parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        NavigationBar.getInstance().display(Constants.QUESTION_SCREEN, this);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvScore = (TextView) findViewById(R.id.tv_score);

        // The launching intent must carry topic name, id, type and position extras; every later
        // step depends on them.
        Bundle bundle = getIntent().getExtras();
        topicName = bundle.getString(Constants.TOPIC_NAME);
        topicId = bundle.getString(Constants.TOPIC_ID);
        topicType = bundle.getString(Constants.TOPIC_TYPE);
        topicPosition = bundle.getInt(Constants.TOPIC_POSITION);
        Log.e("value of pause", String.valueOf(userSettings.getPause()));

        this.setTitle(topicName);

        // Marks this topic as selected in the shared TopicList; opening a free topic also records
        // that a free topic was tried.
        topicList.setSelectedTopicPosition(topicPosition);
        if (topicList.get(topicPosition).isFree()) {
            topicList.setTriedFreeTopic(true);
        }
        // Settings are copied once here; the fields keep these values for the life of this
        // activity.
        name = userSettings.getUserName();
        mode = userSettings.getMode();
        sound = userSettings.getSound();
        pause = userSettings.getPause();
        hide = userSettings.getHide();
        this.wvQuestion = (WebView) findViewById(R.id.question);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        ivQuestion = (ImageView) findViewById(R.id.imageQuestion);
        tvNextCount = (TextView) findViewById(R.id.tvNextCount);
        tvPrevCount = (TextView) findViewById(R.id.tvPrevCount);
        btNext = (ImageButton) findViewById(R.id.btNext);
        btPrev = (ImageButton) findViewById(R.id.btPrev);
        WebSettings webSettings = wvQuestion.getSettings();
        webSettings.setDefaultFontSize(Constants.WEBVIEW_FONT_SIZE);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Repeats the last-question check of displayNextQuestion. On the last index it opens
        // FinishActivity with the same extras; otherwise it advances.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("btNext clicked", "currentQuestionNumber:" + currentQuestionNumber + "questionList.size():" + questionList.size());
                if (currentQuestionNumber == questionList.size() - 1) {
                    Intent intent = new Intent(QuestionActivity.this,
                            FinishActivity.class);
                    intent.putExtra(Constants.TOPIC_NAME,
                            topicName);
                    intent.putExtra(Constants.USER_NAME, name);
                    intent.putExtra(Constants.USER_MODE, mode);
                    intent.putExtra(Constants.TOPIC_POSITION, topicPosition);
                    startActivity(intent);
                } else {
                    displayNextQuestion();
                }
            }
        });

        // Safe only while currentQuestionNumber > 0; the back arrow is hidden at index 0 and in
        // exam mode, so this listener cannot drive the index below zero.
        btPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPrevQuestion();
            }
        });
        // Free topics are looked up in R.xml.free and all others in R.xml.vedicmath. getQuestions
        // must run before questionList is assigned below, because it fills xmlQuestionList.
        if (topicList.get(topicPosition).isFree()) {
            parser = getResources().getXml(R.xml.free);
        } else {
            parser = getResources().getXml(R.xml.vedicmath);
        }
        getQuestions(parser, topicId);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(topicName);
        toolbar.setTitleTextColor(Color.parseColor(Constants.COLOR_DEFAULT));
        Log.e("title", String.valueOf(toolbar));
        this.setTitle(topicName);


        // Loads the stored score for display. Later increments go through updateScore.
        topicScore = dataStore.getScore(topicList);
        tvScore.setText(topicScore + "%");
        isConnected = new NetworkConnection().isConnected(this);

        if ((pause || topicType.equals("G") || topicType.equals("I"))) {
            btPrev.setVisibility(View.VISIBLE);
            tvPrevCount.setVisibility(View.VISIBLE);
            btNext.setVisibility(View.VISIBLE);
            tvNextCount.setVisibility(View.VISIBLE);
        }
        Log.v("QA on create : ", "arrows visibility set");
        // Practice mode asks DataStore for a list derived from the parsed questions and the stored
        // flags for this topic name. Exam mode uses every parsed question.
        if (mode == Constants.MODE_PRACTICE) {
            questionList = dataStore.getUncrackedQuestionList(topicName, xmlQuestionList);
            Log.e("questionList: ", questionList.toString());
        } else {
            questionList = xmlQuestionList;
        }

        // If the list is empty, currentQuestionNumber (-1) equals size()-1 (-1), so
        // displayNextQuestion opens FinishActivity at once.
        Collections.shuffle(questionList);
        displayNextQuestion();
    }

    /**
     * Hides the reset, help and email items from the shared main menu, leaving the rest, such as
     * settings, visible.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem resetAllScores = menu.findItem(R.id.resetAllScore);
        MenuItem help = menu.findItem(R.id.help);
        MenuItem email = menu.findItem(R.id.email);
        help.setVisible(false);
        resetAllScores.setVisible(false);
        email.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id =menuItem.getItemId();
        // Starting SettingsActivity pauses this activity, and onPause then finishes it, so the
        // quiz does not resume afterwards.
        if(id==R.id.settings){
            startActivity(new Intent(QuestionActivity.this,SettingsActivity.class));
            return true;
        }
        invalidateOptionsMenu();

        if (id == R.id.email) {
            invalidateOptionsMenu();
        }
        if (id == R.id.help) {
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on every pause, including when FinishActivity or SettingsActivity starts. It saves the
     * topic score under topicId and then finishes, so the quiz always restarts from onCreate.
     */
    public void onPause() {
        // Store Topic Score values to Device
        dataStore.storeScore(topicId, topicList.get(topicPosition).getScore());
        // Only practice mode saves the cracked flags of the shown questions, keyed by topic name.
        if (mode == Constants.MODE_PRACTICE)
        // Store Topic QuestionList values to Device only for Unseen
        {
            dataStore.storeCrackedFlags(topicName,questionList);
        }
        super.onPause();
        finish();
    }

    /**
     * Walks the XML until the entry at TOPIC_START_DEPTH whose Tag matches tag, then reads its
     * questions. On a parse or IO error it shows a Toast, and xmlQuestionList keeps whatever was
     * read before the failure.
     */
    public void getQuestions(XmlPullParser parser, String tag) {
        try {
            int associateArrayDepth = Constants.TOPIC_START_DEPTH;

            // Moves onto the first tag so getDepth reflects a real element.
            parser.next();  // Get first tag <...>
            int currentDepth = parser.getDepth();
            //Loop through XML document until it ends
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) { //Stop looping when end of files occurs
                //Keep looping while current depth less than depth of associative Array, stop if depth drops
                while (currentDepth < associateArrayDepth) {
                    parser.next();
                    int nextDepth = parser.getDepth();
                    // A drop in depth means the parser left the current branch without reaching
                    // topic depth. Stopping lets the outer loop re-check from there.
                    if (nextDepth < currentDepth) {
                        break;
                    }
                    currentDepth = nextDepth;
                }
                //Check to see if this is our category
                if (currentDepth == associateArrayDepth
                        && isRequestedTopic(parser, tag)) {
                    //Read all the questions in category
                    processQuestions(parser);
                    // isRequestedTopic has already consumed the entry's keys up to its Tag. On a
                    // mismatch, MOVING_OUT skips the rest of that entry before the next try.
                    break; //kill loop - we have found the topic we wanted
                } else
                    //If this isn't the category we are looking for skip to next entry(i.e. next category)
                    currentDepth = positionParserAfter(parser, currentDepth, associateArrayDepth, Constants.MOVING_OUT);
            }

            //Catch errors
        } catch (XmlPullParserException e) {
            Toast.makeText(this, "ERROR: Failed to parse XML!\n" + e, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "ERROR: IOException!\n" + e, Toast.LENGTH_LONG).show();
        } finally {
            ((XmlResourceParser) parser).close();
        }
    }

    /**
     * Also reached from the delayed runnable in choiceClickHandler, so auto-advancing past the
     * last question opens FinishActivity too.
     */
    public void displayNextQuestion() {

        if (currentQuestionNumber == questionList.size() - 1) {
            Intent intent = new Intent(QuestionActivity.this,
                    FinishActivity.class);
            intent.putExtra(Constants.TOPIC_NAME,
                    topicName);
            intent.putExtra(Constants.USER_NAME,
                    name);
            intent.putExtra(Constants.USER_MODE, mode);
            intent.putExtra(Constants.TOPIC_POSITION, topicPosition);

            startActivity(intent);
        } else {
            currentQuestionNumber++;
            // In exam mode the back arrow is always hidden, as it is on the first question.
            if (currentQuestionNumber == 0 || mode == Constants.MODE_EXAM) {
                btPrev.setVisibility(View.INVISIBLE);
                tvPrevCount.setVisibility(View.INVISIBLE);
            } else {
                btPrev.setVisibility(View.VISIBLE);
                tvPrevCount.setVisibility(View.VISIBLE);
            }
            displayQuestion(topicType);
        }
    }

    public void displayPrevQuestion() {

        // Stepping back always leaves at least one question ahead, so the forward arrow is shown
        // unconditionally.
        currentQuestionNumber--;
        if (currentQuestionNumber == 0) {
            btPrev.setVisibility(View.INVISIBLE);
            tvPrevCount.setVisibility(View.INVISIBLE);
        }
        btNext.setVisibility(View.VISIBLE);
        tvNextCount.setVisibility(View.VISIBLE);
        displayQuestion(topicType);
    }

    /**
     * Requires a valid currentQuestionNumber in questionList. It refreshes the counters, shows the
     * question and then lays out the choices.
     */
    @SuppressLint("DefaultLocale")
    public void displayQuestion(String topicType) {

        // isMissed persists on the Question, so revisiting a question answered wrongly before
        // starts with crackedFlag false and cannot score.
        crackedFlag = !questionList.get(currentQuestionNumber).isMissed();
        // The left counter shows how many questions lie behind and the right one how many remain.
        // For example, with 10 questions at index 3 they read "3" and "6"; at index 9 the right
        // one reads "End".
        tvPrevCount.setText("" + currentQuestionNumber);
        tvPrevCount.setTextColor(Color.parseColor(Constants.COLOR_DEFAULT));
        if (currentQuestionNumber == questionList.size() - 1) {
            tvNextCount.setText("End");
            tvNextCount.setTextColor(Color.parseColor(Constants.COLOR_DEFAULT));
        } else {
            tvNextCount.setText("" + (questionList.size() - currentQuestionNumber - 1));
            tvNextCount.setTextColor(Color.parseColor(Constants.COLOR_DEFAULT));
        }
        currentQuestion = questionList.get(currentQuestionNumber);
        answerText = currentQuestion.getChoice(Constants.ANSWER); // hack to store Full Answer
        if (topicType.equals("C") || topicType.equals("I")) {
            String questionNumber = currentQuestion.getQuestion();
            String questionName = "i" + questionNumber.substring(0, (questionNumber.indexOf('.'))).toLowerCase();
            int resourceId = this.getResources().getIdentifier(questionName, "drawable", this.getPackageName());
            Log.e("resourceId: ", String.valueOf(resourceId));
            this.wvQuestion.setVisibility(WebView.GONE);
            tvQuestion.setVisibility(TextView.GONE);
            ivQuestion.setVisibility(ImageView.VISIBLE);
            ivQuestion.setImageResource(resourceId);

        } else if (topicType.equals("W")) {
            this.ivQuestion.setVisibility(ImageView.GONE);
            this.tvQuestion.setVisibility(TextView.GONE);
            this.wvQuestion.setVisibility(WebView.VISIBLE);
            wvQuestion.setBackgroundColor(Color.parseColor(Constants.COLOR_LIGHT_GREY));
            wvQuestion.loadData(currentQuestion.getQuestion(),"text/html", null);

        } else {
            this.ivQuestion.setVisibility(ImageView.GONE);
            this.wvQuestion.setVisibility(WebView.GONE);
            this.tvQuestion.setVisibility(TextView.VISIBLE);
            this.tvQuestion.setText(currentQuestion.getQuestion());
        }
        displayChoices(currentQuestion);
    }

    private void displayChoices(Question question) {
        this.tvChoice1 = (TextView) findViewById(R.id.choice1);
        tvChoice2 = (TextView) findViewById(R.id.choice2);
        tvChoice3 = (TextView) findViewById(R.id.choice3);
        tvChoice4 = (TextView) findViewById(R.id.choice4);
        cvChoice1 = (CardView) findViewById(R.id.cv_choice1);
        cvChoice2 = (CardView) findViewById(R.id.cv_choice2);
        cvChoice3 = (CardView) findViewById(R.id.cv_choice3);
        cvChoice4 = (CardView) findViewById(R.id.cv_choice4);

        if (topicType.equals("G") || topicType.equals("I")) {
            cvChoice1.setVisibility(CardView.GONE);
            cvChoice2.setVisibility(CardView.GONE);
            cvChoice3.setVisibility(CardView.GONE);
            cvChoice4.setVisibility(CardView.GONE);
            tvScore.setVisibility(TextView.GONE);
        } else {
            shuffleChoices(question);
            tvChoice1.setText(question.getChoice(0));
            tvChoice2.setText(question.getChoice(1));
            if (question.getChoice(2).equals("")) {
                cvChoice3.setVisibility(CardView.INVISIBLE);
            } else {
                tvChoice3.setText(question.getChoice(2));
                cvChoice3.setVisibility(CardView.VISIBLE);
            }
            if (question.getChoice(3).equals("")) {
                cvChoice4.setVisibility(CardView.INVISIBLE);
            } else {
                tvChoice4.setText(question.getChoice(3));
                cvChoice4.setVisibility(CardView.VISIBLE);
            }

            // A solved question is shown locked: the card whose text equals answerText is green
            // and the others are default. Earlier red marks from wrong tries are not redrawn.
            if (question.isSolved()) {
                changeChoiceClickability("All", 0, false);
                for (int i = 0; i < 4; i++) {
                    // The index i is matched against the CHOICE_ constants inside
                    // changeChoiceBackground. An index matching none of them changes nothing.
                    if (question.getChoice(i).equals(answerText)) {
                        changeChoiceBackground("One", i, Constants.COLOR_GREEN);
                    } else {
                        changeChoiceBackground("One", i, Constants.COLOR_DEFAULT);
                    }
                }
            } else {
                changeChoiceClickability("All", 0, true);
                changeChoiceBackground("All", 0, Constants.COLOR_DEFAULT);
            }
        }
    }

    /**
     * With "All", every card is painted; otherwise only the card whose CHOICE_ constant equals
     * position is painted.
     */
    private void changeChoiceBackground(String allOrOne, int position, String hexCode) {
        if (allOrOne.equals("All")) {
            cvChoice1.setBackgroundColor(Color.parseColor(hexCode));
            cvChoice2.setBackgroundColor(Color.parseColor(hexCode));
            cvChoice3.setBackgroundColor(Color.parseColor(hexCode));
            cvChoice4.setBackgroundColor(Color.parseColor(hexCode));
        } else {
            switch (position) {
                case Constants.CHOICE_1:
                    cvChoice1.setBackgroundColor(Color.parseColor(hexCode));
                    break;
                case Constants.CHOICE_2:
                    cvChoice2.setBackgroundColor(Color.parseColor(hexCode));
                    break;
                case Constants.CHOICE_3:
                    cvChoice3.setBackgroundColor(Color.parseColor(hexCode));
                    break;
                case Constants.CHOICE_4:
                    cvChoice4.setBackgroundColor(Color.parseColor(hexCode));
                    break;
            }
        }
    }

    /**
     * Same selection rule as changeChoiceBackground, applied to clickability instead of colour.
     */
    private void changeChoiceClickability(String allOrOne, int position, boolean clickability) {
        if (allOrOne.equals("All")) {
            cvChoice1.setClickable(clickability);
            cvChoice2.setClickable(clickability);
            cvChoice3.setClickable(clickability);
            cvChoice4.setClickable(clickability);
        } else {
            switch (position) {
                case Constants.CHOICE_1:
                    cvChoice1.setClickable(clickability);
                    break;
                case Constants.CHOICE_2:
                    cvChoice2.setClickable(clickability);
                    break;
                case Constants.CHOICE_3:
                    cvChoice3.setClickable(clickability);
                    break;
                case Constants.CHOICE_4:
                    cvChoice4.setClickable(clickability);
                    break;
            }
        }
    }

    /**
     * Reorders slots 0 to 3 of the Question in place, with non-blank choices first in random
     * order. For example, {"7","","9","11"} becomes the three numbers in some order followed by
     * "". The Question lives in questionList, so the new order persists.
     */
    private void shuffleChoices(Question question) {
        // Store nonblank values in alOptions ArrayList
        ArrayList<String> alOptions = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String option = question.getChoice(i);
            if (!option.equals(""))
                alOptions.add(question.getChoice(i));
        }

        // randomize the ArrayList Options
        Collections.shuffle(alOptions);

        // store ArrayList Options back to question, blank choices at the end
        for (int i = 0; i < 4; i++) {
            if (i < alOptions.size())
                question.setChoice(i, alOptions.get(i));
            else
                question.setChoice(i, "");
        }
    }

    /**
     * Click target for the four choice cards only; any other view leaves tvClickedChoice null.
     */
    public void choiceClickHandler(View view) {
        TextView tvClickedChoice = null;
        if (view.getId() == R.id.cv_choice1) {
            tvClickedChoice = (TextView) findViewById(R.id.choice1);
        } else if (view.getId() == R.id.cv_choice2) {
            tvClickedChoice = (TextView) findViewById(R.id.choice2);
        } else if (view.getId() == R.id.cv_choice3) {
            tvClickedChoice = (TextView) findViewById(R.id.choice3);
        } else if (view.getId() == R.id.cv_choice4) {
            tvClickedChoice = (TextView) findViewById(R.id.choice4);
        }

        // A correct click locks every card and marks the question solved. It scores only if no
        // wrong card was clicked since this question was shown, and a question already missed
        // cannot score.
        if (tvClickedChoice.getText().equals(answerText)) {
            questionList.get(currentQuestionNumber).setCracked(crackedFlag);
            view.setBackgroundColor(Color.parseColor(Constants.COLOR_GREEN));
            changeChoiceClickability("All", 0, false);
            questionList.get(currentQuestionNumber).setSolved(true);
            if (crackedFlag) // Update Score only once !
            {
                updateScore();
            }
            // Without pause mode the next question appears after PAUSE_DURATION. With pause on,
            // the user moves with the arrows.
            if (!pause)
                // Defer execution of Next question till the existing code is run using the PostDelayed
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayNextQuestion(); // this will start the next
                        // question in the queue
                    }
                }, Constants.PAUSE_DURATION);
        } else {
            // A wrong click flags the question as missed for good and disables only that card, so
            // the user can still find the right one without scoring.
            crackedFlag = false;
            questionList.get(currentQuestionNumber).setCracked(crackedFlag);
            questionList.get(currentQuestionNumber).setMissed(true);
            view.setBackgroundColor(Color.parseColor(Constants.COLOR_RED));
            view.setClickable(false);
        }
    }

    /**
     * The score is kept on the TopicList entry; incrementScore returns the new value, which is
     * shown as a percentage.
     */
    private void updateScore() {
        int score = topicList.get(topicPosition).incrementScore();
        tvScore.setText(score + "%");
    }

    /**
     * Starts at the matched topic entry and reads every question under it, stopping once depth
     * falls below QUESTION_START_DEPTH. Ids count from 0 in file order.
     */
    private void processQuestions(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        int questionKeyDepth = parser.getDepth();
        questionKeyDepth = positionParserAfter(parser, questionKeyDepth, Constants.QUESTION_START_DEPTH, Constants.MOVING_IN);
        int nextCount = 0;
        while (questionKeyDepth >= Constants.QUESTION_START_DEPTH) {
            if (parser.getDepth() < Constants.QUESTION_START_DEPTH) {
                positionParserAfter(parser, parser.getDepth(), Constants.QUESTION_START_DEPTH, Constants.MOVING_IN);
            }
            // Each key element at question level carries the question text. The string elements at
            // CHOICE_LIST_DEPTH that follow are its choices, filled from slot 0.
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getName().equals("key")) {
                Question myQuestion = new Question();
                myQuestion.setId(nextCount++);
                myQuestion.setQuestion(parser.nextText());
                int nextDepth = parser.getDepth();
                nextDepth = positionParserAfter(parser, nextDepth, Constants.CHOICE_LIST_DEPTH, Constants.MOVING_IN);
                nextDepth = positionParserAfter(parser, nextDepth, Constants.CHOICE_LIST_DEPTH, Constants.MOVING_IN);
                int count = 0;
                //Loop through all elements at this depth - i.e. all the possible answers
                while (parser.getDepth() == Constants.CHOICE_LIST_DEPTH) {
                    //Once we have found the array containing answers, we want the elements within
                    if (parser.getEventType() == XmlPullParser.START_TAG
                            && parser.getName().equals("string")) {
                        //Set answer choices
                        myQuestion.setChoice(count++, parser.nextText());
                    }
                    parser.next();
                }
                // At depth 7, a key whose text is "Answer" is followed by an element holding the
                // full answer. That text goes into the next two free slots; for example, after
                // four choices it lands in slots 4 and 5.
                while (parser.getDepth() == 7) {
                    if (parser.getEventType() == XmlPullParser.START_TAG
                            && parser.getName().equals("key")) {
                        if (parser.nextText().equals("Answer")) {
                            parser.next();
                            String fullAnswer = parser.nextText();
                            myQuestion.setChoice(count++, fullAnswer);
                            myQuestion.setChoice(count++, fullAnswer);
                        }
                    }
                    parser.next();
                }
                //Add 'Question' element to master question list
                xmlQuestionList.add(myQuestion);
            }
            // Advancing and re-reading the depth lets the loop end when the parser leaves the
            // topic entry.
            parser.next();
            questionKeyDepth = parser.getDepth();
        }
    }

    /**
     * Scans elements at topic depth until a key with text "Tag", then compares the following
     * element's text with tag. It answers on the first Tag found and returns false if the entry
     * ends without one. Either way the parser has moved forward.
     */
    private boolean isRequestedTopic(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        String arrayKey = "";
        while (parser.getDepth() == Constants.TOPIC_START_DEPTH) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getName().equals("key")) {
                arrayKey = parser.nextText();
                if (arrayKey.equals("Tag")) {
                    parser.next();  //Advance to <string>...</string>
                    arrayKey = parser.nextText();  //Get text from <string></string>
                    if (arrayKey.equals(tag)) {
                        return true;  //Found matching topic
                    } else {
                        return false;
                    }
                }
            }
            parser.next();
        }
        return false;
    }

    /**
     * MOVING_IN advances until depth is at least finalDepth. MOVING_OUT advances until depth drops
     * below finalDepth, which skips the rest of the current entry. Any other mode leaves the parser
     * where it is. Returns the depth reached.
     */
    public int positionParserAfter(XmlPullParser parser, int currentDepth, int finalDepth, int scanMode) throws IOException, XmlPullParserException {
        switch (scanMode) {
            case Constants.MOVING_IN:
                //Keep looping while current depth less than final depth
                while (currentDepth < finalDepth) {
                    parser.next();
                    currentDepth = parser.getDepth();
                }
                break;
            case Constants.MOVING_OUT:
                while (currentDepth >= finalDepth) {
                    parser.next();
                    currentDepth = parser.getDepth();
                }
                break;
        }
        // Callers feed this depth back in as their new current depth.
        return currentDepth;
    }

    /**
     * Click handler declared for a view; it passes this activity and null to
     * PlayStore.openPlayStore.
     */
    public void openPlayStore(View view) {
        PlayStore.openPlayStore(this,null);
    }
}
